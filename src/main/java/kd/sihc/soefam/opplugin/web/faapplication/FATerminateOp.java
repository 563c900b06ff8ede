/*
 * Terminates applications. It differs from the other application operations in two ways: it
 * updates every record in the batch, not just the first, and it then writes the changes itself
 * through FaApplyDomainService.APPLICATION_HELPER.
 */
package kd.sihc.soefam.opplugin.web.faapplication;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.faapply.FaApplyDomainService;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * @description 因私出国(境)申请单-终止
 */
public final class FATerminateOp extends HRDataBaseOp {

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
        // Each record gets processstatus STATUS_TERM and billstatus "E", the same pair that the
        // audit-not-pass operation sets.
        Arrays.stream(dataEntities).forEach(dynamicObject -> {
            dynamicObject.set("processstatus", ForAffProcessStatusEnum.STATUS_TERM.getKey());
            dynamicObject.set("billstatus", "E");
        });
        // The whole array is passed to update after the loop, so every record already carries both
        // new values when it is written.
        FaApplyDomainService.APPLICATION_HELPER.update(dataEntities);
    }

}
