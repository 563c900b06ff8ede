/*
 * Stand-in for the host platform: one message a validator gave an entity.
 */
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;

public class ValidationError {

    private final ExtendedDataEntity dataEntity;
    private final String message;

    public ValidationError(ExtendedDataEntity dataEntity, String message) {
        this.dataEntity = dataEntity;
        this.message = message;
    }

    public ExtendedDataEntity getDataEntity() {
        return dataEntity;
    }

    public String getMessage() {
        return message;
    }
}
