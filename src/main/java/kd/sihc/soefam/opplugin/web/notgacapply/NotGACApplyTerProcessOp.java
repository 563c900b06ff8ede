/*
 * Terminate-process operation for the no-foreign-contact application.
 * NotGACApplyTerProcessValidator screens the bills, and the status and approval-info fields are
 * loaded. FAApplicationOpService.terProcessBeginOpHandle then handles them inside the transaction,
 * receiving the operation option. After the transaction has executed, each bill's workflow is
 * abandoned by business key.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.notgacapply.NotGACApplyTerProcessValidator;

/**
 * @Description: 无境外交往终止流程
 */
public final class NotGACApplyTerProcessOp extends HRDataBaseOp {

    private static final Log LOGGER = LogFactory.getLog(NotGACApplyTerProcessOp.class);

    @Override
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new NotGACApplyTerProcessValidator());
    }

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        final List<String> fieldKeys = args.getFieldKeys();
        // 获取流程状态取值的字段
        fieldKeys.add("processstatus");
        // 获取审批信息-取消原因取值的字段
        fieldKeys.add("terapplyreason");
        // 获取审批信息-审批意见取值的字段
        fieldKeys.add("terinstruction");
        // 获取审批信息-操作人取值的字段
        fieldKeys.add("operator");
        // 获取审批信息-操作时间取值的字段
        fieldKeys.add("operationdate");
        // 获取单据状态
        fieldKeys.add("billstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        OperateOption option = getOption();
        // The option is read from the running operation and passed unchanged together with the
        // args.
        FAApplicationOpService.terProcessBeginOpHandle(args, option);
    }

    @Override
    public void afterExecuteOperationTransaction(final AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
        // Runs after the transaction's own work, so the bill changes made in
        // beginOperationTransaction come before the workflow is abandoned.
        for (DynamicObject repealedEntity : args.getDataEntities()) {
            try {
                // The bill id, as a string, is the business key passed to the workflow helper.
                WorkflowServiceHelper.abandonByBusienssKey(repealedEntity.getString("id"));
            } catch (Exception ex) {
                LOGGER.error("NotGACApplyTerProcessOp.afterExecuteOperationTransaction.WorkflowServiceHelper:",ex );
                // Any failure is logged with its stack trace and rethrown as a system-error
                // KDException, which ends the loop, so bills after the failing one are not
                // processed.
                throw new KDException(BosErrorCode.systemError, ex);
            }
        }
    }
}
