/*
 * Adds MobBillCommonValidator to the modify operation, on top of the base class's validators, and
 * does nothing else.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;

public final class PROutBApplyModifyOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 移动单校验
        e.addValidator(new MobBillCommonValidator());
    }
}
