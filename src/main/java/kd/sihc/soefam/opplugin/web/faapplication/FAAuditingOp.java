/*
 * When the transaction begins, sets billstatus to "D" on the first application record.
 * processstatus is loaded but is not changed.
 */
package kd.sihc.soefam.opplugin.web.faapplication;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;

/**
 * @description 因私出国（境）营管单位审核中
 */
public final class FAAuditingOp extends HRDataBaseOp {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        args.getFieldKeys().add("processstatus");
        args.getFieldKeys().add("billstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // This relies on the array holding at least one entity, and only index 0 is changed.
        dataEntities[0].set("billstatus", "D");
    }

}
