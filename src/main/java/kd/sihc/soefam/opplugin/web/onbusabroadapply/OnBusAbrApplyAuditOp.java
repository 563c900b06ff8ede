/*
 * Hooks the audit operation: it makes sure processstatus is loaded for every bill being audited,
 * then hands the start of the transaction to FAApplicationOpService.auditOnBusBeginOpHandle.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

public final class OnBusAbrApplyAuditOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Runs after the base hook and inside the operation transaction, so whatever the handler
        // writes commits or rolls back together with the audit.
        FAApplicationOpService.auditOnBusBeginOpHandle(args);
    }
}
