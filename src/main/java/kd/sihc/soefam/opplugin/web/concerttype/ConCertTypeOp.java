/*
 * Dispatches rule tasks for certificate types after a save, enable or disable completes. Before
 * the transaction it stores an "isEdit" flag in the shared operateOption, set from whether the
 * first record already has a primary key. After the transaction it reads that flag back and sends
 * the ids of all affected records to the task service. The flag must be set in
 * beforeExecuteOperationTransaction before endOperationTransaction reads it.
 */
package kd.sihc.soefam.opplugin.web.concerttype;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.business.task.ConCertTypeAsyTask;

/**
 * @description 编辑、启用、禁用触发分项规则
 * 标识编辑、保存、启用和禁用状态
 */
public final class ConCertTypeOp extends HRDataBaseOp {
    /**
     * A single static service instance, obtained once when the class loads and shared by every
     * instance of this operation.
     */
    private final static ConCertTypeAsyTask CON_CERT_TYPE_ASY_TASK =
        ServiceFactory.getService(ConCertTypeAsyTask.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        // Adds "controlclassify" to the fields loaded onto the entities this operation receives.
        args.getFieldKeys().add("controlclassify");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        // Only the first entity decides the flag, so in a batch every record follows what the
        // first one is.
        DynamicObject entity = e.getDataEntities()[0];
        Object pkValue = entity.getPkValue();
        //编辑
        if (null != pkValue && !pkValue.toString().equals("0")) {
            operateOption.setVariableValue("isEdit", "1");
        } else {
            operateOption.setVariableValue("isEdit", "0");
        }
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args) {
        super.endOperationTransaction(args);
        String operationKey = args.getOperationKey();
        DynamicObject[] dataEntity = args.getDataEntities();
        //获取证书类型的id
        List<Long> conCertIds =
            Arrays.stream(dataEntity).map(dynObj -> dynObj.getLong("id")).collect(Collectors.toList());
        //是否编辑操作
        String isEdit = operateOption.getVariableValue("isEdit");
        //标识编辑、保存状态
        if (operationKey.equals("save")) {
            //编辑
            if (isEdit.equals("1")) {
                // A save of existing records dispatches "save", while a save of new records
                // dispatches "enable".
                CON_CERT_TYPE_ASY_TASK.dispatchRuleTask("save", conCertIds);
            } else {
                //新增
                CON_CERT_TYPE_ASY_TASK.dispatchRuleTask("enable", conCertIds);
            }
            //标识启用、禁用状态
        } else if (operationKey.equals("enable") || operationKey.equals("disable")) {
            // Enable and disable pass their own operation key unchanged; any other key dispatches
            // nothing.
            CON_CERT_TYPE_ASY_TASK.dispatchRuleTask(operationKey, conCertIds);
        }
    }
}
