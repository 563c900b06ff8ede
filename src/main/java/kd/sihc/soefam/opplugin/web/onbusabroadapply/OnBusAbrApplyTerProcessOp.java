/*
 * Ends the application process for a bill. PROutBApplyTerProcessValidator, the termination
 * validator that the PROutBApply plugin also uses, checks each bill first. The termination fields
 * (processstatus, terapplyreason, terinstruction, operator, operationdate, billstatus) are loaded.
 * FAApplicationOpService.terProcessBeginOpHandle works on the bills with this operation's options
 * inside the transaction. Once the transaction is over, the workflow instance of each bill is
 * abandoned by business key.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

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

public final class OnBusAbrApplyTerProcessOp extends HRDataBaseOp {

    /**
     * Records workflow abandon failures before they are rethrown.
     */
    private static final Log LOGGER = LogFactory.getLog(OnBusAbrApplyTerProcessOp.class);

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
        // The operation's OperateOption is passed through, so the handler can read options set by
        // whoever started the operation.
        final OperateOption option = this.getOption();
        FAApplicationOpService.terProcessBeginOpHandle(args, option);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
        final DynamicObject[] dataEntities = args.getDataEntities();
        // Runs only after the transaction's work is finished, using each bill's id string as the
        // business key of its workflow instance. A failure on one bill is logged and rethrown as a
        // KDException with systemError, which ends the loop, so bills later in the array are left
        // unabandoned.
        for (final DynamicObject dataEntity : dataEntities) {
            try {
                WorkflowServiceHelper.abandonByBusienssKey(dataEntity.getString("id"));
            } catch (final Exception ex) {
                LOGGER.error("OnBusAbrApplyTerProcessOp.afterExecuteOperationTransaction.WorkflowServiceHelper:", ex);
                throw new KDException(BosErrorCode.systemError, ex);
            }
        }
    }
}
