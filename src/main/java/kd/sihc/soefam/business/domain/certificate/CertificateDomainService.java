/*
 * Writes changed certificate info rows back through the certificate info helper shared by
 * CertificateInRegDomainService.
 */
package kd.sihc.soefam.business.domain.certificate;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 证件信息Domain
 */
public class CertificateDomainService {

    public void updateCertInfo(DynamicObject[] certInfos) {
        CertificateInRegDomainService.CERT_INFO_HELPER.update(certInfos);
    }
}
