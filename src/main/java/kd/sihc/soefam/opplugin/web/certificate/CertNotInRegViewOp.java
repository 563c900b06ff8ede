/*
 * Updates an existing not-stored registration with the reason and remark edited on the form,
 * passed by registration id to the domain service within the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.certificate.CertificateNotInRegDomainService;
import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * @desc 非入库登记 - 更新登记信息
 */
public final class CertNotInRegViewOp extends HRDataBaseOp implements CertRegRecordConstans {
    /**
     * 非入库登记Domain
     */
    private static final CertificateNotInRegDomainService SERVICE = CertificateNotInRegDomainService.init();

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
        String reason = dataEntity.getString("regreason");
        String remark = dataEntity.getString("remark");
        // The form's regreason field is passed as the reason argument.
        SERVICE.updateNotInReg(regId, reason, remark);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
    }

}
