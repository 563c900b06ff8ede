/*
 * Checks each private trip abroad application when it is saved or submitted. For status A or G, a
 * shared query service looks for another open application by the same employee, and
 * sameBillMessage picks the wording by entity key. dataMessage checks the planned dates when both
 * are set, and faMaterialMessage reports required materials with no attachment. Each check adds
 * its own messages, so one entity can collect several errors.
 */
package kd.sihc.soefam.opplugin.validator.proutbapply;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.login.utils.DateUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.business.application.external.inte.InternationService;
import kd.sihc.soefam.business.queryservice.FaApplyQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 因私出国（境）申请单提交、暂存  Validator
 */
public class PROutBApplySaveAndSubmitValidator extends HRDataBaseValidator {

    /**
     * Fetched once when the class loads and shared by every instance of this validator.
     */
    private static final FaApplyQueryService FA_APPLY_QUERY_SERVICE = ServiceFactory.getService(FaApplyQueryService.class);

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedData : dataEntities) {
            DynamicObject dataEntity = extendedData.getDataEntity();
            String billStatus = dataEntity.getString("billstatus");
            //(同申请人只能进行一张在途的因私出国（境）申请单)
            if ("A".equals(billStatus) || "G".equals(billStatus)) {
                // The employee id, form type and current bill id are passed to the query. A
                // non-null result is the other open bill, and its billno goes into the message.
                DynamicObject sameApplicantBill = FA_APPLY_QUERY_SERVICE.isExistSameApplicant(dataEntity.getLong("employee.id"), dataEntity.getString("applyformtype"), dataEntity.getLong("id"));
                if (sameApplicantBill != null) {
                    String entityKey = this.getEntityKey();
                    sameBillMessage(extendedData, dataEntity, sameApplicantBill, entityKey);
                }
            }
            //(计划出发日期应早于计划返回日期)
            Date planLeaveDate = dataEntity.getDate("planleavedate");
            Date planBackDate = dataEntity.getDate("planbackdate");
            // If either date is missing, the date check is skipped.
            if (planLeaveDate != null && planBackDate != null) {
                dataMessage(extendedData, planLeaveDate, planBackDate);
            }
            //必传未上传材料
            DynamicObjectCollection fAMaterialEntity = dataEntity.getDynamicObjectCollection("famaterialentity");
            // A row is missing when its ismustupload flag is "1" and it has no famaterialatt
            // entries. For example, four required rows with two attached give a list of two.
            List<DynamicObject> notUploadEntity = fAMaterialEntity.stream()
                    .filter(entry -> "1".equals(entry.getString("famaterialtpl.ismustupload")))
                    .filter(entry -> entry.getDynamicObjectCollection("famaterialatt").size() == 0)
                    .collect(Collectors.toList());
            faMaterialMessage(extendedData, notUploadEntity);
        }
    }

    /**
     * 同申请人只能进行一张在途的因私出国（境）申请单
     *
     * @param extendedData
     * @param dataEntity
     * @param sameApplicantBill
     */
    public void sameBillMessage(ExtendedDataEntity extendedData, DynamicObject dataEntity, DynamicObject sameApplicantBill, String entityKey) {
        // On the soefam_proutbapply entity the message names the employee. Any other entity key
        // gets a second-person wording that shows only the other bill number.
        if ("soefam_proutbapply".equals(entityKey)) {
            addFatalErrorMessage(extendedData, ResManager.loadKDString("%1$s当前已有进行中的因私出国（境）申请单“%2$s”，不能再次发起申请。",
                    "PROutBApplyPlugin_1", "sihc-soefam-formplugin", dataEntity.getString("employee.name"), sameApplicantBill.getString("billno")));
        } else {
            addFatalErrorMessage(extendedData, ResManager.loadKDString("您当前已有进行中的因私出国（境）申请单“%s”，不能再次发起申请。",
                    "PROutBApplySelfListPlugin_0", "sihc-soefam-formplugin", sameApplicantBill.getString("billno")));
        }
    }

    /**
     * 计划出发日期应早于计划返回日期
     *
     * @param extendedData
     * @param planLeaveDate
     * @param planBackDate
     */
    public void dataMessage(ExtendedDataEntity extendedData, Date planLeaveDate, Date planBackDate) {
        // The comparison is strict, so equal dates pass. Only a leave date after the return date
        // leads to one of the two messages.
        if (planLeaveDate.after(planBackDate)) {
            String dateFormat = InternationService.getDateFormat();
            String planLeaveDateStr = DateUtils.formatDate(planLeaveDate, dateFormat);
            String planBackDateStr = DateUtils.formatDate(planBackDate, dateFormat);
            OperateOption option = this.getOption();
            // Without an operate option no message is added, even when the dates are out of order.
            if (option == null) {
                return;
            }
            // When the modeltypeforwf variable contains "mobile", a shorter message showing only
            // the return date is used. Otherwise both formatted dates appear.
            if (option.containsVariable("modeltypeforwf") && option.getVariableValue("modeltypeforwf") != null && option.getVariableValue("modeltypeforwf").contains("mobile")) {
                addFatalErrorMessage(extendedData, ResManager.loadKDString("计划出发日期应早于计划返回日期（%s）。",
                        "PROutBApplySaveAndSubmitValidator_1", "sihc-soefam-opplugin", planBackDateStr));
            } else {
                addFatalErrorMessage(extendedData, ResManager.loadKDString("计划出发日期（%1$s）应早于计划返回日期（%2$s）。",
                        "PROutBApplySaveAndSubmitValidator_0", "sihc-soefam-opplugin", planLeaveDateStr, planBackDateStr));
            }
        }
    }

    /**
     * 必传未上传材料
     *
     * @param extendedData
     * @param notUploadEntity
     */
    public void faMaterialMessage(ExtendedDataEntity extendedData, List<DynamicObject> notUploadEntity) {
        // One missing row gives a plain message, and two or more give a message with the count. An
        // empty list adds nothing, and both messages use addErrorMessage rather than the fatal
        // variant.
        if (notUploadEntity.size() == 1) {
            addErrorMessage(extendedData, ResManager.loadKDString("请按要求上传材料。",
                    "NotGACApplySaveAndSubmitValidator_1", "sihc-soefam-opplugin"));
        } else if (notUploadEntity.size() > 1) {
            addErrorMessage(extendedData, ResManager.loadKDString("请按要求上传材料“%s”。",
                    "NotGACApplySaveAndSubmitValidator_2", "sihc-soefam-opplugin", notUploadEntity.size()));
        }
    }
}
