/*
 * Updates an existing storage-in registration with the date and remark edited on the form, passing
 * them to the domain service by registration id within the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.certificate.CertificateInRegDomainService;
import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * @desc 入库登记 - 更新登记信息
 */
public final class CertInRegViewOp extends HRDataBaseOp implements CertRegRecordConstans {
    /**
     * 入库登记Domain
     */
    private static final CertificateInRegDomainService SERVICE = CertificateInRegDomainService.init();

    /**
     * Adds no validators beyond the parent's.
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Only the first data entity is read; regid selects the registration to change.
        DynamicObject dataEntity = args.getDataEntities()[0];
        Long regId = dataEntity.getLong("regid");
        Date regDate = dataEntity.getDate("regdate");
        String remark = dataEntity.getString("remark");
        // The service call receives the raw values, which may be null if the fields are empty.
        SERVICE.updateInReg(regId, regDate, remark);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
    }

}
