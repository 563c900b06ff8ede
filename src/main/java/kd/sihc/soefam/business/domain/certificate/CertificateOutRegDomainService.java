/*
 * Binds the shared registration record logic to the sent-out registration entity.
 */
package kd.sihc.soefam.business.domain.certificate;

import java.util.Date;

import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * 外派登记Domain
 */
public class CertificateOutRegDomainService extends RegRecordDomainService {

    public CertificateOutRegDomainService() {
        super(CertRegRecordConstans.CERT_OUT_REG);
    }

    public static CertificateOutRegDomainService init() {
        return new CertificateOutRegDomainService();
    }

    /**
     * Sets the sent-out date and remark of one record; an unknown id changes nothing.
     */
    public void updateOutReg(Long regId, Date outDate, String remark) {
        updateRecord(regId, "outdate", outDate, remark);
    }
}
