/*
 * Terminates a PROutBApply bill's process. PROutBApplyTerProcessValidator checks each bill first.
 * The termination fields are loaded: processstatus, terapplyreason, terinstruction, operator,
 * operationdate and billstatus. FAApplicationOpService.terProcessBeginOpHandle then handles the
 * bills, with this operation's options, inside the transaction. Only after that transaction is
 * each bill's workflow instance abandoned, so the abandon step is not part of the transaction.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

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
import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplyTerProcessValidator;

public final class PROutBApplyTerProcessOp extends HRDataBaseOp {

    /**
     * Logs failures from the workflow abandon call before they are turned into a KDException.
     */
    private static final Log LOGGER = LogFactory.getLog(PROutBApplyTerProcessOp.class);

    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 终止申请校验
        e.addValidator(new PROutBApplyTerProcessValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
        e.getFieldKeys().add("terapplyreason");
        e.getFieldKeys().add("terinstruction");
        e.getFieldKeys().add("operator");
        e.getFieldKeys().add("operationdate");
        e.getFieldKeys().add("billstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Passes the operation's OperateOption on, so the termination handler sees the options the
        // caller supplied.
        final OperateOption option = this.getOption();
        FAApplicationOpService.terProcessBeginOpHandle(args, option);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
        // 关闭流程实例
        final DynamicObject[] dataEntities = args.getDataEntities();
        // Each bill's id string serves as the business key of its workflow instance. The first
        // exception is logged and rethrown as a KDException with systemError, which stops the loop
        // and leaves the workflow instances of any later bills in the array untouched.
        for (final DynamicObject dataEntity : dataEntities) {
            try {
                WorkflowServiceHelper.abandonByBusienssKey(dataEntity.getString("id"));
            } catch (final Exception ex) {
                LOGGER.error("PROutBApplyTerProcessOp.afterExecuteOperationTransaction.WorkflowServiceHelper:", ex);
                throw new KDException(BosErrorCode.systemError, ex);
            }
        }
    }
}
