/*
 * Runs the PROutBApply save. It registers two validators, the shared save/submit checks and
 * MobBillCommonValidator. It loads the employee's globalperson id. When the transaction begins, it
 * hands the bills to FAApplicationOpService.saveBeginOpHandle.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;
import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplySaveAndSubmitValidator;

public final class PROutBApplySaveOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 保存和提交的校验
        e.addValidator(new PROutBApplySaveAndSubmitValidator());
        // 移动单校验
        e.addValidator(new MobBillCommonValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e){
        super.onPreparePropertys(e);
        // 人员
        e.getFieldKeys().add("employee.globalperson.id");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Only bills that passed both validators reach this handler, inside the save transaction.
        FAApplicationOpService.saveBeginOpHandle(args);
    }
}
