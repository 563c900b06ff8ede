/*
 * Handlers that run at the start of the operation transaction for application bills. Save handlers
 * mark bills in process and link the bill or its visitor rows to filing persons. Submit and
 * unsubmit handlers stamp or clear the submit time. Audit handlers copy employment fields from the
 * bill, or from each visitor row, back to the linked filing person through copyEmployment.
 * Terminate marks bills terminated and saves them. The three field arrays are paired by index, so
 * they must keep the same length and order.
 */
package kd.sihc.soefam.business.formservice.faapplication;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.sihc.soefam.business.domain.faapply.FaApplyDomainService;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.business.queryservice.FilPersonQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

import org.apache.commons.lang3.StringUtils;

/**
 * 出国（境）申请单操作服务
 */
public final class FAApplicationOpService {

    private static final FilPersonQueryService FIL_PERSON_QUERY_SERVICE = ServiceFactory.getService(FilPersonQueryService.class);
    private static final FilPersonMgDomainService FIL_PERSON_HELPER = FilPersonMgDomainService.init();
    /** 备案人员的任职受雇字段 */
    private static final String[] FIL_PERSON_FIELDS = {"company", "depemp", "position", "job"};
    /** 申请单的任职受雇字段 */
    private static final String[] BILL_FIELDS = {"company", "adminorg", "position", "job"};
    /** 出访人员分录的任职受雇字段 */
    private static final String[] VISITOR_FIELDS = {"affcompany", "inorg", "inposition", "injob"};

    private FAApplicationOpService() {
    }

    /**
     * 保存：流程进行中，关联申请人的备案人员
     */
    public static void saveBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            // Saving always resets the process status to in process. It then links the filing
            // person whose globalperson matches the applicant's global person, and the link
            // becomes null if there is none.
            bill.set("processstatus", ForAffProcessStatusEnum.STATUS_INPRO.getKey());
            bill.set("filpermanage", FIL_PERSON_QUERY_SERVICE.getFilPerson("globalperson", bill.getLong("employee.globalperson.id")));
        }
    }

    /**
     * 因公保存：流程进行中，关联每位出访人员的备案人员
     */
    public static void saveOnBusBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            bill.set("processstatus", ForAffProcessStatusEnum.STATUS_INPRO.getKey());
            for (DynamicObject visitor : bill.getDynamicObjectCollection("vispersonentity")) {
                // Each visitor row is linked by its employee id; a row whose employee has no
                // filing person gets a null link.
                visitor.set("visfilpermanage", FIL_PERSON_QUERY_SERVICE.getFilPerson("employee", visitor.getLong("visemployee.id")));
            }
        }
    }

    /**
     * 提交：记录提交时间，流程进行中
     */
    public static void submitBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            bill.set("submittime", new Date());
            bill.set("processstatus", ForAffProcessStatusEnum.STATUS_INPRO.getKey());
        }
    }

    public static void submitOnBusBeginOpHandle(BeginOperationTransactionArgs args) {
        // The OnBus variant submits exactly like the common handler.
        submitBeginOpHandle(args);
    }

    /**
     * 移动端提交：申办任职信息为空时取申请人备案人员的任职信息
     */
    public static void submitSetEntity(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            // The filing person comes from the link set when the bill was saved.
            DynamicObject filPerson = FIL_PERSON_QUERY_SERVICE.getFilPerson("id", bill.getLong("filpermanage.id"));
            // A null filing person ends the loop at once. Otherwise bill field i takes person
            // field i; for example, an empty adminorg takes the person's depemp.
            for (int i = 0; filPerson != null && i < BILL_FIELDS.length; i++) {
                // Filled bill fields are kept; only empty ones get a default.
                if (StringUtils.isEmpty(bill.getString(BILL_FIELDS[i]))) {
                    bill.set(BILL_FIELDS[i], filPerson.get(FIL_PERSON_FIELDS[i]));
                }
            }
        }
    }

    /**
     * 撤回：清空提交时间
     */
    public static void unSubmitBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            // Clearing the time undoes what submit stamped, and the process status is left as it
            // is.
            bill.set("submittime", null);
        }
    }

    public static void unSubmitOnBusBeginOpHandle(BeginOperationTransactionArgs args) {
        unSubmitBeginOpHandle(args);
    }

    /**
     * 审核：申请单的任职信息写回申请人的备案人员
     */
    public static void auditBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            // The bill's employment fields overwrite the applicant's filing person, empty values
            // included.
            copyEmployment(bill, BILL_FIELDS, bill.getLong("filpermanage.id"));
        }
    }

    /**
     * 因公审核：每位出访人员的任职信息写回其备案人员
     */
    public static void auditOnBusBeginOpHandle(BeginOperationTransactionArgs args) {
        for (DynamicObject bill : args.getDataEntities()) {
            for (DynamicObject visitor : bill.getDynamicObjectCollection("vispersonentity")) {
                // Each visitor row updates its own filing person, with one save per row.
                copyEmployment(visitor, VISITOR_FIELDS, visitor.getLong("visfilpermanage.id"));
            }
        }
    }

    /**
     * 终止流程：记录终止原因、说明、操作人和操作时间，并保存申请单
     */
    public static void terProcessBeginOpHandle(BeginOperationTransactionArgs args, OperateOption option) {
        DynamicObject[] bills = args.getDataEntities();
        for (DynamicObject bill : bills) {
            bill.set("processstatus", ForAffProcessStatusEnum.STATUS_TERM.getKey());
            bill.set("billstatus", "E");
            bill.set("terapplyreason", option.getVariableValue("terapplyreason"));
            bill.set("terinstruction", option.getVariableValue("terinstruction"));
            // Records who terminated the bill and when. The reason and instruction come from the
            // operate option variables.
            bill.set("operator", RequestContext.get().getCurrUserId());
            bill.set("operationdate", new Date());
        }
        // Unlike the other handlers, this one writes the bills itself through the application
        // helper.
        FaApplyDomainService.APPLICATION_HELPER.update(bills);
    }

    private static void copyEmployment(DynamicObject source, String[] sourceFields, long filPersonId) {
        // A missing filing person skips the copy. Otherwise sourceFields[i] is written to
        // FIL_PERSON_FIELDS[i]; for example, a visitor's inorg goes to depemp.
        DynamicObject filPerson = FIL_PERSON_QUERY_SERVICE.getFilPerson("id", filPersonId);
        if (filPerson != null) {
            for (int i = 0; i < sourceFields.length; i++) {
                filPerson.set(FIL_PERSON_FIELDS[i], source.get(sourceFields[i]));
            }
            // Each call saves one person immediately.
            FIL_PERSON_HELPER.saveOne(filPerson);
        }
    }
}
