/*
 * Marks an application as not passed by the operating unit. When the transaction begins, it sets
 * billstatus to "E" and processstatus to the STATUS_TERM key on the first record.
 */
package kd.sihc.soefam.opplugin.web.faapplication;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * 营管单位审核不通过
 */
public final class FAAuditNotPassOp extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        // Both status fields are requested here so they are loaded and can be written in
        // beginOperationTransaction.
        args.getFieldKeys().add("processstatus");
        args.getFieldKeys().add("billstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // Only index 0 is written, so other records in the array keep their values.
        dataEntities[0].set("billstatus", "E");
        dataEntities[0].set("processstatus", ForAffProcessStatusEnum.STATUS_TERM.getKey());
    }

}
