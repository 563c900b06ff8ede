/*
 * Clears the managing organization from every filing person that points to one of the given
 * organizations. It loads the matches and writes them back in one update.
 */
package kd.sihc.soefam.business.application.service.manageorg;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;

/**
 * 管理组织应用服务
 */
public class ManageOrgApplicationService {

    private static final FilPersonMgDomainService FIL_PERSON_HELPER = FilPersonMgDomainService.init();

    /**
     * 停用的管理组织所管理的备案人员不再有管理组织
     */
    public void updateFilPerManage(List<Long> orgIds) {
        DynamicObject[] persons = FIL_PERSON_HELPER.loadDynamicObjectArray(new QFilter("manageorg", QCP.in, orgIds).toArray());
        for (DynamicObject person : persons) {
            // Setting null leaves the person with no managing organization; it is not moved to
            // another one.
            person.set("manageorg", null);
        }
        FIL_PERSON_HELPER.update(persons);
    }
}
