/*
 * Stand-in for the host platform's validator base: it sees the data entities, the option, the
 * entity key and the operation name, and collects error and fatal error messages per entity.
 */
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;

public abstract class AbstractValidator {

    private ExtendedDataEntity[] dataEntities;
    private OperateOption option;
    private String entityKey;
    private String operationName;
    private final List<ValidationError> errors = new ArrayList<>();

    /** Hands the validator what it checks; called by the host before validate. */
    public void initialize(ExtendedDataEntity[] dataEntities, OperateOption option, String entityKey, String operationName) {
        this.dataEntities = dataEntities;
        this.option = option;
        this.entityKey = entityKey;
        this.operationName = operationName;
    }

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public OperateOption getOption() {
        return option;
    }

    public String getEntityKey() {
        return entityKey;
    }

    public String getOperationName() {
        return operationName;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.add(new ValidationError(dataEntity, message));
    }

    public void addFatalErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.add(new ValidationError(dataEntity, message));
    }

    public List<ValidationError> getErrors() {
        return errors;
    }
}
