/*
 * Asks the platform license check about an entity and wraps the answer: a null refusal counts as
 * success, and otherwise the refusal text is kept.
 */
package kd.sihc.soefam.business.domain.license;

import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.sihc.soebs.common.constants.dto.response.cert.CertResDTO;

/**
 * 许可服务：向平台的许可校验询问
 */
public class LicenseService {

    public CertResDTO<String> checkLicenseNum(String entityNumber) {
        String refusal = LicenseServiceHelper.checkLicense(entityNumber);
        return new CertResDTO<>(refusal == null, refusal, entityNumber);
    }
}
