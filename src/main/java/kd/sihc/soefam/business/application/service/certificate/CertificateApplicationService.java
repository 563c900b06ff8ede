/*
 * Keeps certificate records for filing persons. It creates any missing certificate for a person
 * and certificate type, sets the certificates' enable flag and status, and saves certificate info
 * rows. getOrNewCertificate is the shared entry point: enableCertificates, batchUpdateNewCert and
 * other services call it first, so the record exists before its status is changed. Both static
 * helpers are created once per class and are shared by every instance.
 */
package kd.sihc.soefam.business.application.service.certificate;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.business.domain.certificate.CertificateInRegDomainService;
import kd.sihc.soefam.business.domain.certificate.CertificateMgDomainService;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;

/**
 * 证件应用服务
 */
public class CertificateApplicationService implements CertificateConstants {

    private static final CertificateMgDomainService CERT_HELPER = CertificateMgDomainService.init();
    private static final HRBaseServiceHelper CERT_TYPE_HELPER = new HRBaseServiceHelper(CON_CERT_TYPE);

    /**
     * 保存新的证件信息，返回带id的证件信息
     */
    public DynamicObject[] initCertinfo(String type, DynamicObject[] certInfos) {
        // Callers such as FilPerCertInitDataService.doSave read the id from these same objects
        // right after this call.
        CertificateInRegDomainService.CERT_INFO_HELPER.save(certInfos);
        return certInfos;
    }

    /**
     * 按登记类型计算证件状态：入库登记为在库，外派登记为外派
     */
    public void initCertificateManageStatus(String type, DynamicObject[] certificates) {
        String certStatus;
        // Only the two registration types map to a status. Any other string, or null, returns
        // before anything is set or saved.
        if ("in_reg".equals(type)) {
            certStatus = CERT_STATUS_IN_STORAGE;
        } else if ("out_reg".equals(type)) {
            certStatus = CERT_STATUS_SENT_OUT;
        } else {
            return;
        }
        // The status is set on the passed objects in memory, and then all of them are written in
        // one update call.
        Arrays.stream(certificates).forEach(certificate -> certificate.set("certstatus", certStatus));
        CERT_HELPER.update(certificates);
    }

    /**
     * 启用：为备案人员补齐每个已启用证件类型的证件并启用；禁用：禁用备案人员的证件
     */
    public void initCertificate(String operation, DynamicObject[] filPersons) {
        if ("enable".equals(operation)) {
            // Enabling loads every certificate type whose enable field equals ENABLE, so each
            // person ends up with one certificate per enabled type.
            enableCertificates(filPersons, CERT_TYPE_HELPER.loadDynamicObjectArray(new QFilter("enable", QCP.equals, ENABLE).toArray()));
        } else if ("disable".equals(operation)) {
            // Disabling changes only the person's existing certificates and creates none. Any
            // other operation does nothing.
            setEnable(new QFilter("filpermanage", QCP.in, ids(filPersons)), DISABLE);
        }
    }

    /**
     * 申请单审核后，申请人勾选的证照办理事项对应的证件改为待办新证，没有证件时新建
     */
    public void batchUpdateNewCert(DynamicObject bill) {
        DynamicObject filPerson = bill.getDynamicObject("filpermanage");
        for (DynamicObject visaRow : bill.getDynamicObjectCollection("visaprocessentity")) {
            // Boolean.TRUE.equals treats a null or false ischecked value as unchecked.
            if (Boolean.TRUE.equals(visaRow.get("ischecked"))) {
                // A missing certificate is created and saved inside this lookup, and is then saved
                // again below with the new status. Each checked row causes its own save.
                DynamicObject certificate = getOrNewCertificate(filPerson.getLong("id"), filPerson.get("org"), visaRow.getDynamicObject("certtype"));
                certificate.set("certstatus", CERT_STATUS_WAIT_NEW);
                CERT_HELPER.saveOne(certificate);
            }
        }
    }

    /**
     * 为每个备案人员补齐这些证件类型的证件，并启用这些证件
     */
    public void enableCertificates(DynamicObject[] filPersons, DynamicObject[] certTypes) {
        for (DynamicObject filPerson : filPersons) {
            for (DynamicObject certType : certTypes) {
                // The return value is not needed here. The call only makes sure the certificate
                // exists, and newly created ones are already enabled.
                getOrNewCertificate(filPerson.getLong("id"), filPerson.get("org"), certType);
            }
        }
        // One filtered update then enables every certificate matching both id lists, including
        // ones that existed but were disabled. For example, 2 persons and 3 types match up to 6
        // certificates.
        setEnable(new QFilter("filpermanage", QCP.in, ids(filPersons)).and(new QFilter("certtype", QCP.in, ids(certTypes))), ENABLE);
    }

    /**
     * 设置符合条件的证件的启用状态
     */
    public void setEnable(QFilter filter, String enable) {
        // Loads all matches of the filter, sets the flag in memory and writes them back in one
        // update.
        DynamicObject[] certificates = CERT_HELPER.loadDynamicObjectArray(filter.toArray());
        Arrays.stream(certificates).forEach(certificate -> certificate.set("enable", enable));
        CERT_HELPER.update(certificates);
    }

    /**
     * 备案人员该证件类型的证件；没有时新建、启用并保存
     */
    public DynamicObject getOrNewCertificate(long filPersonId, Object org, DynamicObject certType) {
        // A certificate is identified by the pair of filing person id and certificate type id.
        QFilter filter = new QFilter("filpermanage", QCP.equals, filPersonId).and(new QFilter("certtype", QCP.equals, certType.getLong("id")));
        DynamicObject certificate = CERT_HELPER.loadDynamicObject(filter);
        // A new certificate takes its org from the caller and its control classification from the
        // type, and it starts enabled. It is saved at once so the caller gets an id.
        if (certificate == null) {
            certificate = CERT_HELPER.generateEmptyDynamicObject();
            certificate.set("filpermanage", filPersonId);
            certificate.set("certtype", certType.getLong("id"));
            certificate.set("org", org);
            certificate.set("controlclassify", certType.get("controlclassify"));
            certificate.set("enable", ENABLE);
            CERT_HELPER.saveOne(certificate);
        }
        return certificate;
    }

    /**
     * Collects the id of each object in array order, for use in QCP.in filters.
     */
    private static List<Long> ids(DynamicObject[] objects) {
        return Arrays.stream(objects).map(object -> object.getLong("id")).collect(Collectors.toList());
    }
}
