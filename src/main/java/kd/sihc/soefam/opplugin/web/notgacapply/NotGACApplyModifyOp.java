/*
 * Modify operation for the no-foreign-contact application that only adds MobBillCommonValidator
 * and otherwise keeps the behaviour of HRDataBaseOp.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;

public final class NotGACApplyModifyOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new MobBillCommonValidator());
    }
}
