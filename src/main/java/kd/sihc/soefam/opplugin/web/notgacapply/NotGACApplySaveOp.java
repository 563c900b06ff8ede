/*
 * Save (draft) operation for the no-foreign-contact application. Two validators check the bills,
 * then FAApplicationOpService.saveBeginOpHandle processes them inside the transaction;
 * employee.globalperson.id is loaded so that nested value is available.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;
import kd.sihc.soefam.opplugin.validator.notgacapply.NotGACApplySaveAndSubmitValidator;

/**
 * @Description: 无境外交往暂存
 */
public final class NotGACApplySaveOp extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        args.getFieldKeys().add("employee.globalperson.id");
    }

    @Override
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        // 保存和提交公共校验
        args.addValidator(new NotGACApplySaveAndSubmitValidator());
        // Validators are registered in the order added; the shared save-and-submit rules are the
        // same ones the submit operation registers.
        args.addValidator(new MobBillCommonValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        FAApplicationOpService.saveBeginOpHandle(args);
    }
}
