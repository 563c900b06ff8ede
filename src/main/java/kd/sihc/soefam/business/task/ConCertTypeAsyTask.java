/*
 * Carries changes of certificate types over to certificates. Enabling gives every effective filing
 * person a certificate of each listed type. Disabling switches off all certificates of those
 * types. Saving copies each type's control classification onto its certificates. The types are
 * loaded once up front; an unknown key loads them and does nothing else.
 */
package kd.sihc.soefam.business.task;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.domain.certificate.CertificateMgDomainService;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;

/**
 * 证件类型分项规则任务：在调用方的事务中立即执行
 */
public class ConCertTypeAsyTask implements CertificateConstants, FilPersonConstants {

    private static final CertificateApplicationService CERTIFICATE_APPLICATION_SERVICE = ServiceFactory.getService(CertificateApplicationService.class);
    private static final CertificateMgDomainService CERT_HELPER = CertificateMgDomainService.init();
    private static final HRBaseServiceHelper CERT_TYPE_HELPER = new HRBaseServiceHelper(CON_CERT_TYPE);

    /**
     * enable：为每个生效的备案人员生成并启用这些类型的证件；disable：禁用这些类型的证件；save：把类型的管控分类同步到其证件
     */
    public void dispatchRuleTask(String key, List<Long> conCertTypeIds) {
        DynamicObject[] certTypes = CERT_TYPE_HELPER.loadDynamicObjectArray(new QFilter("id", QCP.in, conCertTypeIds).toArray());
        QFilter certFilter = new QFilter("certtype", QCP.in, conCertTypeIds);
        if ("enable".equals(key)) {
            // Only persons whose effstatus is effective are given certificates.
            DynamicObject[] filPersons = FilPersonMgDomainService.init()
                    .loadDynamicObjectArray(new QFilter("effstatus", QCP.equals, EFF_STATUS_EFFECTIVE).toArray());
            CERTIFICATE_APPLICATION_SERVICE.enableCertificates(filPersons, certTypes);
        } else if ("disable".equals(key)) {
            // Disabling keeps the certificates and only sets their enable flag.
            CERTIFICATE_APPLICATION_SERVICE.setEnable(certFilter, DISABLE);
        } else if ("save".equals(key)) {
            DynamicObject[] certificates = CERT_HELPER.loadDynamicObjectArray(certFilter.toArray());
            for (DynamicObject certificate : certificates) {
                for (DynamicObject certType : certTypes) {
                    // Each certificate takes the classification of the type that matches its
                    // certtype id. For example, 50 certificates and 3 types cost 150 comparisons.
                    if (certType.getLong("id") == certificate.getLong("certtype.id")) {
                        certificate.set("controlclassify", certType.get("controlclassify"));
                    }
                }
            }
            // All the changed certificates are written in one update.
            CERT_HELPER.update(certificates);
        }
    }
}
