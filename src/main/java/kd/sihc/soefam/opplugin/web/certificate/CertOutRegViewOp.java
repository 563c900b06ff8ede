/*
 * Updates an existing outgoing registration with the date and remark edited on the form, passed by
 * registration id to the domain service within the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.certificate.CertificateOutRegDomainService;
import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * @desc 其他业务 - 外派登记 - 编辑操作
 */
public final class CertOutRegViewOp extends HRDataBaseOp implements CertRegRecordConstans {
    /**
     * 外派登记Domain
     */
    private static final CertificateOutRegDomainService SERVICE = CertificateOutRegDomainService.init();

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
        // Only the first data entity is read; regid identifies the registration to change.
        DynamicObject dataEntity = args.getDataEntities()[0];
        Long regId = dataEntity.getLong("regid");
        Date regDate = dataEntity.getDate("regdate");
        String remark = dataEntity.getString("remark");
        // Null values from empty fields are passed to the service as they are.
        SERVICE.updateOutReg(regId, regDate, remark);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
    }

}
