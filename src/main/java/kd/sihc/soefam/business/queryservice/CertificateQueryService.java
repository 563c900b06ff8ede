/*
 * Looks up a single certificate info row by its id through the helper shared with
 * CertificateInRegDomainService.
 */
package kd.sihc.soefam.business.queryservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.domain.certificate.CertificateInRegDomainService;

/**
 * 证件查询服务
 */
public class CertificateQueryService {

    public DynamicObject queryCertInfoByFid(Long fid) {
        return CertificateInRegDomainService.CERT_INFO_HELPER.loadDynamicObject(new QFilter("id", QCP.equals, fid));
    }
}
