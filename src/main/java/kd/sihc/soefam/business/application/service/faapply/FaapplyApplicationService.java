/*
 * Checks whether any visitor on an application bill already appears on another in-process bill of
 * the same application form type. It returns a localized message for the first clash it finds, or
 * null when there is none. The bills to compare come from FaApplyQueryService, which leaves out
 * the current bill by id.
 */
package kd.sihc.soefam.business.application.service.faapply;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.sihc.soefam.business.queryservice.FaApplyQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 出国（境）申请单应用服务
 */
public class FaapplyApplicationService {

    private static final FaApplyQueryService FA_APPLY_QUERY_SERVICE = ServiceFactory.getService(FaApplyQueryService.class);

    /**
     * 出访人员已在同类另一张进行中的申请单的出访人员名单中时，返回提示语；否则为null
     */
    public String isExistOnBusAbrApplicant(List<Long> employeeIds, String applyFormType, long billId) {
        // Only bills other than billId, with in-process status and the given form type, are
        // scanned.
        DynamicObject[] bills = FA_APPLY_QUERY_SERVICE.getOtherInProcessBills(billId, new QFilter("applyformtype", QCP.equals, applyFormType));
        for (DynamicObject bill : bills) {
            for (DynamicObject visitor : bill.getDynamicObjectCollection("vispersonentity")) {
                // The first visitor whose employee id is in the list ends the scan, so at most one
                // clash is reported.
                if (employeeIds.contains(visitor.getLong("visemployee.id"))) {
                    return ResManager.loadKDString("%1$s当前已有进行中的因公出国（境）申请单“%2$s”，不能再次发起申请。",
                            "FaapplyApplicationService_0", "sihc-soefam-business", visitor.getString("visemployee.name"), bill.getString("billno"));
                }
            }
        }
        return null;
    }
}
