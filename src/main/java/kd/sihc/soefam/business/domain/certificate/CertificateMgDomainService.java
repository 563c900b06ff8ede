/*
 * Data helper bound to the certificate entity. init returns a new instance on every call, and
 * callers keep theirs in static fields.
 */
package kd.sihc.soefam.business.domain.certificate;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;

/**
 * 证件管理Domain
 */
public class CertificateMgDomainService extends HRBaseServiceHelper {

    public CertificateMgDomainService() {
        super(CertificateConstants.CERTIFICATE);
    }

    public static CertificateMgDomainService init() {
        return new CertificateMgDomainService();
    }
}
