/*
 * Loads the management range records that match a caller-built filter, through one static helper
 * shared by all callers.
 */
package kd.sihc.soefam.business.queryservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 证件管理范围查询服务
 */
public class ManageOrgRangeQueryService {

    private static final HRBaseServiceHelper MANAGE_ORG_RANGE_HELPER = new HRBaseServiceHelper("soefam_manageorgrange");

    public static DynamicObject[] getManOrgRangeByFilter(QFilter filter) {
        return MANAGE_ORG_RANGE_HELPER.loadDynamicObjectArray(filter.toArray());
    }
}
