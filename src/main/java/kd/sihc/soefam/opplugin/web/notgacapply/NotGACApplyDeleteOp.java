/*
 * Delete operation for the no-foreign-contact application. NotGACApplyDeleteValidator checks each
 * bill before deletion, and processstatus is loaded so it is present on the entities the validator
 * receives.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import java.util.List;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.opplugin.validator.notgacapply.NotGACApplyDeleteValidator;

/**
 * @Description: 无境外交往 删除
 */
public final class NotGACApplyDeleteOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new NotGACApplyDeleteValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        final List<String> propertys = args.getFieldKeys();
        propertys.add("processstatus");
    }
}
