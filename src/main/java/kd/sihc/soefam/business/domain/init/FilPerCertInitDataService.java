/*
 * Imports initial certificate data. getValidateMsgMap checks each import row. doSave turns each
 * row into a certificate info record linked to the person's certificate and marks that certificate
 * as in storage. delCertificateByIds removes the processed import rows. doSave needs every row's
 * employee to be a filing person, which the validation checks.
 */
package kd.sihc.soefam.business.domain.init;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.domain.certificate.CertificateInRegDomainService;
import kd.sihc.soefam.business.queryservice.FilPersonQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * 证件信息初始化数据服务
 */
public class FilPerCertInitDataService {

    private static final FilPersonQueryService FIL_PERSON_QUERY_SERVICE = ServiceFactory.getService(FilPersonQueryService.class);
    private static final HRBaseServiceHelper CERT_INIT_HELPER = new HRBaseServiceHelper("soefam_certinit");
    /** 初始化数据带到证件信息的字段 */
    private static final String[] CERT_INFO_FIELDS = {"org", "certnumber", "signdate", "pervaldate", "signorg", "signplace", "remarks"};

    /**
     * 缺人员、证件类型或证件号码，或人员不是备案人员的行的提示语，按行id
     */
    public Map<Long, String> getValidateMsgMap(ExtendedDataEntity[] dataEntities) {
        // Rows without a problem get no entry, so an empty map means every row is valid.
        Map<Long, String> msgMap = new HashMap<>();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject row = dataEntity.getDataEntity();
            // Unset references read as id 0, and a blank number includes whitespace-only text.
            // This check runs first, so each row gets at most one message.
            if (row.getLong("employee.id") == 0L || row.getLong("certtype.id") == 0L || StringUtils.isBlank(row.getString("certnumber"))) {
                msgMap.put(row.getLong("id"), ResManager.loadKDString("请填写人员、证件类型和证件号码。", "FilPerCertInitDataService_0", "sihc-soefam-business"));
            } else if (FIL_PERSON_QUERY_SERVICE.getFilPerson("employee", row.getLong("employee.id")) == null) {
                msgMap.put(row.getLong("id"), ResManager.loadKDString("%s不是备案人员。", "FilPerCertInitDataService_1", "sihc-soefam-business",
                        row.getString("employee.name")));
            }
        }
        return msgMap;
    }

    /**
     * 每行生成证件信息，存入人员该证件类型的证件，证件为在库
     */
    public void doSave(DynamicObject[] dataEntities) {
        CertificateApplicationService certificateService = ServiceFactory.getService(CertificateApplicationService.class);
        for (DynamicObject row : dataEntities) {
            DynamicObject filPerson = FIL_PERSON_QUERY_SERVICE.getFilPerson("employee", row.getLong("employee.id"));
            // The certificate is found or created and saved before the info row, because the info
            // row stores the certificate id.
            DynamicObject certificate = certificateService.getOrNewCertificate(filPerson.getLong("id"), row.get("org"), row.getDynamicObject("certtype"));
            DynamicObject certInfo = CertificateInRegDomainService.CERT_INFO_HELPER.generateEmptyDynamicObject();
            certInfo.set("certificate", certificate.getLong("id"));
            // Copies each listed field, under the same name, from the import row to the info row.
            for (String field : CERT_INFO_FIELDS) {
                certInfo.set(field, row.get(field));
            }
            // Saving the info row first gives it an id, which the certificate then refers to.
            certificateService.initCertinfo("in_reg", new DynamicObject[]{certInfo});
            certificate.set("certinfo", certInfo.getLong("id"));
            certificate.set("storageplace", row.get("storageplace"));
            certificate.set("onfilenum", row.get("onfilenum"));
            // Sets the in-storage status and writes the certificate, which also saves the
            // certinfo, storageplace and onfilenum values set just above.
            certificateService.initCertificateManageStatus("in_reg", new DynamicObject[]{certificate});
        }
    }

    /**
     * 删除已处理的证件初始化数据
     */
    public void delCertificateByIds(List<Long> ids) {
        // Deletes the import rows by id in one filtered call.
        CERT_INIT_HELPER.deleteByFilter(new QFilter("id", QCP.in, ids).toArray());
    }
}
