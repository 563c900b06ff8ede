/*
 * Guards deletion by registering OnBusAbrApplyDeleteValidator next to the base class's validators,
 * and loads processstatus so that field is present on each bill while the operation runs; no
 * transaction work is added here.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.opplugin.validator.onbusabroadapply.OnBusAbrApplyDeleteValidator;

public final class OnBusAbrApplyDeleteOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 删除校验
        e.addValidator(new OnBusAbrApplyDeleteValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
    }
}
