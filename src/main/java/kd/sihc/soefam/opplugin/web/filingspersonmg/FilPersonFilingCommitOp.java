/*
 * Records a single filing person from a one-record form. The first data entity carries the
 * registration and employment values and a reference to the person record.
 * beginOperationTransaction copies those values onto the referenced record, sets the recorded
 * status and saves that one record inside the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.filingspersonmg;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.common.enums.FilingStatusEnum;

public final class FilPersonFilingCommitOp extends HRDataBaseOp {

    private static final FilPersonMgDomainService PERSON_MG_DOMAIN_SERVICE = FilPersonMgDomainService.init();

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
    }

    /**
     * 开始执行操作事务
     */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject dataEntity = args.getDataEntities()[0];
        // The person reference must be filled, because the following set calls use it directly.
        DynamicObject filingsPersonObj = dataEntity.getDynamicObject("filingspersonbase");
        //设置备案信息，备案状态，已备案
        filingsPersonObj.set("regdate", dataEntity.get("regdate"));
        filingsPersonObj.set("regexp", dataEntity.get("regexp"));
        filingsPersonObj.set("filingstatus", FilingStatusEnum.RECORDED.code);
        //备案人员任职信息
        filingsPersonObj.set("company", dataEntity.getString("company"));
        filingsPersonObj.set("depemp", dataEntity.getString("depemp"));
        filingsPersonObj.set("position", dataEntity.getString("position"));
        filingsPersonObj.set("job", dataEntity.getString("job"));
        //更新备案人员信息
        PERSON_MG_DOMAIN_SERVICE.saveOne(filingsPersonObj);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
    }
}
