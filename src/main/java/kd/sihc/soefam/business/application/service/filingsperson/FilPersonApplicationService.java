/*
 * Applies status changes to filing person records for the audit, ignore and exit-ignore actions.
 * Each method sets fields on the passed objects in memory and then writes the whole array in one
 * update through the shared domain helper. Dates are stamped as today's date at local midnight.
 */
package kd.sihc.soefam.business.application.service.filingsperson;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;
import kd.sihc.soefam.common.enums.FilingStatusEnum;

import org.apache.commons.lang3.StringUtils;

/**
 * 备案人员应用服务
 */
public class FilPersonApplicationService implements FilPersonConstants {

    private static final FilPersonMgDomainService FIL_PERSON_HELPER = FilPersonMgDomainService.init();

    /**
     * 审核生效：生效，入范围日期为今天，未有备案状态的为待备案
     */
    public void updateConFilPersonStatusForAudit(DynamicObject[] filPersons) {
        for (DynamicObject filPerson : filPersons) {
            filPerson.set("effstatus", EFF_STATUS_EFFECTIVE);
            filPerson.set("iregscopedate", today());
            // An existing filing status, such as ignored, is kept. Only a null or empty status
            // becomes waiting for filing.
            if (StringUtils.isEmpty(filPerson.getString("filingstatus"))) {
                filPerson.set("filingstatus", FilingStatusEnum.WAIT_FILING.code);
            }
        }
        FIL_PERSON_HELPER.update(filPersons);
    }

    /**
     * 审核失效：失效，出范围日期为今天
     */
    public void updatePenFilPersonStatusForAudit(DynamicObject[] filPersons) {
        for (DynamicObject filPerson : filPersons) {
            filPerson.set("effstatus", EFF_STATUS_NOT_EFFECTIVE);
            // The in-scope date is left as it was; only effectiveness and the out-of-scope date
            // change.
            filPerson.set("oregscopedate", today());
        }
        FIL_PERSON_HELPER.update(filPersons);
    }

    /**
     * 忽略：备案状态为已忽略
     */
    public void updateFilPersonStatusForIgnore(DynamicObject[] filPersons) {
        for (DynamicObject filPerson : filPersons) {
            filPerson.set("filingstatus", FilingStatusEnum.IGNORED.code);
        }
        FIL_PERSON_HELPER.update(filPersons);
    }

    /**
     * 离职忽略退出：回到常规名单
     */
    public void updateFilPersonStatusForExitIgnore(DynamicObject[] filPersons) {
        for (DynamicObject filPerson : filPersons) {
            filPerson.set("listtype", LIST_TYPE_REGULAR);
        }
        FIL_PERSON_HELPER.update(filPersons);
    }

    /**
     * Returns midnight of the current date in the JVM's default time zone. For example, a call at
     * 15:40 on some day returns that same day at 00:00 local time.
     */
    private static Date today() {
        return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
