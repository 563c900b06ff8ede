/*
 * Submits PROutBApply bills. Three validators are registered: the shared save/submit checks, the
 * mutual-exclusion check between business bills, and MobBillCommonValidator. The employment,
 * process, material and submit-time fields are listed for loading. The bills then go to
 * FAApplicationOpService.submitBeginOpHandle inside the transaction. Compared with the on-business
 * submit plugin, it adds MobBillCommonValidator and loads company, adminorg, position, job,
 * creator, applytype and employee in place of the in-prefixed employment fields.
 */
package kd.sihc.soefam.opplugin.web.proutbapply;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.common.BillMutexCommonValidator;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;
import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplySaveAndSubmitValidator;

public final class PROutBApplySubmitOp extends HRDataBaseOp {
    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // 保存和提交的校验
        e.addValidator(new PROutBApplySaveAndSubmitValidator());
        // 业务单据互斥提交校验
        e.addValidator(new BillMutexCommonValidator());
        // 移动单校验
        e.addValidator(new MobBillCommonValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e){
        super.onPreparePropertys(e);
        // 任职受雇信息
        e.getFieldKeys().add("company");
        e.getFieldKeys().add("adminorg");
        e.getFieldKeys().add("position");
        e.getFieldKeys().add("creator");
        e.getFieldKeys().add("applytype");
        // 流程状态
        e.getFieldKeys().add("processstatus");
        e.getFieldKeys().add("famaterialentity");
        e.getFieldKeys().add("famaterialtpl");
        e.getFieldKeys().add("employee");
        e.getFieldKeys().add("applyformtype");
        e.getFieldKeys().add("famaterialatt");
        e.getFieldKeys().add("submittime");
        // 职位
        e.getFieldKeys().add("job");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Only bills that passed all three validators reach this handler, and its work commits or
        // rolls back with the submit.
        FAApplicationOpService.submitBeginOpHandle(args);
    }
}
