/*
 * Binds the shared registration record logic to the not-in-storage entity.
 */
package kd.sihc.soefam.business.domain.certificate;

import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * 非入库登记Domain
 */
public class CertificateNotInRegDomainService extends RegRecordDomainService {

    public CertificateNotInRegDomainService() {
        super(CertRegRecordConstans.CERT_NOT_IN_REG);
    }

    public static CertificateNotInRegDomainService init() {
        return new CertificateNotInRegDomainService();
    }

    /**
     * Records why the certificate was not stored, together with the remark; an unknown id changes
     * nothing.
     */
    public void updateNotInReg(Long regId, String noStoreReason, String remark) {
        updateRecord(regId, "nostorereason", noStoreReason, remark);
    }
}
