/*
 * Submit operation for the no-foreign-contact application. Validation combines the save-and-submit
 * rules, a bill-mutex check and MobBillCommonValidator. The listed fields are loaded so that
 * submitBeginOpHandle, which runs first in the transaction, has applicant, organisation, material,
 * visa and submission-time data. When the operation option carries a modeltypeforwf value starting
 * with "mobile", submitSetEntity runs as an extra step after the common handling.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;
import kd.sihc.soefam.opplugin.validator.common.BillMutexCommonValidator;
import kd.sihc.soefam.opplugin.validator.common.MobBillCommonValidator;
import kd.sihc.soefam.opplugin.validator.notgacapply.NotGACApplySaveAndSubmitValidator;

/**
 * @Description: 无境外交往提交
 */
public final class NotGACApplySubmitOp extends HRDataBaseOp {

    private static final Log LOG = LogFactory.getLog(NotGACApplySubmitOp.class);

    @Override
    public void onAddValidators(final AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        // 保存和提交公共校验
        args.addValidator(new NotGACApplySaveAndSubmitValidator());
        // 单据互斥校验
        args.addValidator(new BillMutexCommonValidator());
        args.addValidator(new MobBillCommonValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        // 获取申办公司取值的字段
        args.getFieldKeys().add("company");
        // 获取申办行政组织取值的字段
        args.getFieldKeys().add("adminorg");
        // 获取申办岗位取值的字段
        args.getFieldKeys().add("position");
        // 获取申办人取值的字段
        args.getFieldKeys().add("creator");
        // 获取申办类型取值的字段
        args.getFieldKeys().add("applytype");
        // 获取流程状态取值的字段
        args.getFieldKeys().add("processstatus");
        // 获取关联资料取值的字段
        args.getFieldKeys().add("famaterialentity");
        args.getFieldKeys().add("famaterialtpl");
        // 获取员工取值的字段
        args.getFieldKeys().add("employee");
        // 获取申办类型单据字段
        args.getFieldKeys().add("applyformtype");
        args.getFieldKeys().add("famaterialatt");
        args.getFieldKeys().add("submittime");//提交时间
        args.getFieldKeys().add("visaprocessentity");//签证办理流程分录
        args.getFieldKeys().add("ischecked");
        args.getFieldKeys().add("idno");
        args.getFieldKeys().add("job");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        FAApplicationOpService.submitBeginOpHandle(args);
        OperateOption option = getOption();
        // Without the modeltypeforwf variable only the common submit handling runs; the early
        // return avoids reading a value that is not there.
        if (!option.containsVariable("modeltypeforwf")) {
            return;
        }
        String modelType = option.getVariableValue("modeltypeforwf");
        // The model type is logged before the branch so the path taken can be traced.
        LOG.info("NotGACApplySubmit.beginOperationTransaction.modelType:{}", modelType);
        // The check is case-sensitive: a value such as "mobileform" takes this branch, while
        // "pcform" or "Mobileform" does not.
        if (modelType.startsWith("mobile")) {
            FAApplicationOpService.submitSetEntity(args);
        }
    }
}
