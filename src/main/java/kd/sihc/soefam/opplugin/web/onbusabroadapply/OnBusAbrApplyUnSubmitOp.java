/*
 * Prepares the unsubmit operation by loading processstatus and the employment fields affcompany,
 * inorg, inposition and injob, then passes the bills to
 * FAApplicationOpService.unSubmitOnBusBeginOpHandle inside the transaction. It registers no
 * validators beyond the base class's.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

public final class OnBusAbrApplyUnSubmitOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
        e.getFieldKeys().add("affcompany");
        e.getFieldKeys().add("inorg");
        e.getFieldKeys().add("inposition");
        // 任职受雇信息
        e.getFieldKeys().add("injob");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Called after the base hook, so the base class's transaction handling always runs first.
        FAApplicationOpService.unSubmitOnBusBeginOpHandle(args);
    }
}
