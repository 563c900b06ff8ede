/*
 * Wires the submit operation in three steps: validators check each bill, onPreparePropertys widens
 * the set of fields loaded for the bills, and beginOperationTransaction gives the loaded bills to
 * FAApplicationOpService.submitOnBusBeginOpHandle inside the transaction. The validators are the
 * shared save/submit checks plus a check that keeps business bills from being submitted against
 * each other, and the field list is what the handler and the validators have to read.
 */
package kd.sihc.soefam.opplugin.web.onbusabroadapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.common.BillMutexCommonValidator;
import kd.sihc.soefam.opplugin.validator.onbusabroadapply.OnBusAbrApplySaveAndSubmitValidator;

public final class OnBusAbrApplySubmitOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        // The save operation registers the same save/submit validator, so a bill meets identical
        // checks whether it is saved or submitted.
        super.onAddValidators(e);
        // 保存和提交的校验
        e.addValidator(new OnBusAbrApplySaveAndSubmitValidator());
        // 业务单据互斥提交校验
        e.addValidator(new BillMutexCommonValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Each key adds to the fields loaded for the bills in this operation, covering the entry
        // and material keys, the submit time and the employment fields affcompany, inorg,
        // inposition and injob.
        e.getFieldKeys().add("processstatus");
        e.getFieldKeys().add("entryentity");
        e.getFieldKeys().add("visfilpermanage");
        e.getFieldKeys().add("visemployee");
        e.getFieldKeys().add("applyformtype");
        e.getFieldKeys().add("famaterialentity");
        e.getFieldKeys().add("famaterialtpl");
        e.getFieldKeys().add("famaterialatt");
        e.getFieldKeys().add("affcompany");
        e.getFieldKeys().add("inorg");
        e.getFieldKeys().add("inposition");
        e.getFieldKeys().add("submittime");
        e.getFieldKeys().add("injob");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Runs within the operation transaction after validation, so the handler only receives
        // bills that passed both validators.
        FAApplicationOpService.submitOnBusBeginOpHandle(args);
    }
}
