/*
 * Withdraws the filing of a single person from a one-record form. It copies secregdate and
 * secregexp from the first data entity onto the referenced person record, sets the cancelled
 * status and saves that record inside the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.filingspersonmg;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.common.enums.FilingStatusEnum;

public final class FilPersonTermFilingCommitOp extends HRDataBaseOp {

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
        DynamicObject filingsPersonObj = dataEntity.getDynamicObject("filingspersonbase");
        //备案人员信息中写入撤销备案信息
        filingsPersonObj.set("secregdate", dataEntity.get("secregdate"));
        filingsPersonObj.set("secregexp", dataEntity.get("secregexp"));
        filingsPersonObj.set("filingstatus", FilingStatusEnum.CANCEL_FILING.code);
        //更新备案人员信息
        PERSON_MG_DOMAIN_SERVICE.saveOne(filingsPersonObj);
    }
}
