/*
 * Reads filing persons, either several by id or one by any person field.
 */
package kd.sihc.soefam.business.queryservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;

/**
 * 备案人员查询服务
 */
public class FilPersonQueryService {

    private static final FilPersonMgDomainService FIL_PERSON_HELPER = FilPersonMgDomainService.init();

    public DynamicObject[] getFilPersonInfos(List<Long> filPerIds) {
        return FIL_PERSON_HELPER.loadDynamicObjectArray(new QFilter("id", QCP.in, filPerIds).toArray());
    }

    /**
     * 按人员字段（如 globalperson、employee）的id查找备案人员，无则为null
     */
    public DynamicObject getFilPerson(String personField, long personId) {
        // personField names the column compared with personId. For example, the operation services
        // pass "employee" with an employee id, or "id" with a filing person id.
        return FIL_PERSON_HELPER.loadDynamicObject(new QFilter(personField, QCP.equals, personId));
    }
}
