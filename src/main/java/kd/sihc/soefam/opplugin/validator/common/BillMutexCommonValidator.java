/*
 * Refuses a bill when anyone on it, the applicant or a visitor, already appears on another bill
 * whose billstatus is B or D. For each bill being checked, getPersons collects its people keyed by
 * id. The query service returns the other bills, and each is reduced to its people in the same way
 * and matched by key. Only the first match produces a message, which is raised as a fatal error.
 */
package kd.sihc.soefam.opplugin.validator.common;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.business.queryservice.FaApplyQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 业务单据互斥提交校验：单据中的人员已有另一张已提交且进行中的申请单（任一类型）时不可提交
 */
public class BillMutexCommonValidator extends HRDataBaseValidator {

    private static final FaApplyQueryService FA_APPLY_QUERY_SERVICE = ServiceFactory.getService(FaApplyQueryService.class);

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity extendedData : getDataEntities()) {
            DynamicObject bill = extendedData.getDataEntity();
            Map<Long, String> persons = getPersons(bill);
            // The bill's own id is passed with a billstatus filter of B or D, the statuses the
            // tests show after submit and during audit.
            DynamicObject[] otherBills = FA_APPLY_QUERY_SERVICE.getOtherInProcessBills(bill.getLong("id"),
                    new QFilter("billstatus", QCP.in, Arrays.asList("B", "D")));
            String message = null;
            for (DynamicObject otherBill : otherBills) {
                Map<Long, String> otherPersons = getPersons(otherBill);
                for (Map.Entry<Long, String> person : persons.entrySet()) {
                    // The null check keeps only the first hit: the first returned bill that shares
                    // someone, naming the first such person in this bill's order, e.g. 张三 on
                    // OB009.
                    if (message == null && otherPersons.containsKey(person.getKey())) {
                        message = ResManager.loadKDString("%1$s已有已提交且进行中的申请单“%2$s”，不能同时提交。",
                                "BillMutexCommonValidator_0", "sihc-soefam-opplugin", person.getValue(), otherBill.getString("billno"));
                    }
                }
            }
            if (message != null) {
                addFatalErrorMessage(extendedData, message);
            }
        }
    }

    /**
     * 单据中的人员：申请人及出访人员，按人员id
     */
    private static Map<Long, String> getPersons(DynamicObject bill) {
        // Insertion order puts the applicant first, then visitors in row order. An id seen twice
        // keeps its first position but takes the later name. Id 0 (an empty field) is skipped.
        Map<Long, String> persons = new LinkedHashMap<>();
        if (bill.getLong("employee.id") != 0L) {
            persons.put(bill.getLong("employee.id"), bill.getString("employee.name"));
        }
        for (DynamicObject visitor : bill.getDynamicObjectCollection("vispersonentity")) {
            if (visitor.getLong("visemployee.id") != 0L) {
                persons.put(visitor.getLong("visemployee.id"), visitor.getString("visemployee.name"));
            }
        }
        return persons;
    }
}
