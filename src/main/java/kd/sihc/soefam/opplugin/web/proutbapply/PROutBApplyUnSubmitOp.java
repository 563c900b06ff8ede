/*
 * Loads processstatus and the employment fields company, adminorg, position and job for the bills
 * being unsubmitted, then lets FAApplicationOpService.unSubmitBeginOpHandle act on them within the
 * transaction. It registers no validators of its own.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

public final class PROutBApplyUnSubmitOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("company");
        e.getFieldKeys().add("adminorg");
        e.getFieldKeys().add("position");
        e.getFieldKeys().add("processstatus");
        // 职位
        e.getFieldKeys().add("job");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // The on-business variant calls unSubmitOnBusBeginOpHandle and loads the in-prefixed
        // employment fields instead.
        FAApplicationOpService.unSubmitBeginOpHandle(args);
    }
}
