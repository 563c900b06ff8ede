/*
 * Adds OnBusAbrApplySaveAndSubmitValidator to the save operation and, when the transaction begins,
 * passes the arguments to FAApplicationOpService.saveOnBusBeginOpHandle. Unlike the submit plugin,
 * it asks for no fields beyond those the base class loads.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.onbusabroadapply.OnBusAbrApplySaveAndSubmitValidator;

public final class OnBusAbrApplySaveOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 保存和提交的校验
        e.addValidator(new OnBusAbrApplySaveAndSubmitValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        FAApplicationOpService.saveOnBusBeginOpHandle(args);
    }
}
