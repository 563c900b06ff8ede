/*
 * Handles the audit of a PROutBApply bill. It loads processstatus, filpermanage and
 * vispersonentity along with two sets of employment fields: affcompany, inorg, inposition and
 * injob, and company, adminorg, position and job. It then calls
 * FAApplicationOpService.auditBeginOpHandle inside the transaction.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

public final class PROutBApplyAuditOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
        e.getFieldKeys().add("filpermanage");
        e.getFieldKeys().add("vispersonentity");
        e.getFieldKeys().add("affcompany");
        e.getFieldKeys().add("inorg");
        e.getFieldKeys().add("inposition");
        e.getFieldKeys().add("company");
        e.getFieldKeys().add("adminorg");
        e.getFieldKeys().add("position");
        e.getFieldKeys().add("injob");
        e.getFieldKeys().add("job");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // The on-business audit plugin calls auditOnBusBeginOpHandle instead and loads only
        // processstatus.
        FAApplicationOpService.auditBeginOpHandle(args);
    }
}
