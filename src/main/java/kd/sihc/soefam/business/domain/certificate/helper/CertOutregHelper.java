/*
 * Plain data helper bound to the sent-out registration entity, without the record-update logic of
 * CertificateOutRegDomainService. init returns a new instance.
 */
package kd.sihc.soefam.business.domain.certificate.helper;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;

/**
 * 外派登记记录Helper
 */
public class CertOutregHelper extends HRBaseServiceHelper {

    public CertOutregHelper() {
        super(CertRegRecordConstans.CERT_OUT_REG);
    }

    public static CertOutregHelper init() {
        return new CertOutregHelper();
    }
}
