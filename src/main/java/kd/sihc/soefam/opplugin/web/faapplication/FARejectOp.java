/*
 * Handles rejecting an application. When the transaction begins, it sets billstatus to "G" and
 * moves processstatus back to the STATUS_INPRO key on the first record only.
 */
package kd.sihc.soefam.opplugin.web.faapplication;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * @description 因私出国(境)申请单-驳回
 */
public final class FARejectOp extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        args.getFieldKeys().add("processstatus");
        // Both fields are loaded so the transaction step can overwrite them.
        args.getFieldKeys().add("billstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // Entities after index 0 are left untouched.
        dataEntities[0].set("billstatus", "G");
        dataEntities[0].set("processstatus", ForAffProcessStatusEnum.STATUS_INPRO.getKey());
    }

}
