/*
 * Stand-in for the host platform: the operation key and data entities that every transaction
 * hook's event args carry.
 */
package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

public class OperationEventArgs {

    private final String operationKey;
    private final DynamicObject[] dataEntities;

    public OperationEventArgs(String operationKey, DynamicObject[] dataEntities) {
        this.operationKey = operationKey;
        this.dataEntities = dataEntities;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public DynamicObject[] getDataEntities() {
        return dataEntities;
    }
}
