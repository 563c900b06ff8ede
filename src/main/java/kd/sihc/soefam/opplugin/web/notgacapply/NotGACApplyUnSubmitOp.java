/*
 * Return-to-draft operation for the no-foreign-contact application. It loads the applying company,
 * admin organisation, position, process status and job fields, then passes the bills to
 * FAApplicationOpService.unSubmitBeginOpHandle inside the transaction, adding no validators of its
 * own.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

/**
 * @Description: 无境外交往 退回暂存
 */
public final class NotGACApplyUnSubmitOp extends HRDataBaseOp {

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        // 获取申办公司取值的字段
        args.getFieldKeys().add("company");
        // 获取申办行政组织取值的字段
        args.getFieldKeys().add("adminorg");
        // 获取申办岗位取值的字段
        args.getFieldKeys().add("position");
        // 获取流程状态取值的字段
        args.getFieldKeys().add("processstatus");
        //付加信息岗位
        args.getFieldKeys().add("job");


    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // All un-submit handling is done by the service; this plugin only decides which fields are
        // loaded.
        FAApplicationOpService.unSubmitBeginOpHandle(args);
    }
}
