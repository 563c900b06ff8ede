/*
 * Registers PROutBApplyDeleteValidator for the delete operation and loads processstatus for each
 * bill being deleted; nothing is done inside the transaction.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplyDeleteValidator;

public final class PROutBApplyDeleteOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 信息删除校验
        e.addValidator(new PROutBApplyDeleteValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("processstatus");
    }
}
