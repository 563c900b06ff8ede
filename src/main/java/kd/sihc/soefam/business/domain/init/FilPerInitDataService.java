/*
 * Imports initial filing persons. getValidateMsgMap rejects rows with no employee or whose
 * employee is already a filing person. doSave creates one filing person per row and makes it
 * effective. initCertificate then gives those persons their certificates; it finds them by
 * employee id, so it must run after doSave has saved them.
 */
package kd.sihc.soefam.business.domain.init;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.application.service.filingsperson.FilPersonApplicationService;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.business.queryservice.FilPersonQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 备案人员初始化数据服务
 */
public class FilPerInitDataService {

    private static final FilPersonQueryService FIL_PERSON_QUERY_SERVICE = ServiceFactory.getService(FilPersonQueryService.class);
    private static final FilPersonMgDomainService FIL_PERSON_HELPER = FilPersonMgDomainService.init();
    /** 初始化数据带到备案人员的字段 */
    private static final String[] PERSON_FIELDS = {"employee", "globalperson", "org", "manageorg", "listtype", "company", "depemp", "position", "job"};

    /**
     * 未填人员、或人员已是备案人员的行的提示语，按行id
     */
    public Map<Long, String> getValidateMsgMap(ExtendedDataEntity[] dataEntities) {
        Map<Long, String> msgMap = new HashMap<>();
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject row = dataEntity.getDataEntity();
            long employeeId = row.getLong("employee.id");
            // An unset employee reads as 0. This check comes first, so an empty row is never
            // looked up.
            if (employeeId == 0L) {
                msgMap.put(row.getLong("id"), ResManager.loadKDString("请填写人员。", "FilPerInitDataService_0", "sihc-soefam-business"));
            } else if (FIL_PERSON_QUERY_SERVICE.getFilPerson("employee", employeeId) != null) {
                msgMap.put(row.getLong("id"), ResManager.loadKDString("%s已是备案人员。", "FilPerInitDataService_1", "sihc-soefam-business",
                        row.getString("employee.name")));
            }
        }
        return msgMap;
    }

    /**
     * 初始化数据生成生效的备案人员
     */
    public void doSave(DynamicObject[] dataEntities) {
        DynamicObject[] filPersons = new DynamicObject[dataEntities.length];
        for (int i = 0; i < dataEntities.length; i++) {
            filPersons[i] = FIL_PERSON_HELPER.generateEmptyDynamicObject();
            for (String field : PERSON_FIELDS) {
                // Null fields are skipped, so the new object keeps its defaults for them.
                if (dataEntities[i].get(field) != null) {
                    filPersons[i].set(field, dataEntities[i].get(field));
                }
            }
        }
        // The persons are saved first. The audit update then marks them effective, stamps today as
        // the in-scope date, turns an empty filing status into waiting for filing, and updates
        // them again.
        FIL_PERSON_HELPER.save(filPersons);
        ServiceFactory.getService(FilPersonApplicationService.class).updateConFilPersonStatusForAudit(filPersons);
    }

    /**
     * 为初始化生成的备案人员生成证件
     */
    public void initCertificate(DynamicObject[] dataEntities) {
        List<Long> employeeIds = Arrays.stream(dataEntities).map(row -> row.getLong("employee.id")).collect(Collectors.toList());
        // The persons are reloaded from storage by employee id rather than taken from doSave.
        DynamicObject[] filPersons = FIL_PERSON_HELPER.loadDynamicObjectArray(new QFilter("employee", QCP.in, employeeIds).toArray());
        // The enable path creates, for each person, one certificate per enabled certificate type.
        ServiceFactory.getService(CertificateApplicationService.class).initCertificate("enable", filPersons);
    }
}
