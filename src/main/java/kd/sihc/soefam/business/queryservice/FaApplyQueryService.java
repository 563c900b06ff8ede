/*
 * Reads application bills: one by id, or the in-process bills, other than a given one, that match
 * a caller's filter.
 */
package kd.sihc.soefam.business.queryservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.domain.faapply.FaApplyDomainService;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * 出国（境）申请单查询服务
 */
public class FaApplyQueryService {

    public DynamicObject getFaBillById(long billId) {
        return FaApplyDomainService.APPLICATION_HELPER.loadDynamicObject(new QFilter("id", QCP.equals, billId));
    }

    /**
     * 同申请人、同类申请单中，除本单外流程进行中的申请单
     */
    public DynamicObject isExistSameApplicant(long employeeId, String applyFormType, long billId) {
        // Combines the applicant and form type conditions and reuses getOtherInProcessBills. It
        // returns the first match, or null when there is none.
        QFilter filter = new QFilter("employee", QCP.equals, employeeId).and(new QFilter("applyformtype", QCP.equals, applyFormType));
        DynamicObject[] bills = getOtherInProcessBills(billId, filter);
        return bills.length == 0 ? null : bills[0];
    }

    /**
     * 符合条件、除本单外流程进行中的申请单
     */
    public DynamicObject[] getOtherInProcessBills(long billId, QFilter filter) {
        // Adds two conditions, not this bill's id and an in-process status, so the current bill
        // never clashes with itself.
        filter.and(new QFilter("id", QCP.not_equals, billId))
                .and(new QFilter("processstatus", QCP.equals, ForAffProcessStatusEnum.STATUS_INPRO.getKey()));
        return FaApplyDomainService.APPLICATION_HELPER.loadDynamicObjectArray(filter.toArray());
    }
}
