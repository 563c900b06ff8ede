/*
 * Checks each business-trip abroad application when it is saved or submitted. Errors are added to
 * that entity, and every check still runs after an earlier one fails. For each entity, validate
 * checks the planned dates with checkPlanDate and the group-head flags with checkIsHead. For
 * status A or G, it asks an application service about other open applications for the same
 * employees. Last, it counts required material rows that have no attachment.
 */
package kd.sihc.soefam.opplugin.validator.onbusabroadapply;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.login.utils.DateUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.business.application.external.inte.InternationService;
import kd.sihc.soefam.business.application.service.faapply.FaapplyApplicationService;

/**
 * @Description 因公出国（境）申请单提交和暂存时校验 validator
 */
public class OnBusAbrApplySaveAndSubmitValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedData : dataEntities) {
            DynamicObject dataEntity = extendedData.getDataEntity();
            //计划出发日期、计划返回日期校验
            checkPlanDate(extendedData, dataEntity);
            //校验是否有一位参与人员为团组负责人
            checkIsHead(extendedData, dataEntity);
            //同申请人在途申请单校验
            if("A".equals(dataEntity.getString("billstatus")) || "G".equals(dataEntity.getString("billstatus"))) {
                DynamicObjectCollection dynObjColl = dataEntity.getDynamicObjectCollection("vispersonentity");
                // Rows with an empty visemployee are skipped, so the list holds only chosen
                // employees and may be empty.
                List<Long> employeeIds = dynObjColl.stream().filter(dyn -> dyn.get("visemployee") != null)
                        .map(dyn -> dyn.getDynamicObject("visemployee").getLong("id")).collect(Collectors.toList());
                FaapplyApplicationService faapplyApplicationService  = new FaapplyApplicationService();
                // The current bill id is passed along with the employees and form type. A non-null
                // result is the text shown to the user, and null adds nothing.
                String message = faapplyApplicationService.isExistOnBusAbrApplicant(employeeIds,dataEntity.getString("applyformtype"),dataEntity.getLong("id"));
                if (message != null) {
                    addFatalErrorMessage(extendedData,message);
                }
            }
            //校验必传未上传材料数量
            DynamicObjectCollection fAMaterialEntity = dataEntity.getDynamicObjectCollection("famaterialentity");
            // A row counts as missing when its template's ismustupload flag is "1" and its
            // famaterialatt collection is empty. For example, three required rows with one
            // attached give two.
            List<DynamicObject> notUploadEntity = fAMaterialEntity.stream()
                    .filter(entry -> "1".equals(entry.getString("famaterialtpl.ismustupload")))
                    .filter(entry -> entry.getDynamicObjectCollection("famaterialatt").size() == 0)
                    .collect(Collectors.toList());
            // Exactly one missing row gives a plain message, and two or more give a message with
            // the count. These use addErrorMessage, not the fatal variant used by the other
            // checks.
            if (notUploadEntity.size() == 1) {
                addErrorMessage(extendedData, ResManager.loadKDString("请按要求上传材料。",
                        "NotGACApplySaveAndSubmitValidator_1", "sihc-soefam-opplugin"));
            } else if (notUploadEntity.size() > 1) {
                addErrorMessage(extendedData, ResManager.loadKDString("请按要求上传材料“%s”。",
                        "NotGACApplySaveAndSubmitValidator_2", "sihc-soefam-opplugin", notUploadEntity.size()));
            }
        }
    }

    /**
     * 计划出发日期、计划返回日期校验
     * @param extendedData
     * @param dataEntity
     */
    private void checkPlanDate(ExtendedDataEntity extendedData, DynamicObject dataEntity) {
        String dateFormat = InternationService.getDateFormat();
        DynamicObject oOrg = dataEntity.getDynamicObject("oorg");
        // The date comparison runs only when an oorg organisation is set.
        if (oOrg != null) {
            Date planLeaveDate = dataEntity.getDate("planleavedate");
            Date planBackDate = dataEntity.getDate("planbackdate");
            // Date.after is strict, so equal dates pass. A leave on the 10th with a return on the
            // 8th fails, and both dates are formatted with the shared date format for the message.
            if (planLeaveDate != null && planBackDate != null && planLeaveDate.after(planBackDate)){
                String planLeaveDateStr = DateUtils.formatDate(planLeaveDate, dateFormat);
                String planBackDateStr =  DateUtils.formatDate(planBackDate, dateFormat);
                addFatalErrorMessage(extendedData, ResManager.loadKDString("计划出发日期（%1$s）应早于计划返回日期（%2$s）。",
                        "OnBusAbrApplySaveAndSubmitValidator_0", "sihc-soefam-opplugin", planLeaveDateStr, planBackDateStr));
            }
        }
    }

    /**
     * 校验是否有一位参与人员为团组负责人
     * @param extendedData
     * @param dataEntity
     */
    private void checkIsHead(ExtendedDataEntity extendedData, DynamicObject dataEntity) {
        DynamicObjectCollection entryObjs = dataEntity.getDynamicObjectCollection("vispersonentity");
        DynamicObjectCollection outEntryObjs = dataEntity.getDynamicObjectCollection("outentryentity");
        // Heads from the internal visitor rows and the outside rows are summed together, so one
        // head in either list satisfies the rule.
        int count = 0;
        for (DynamicObject col : entryObjs) {
            // A null flag becomes empty text and never counts; only the text "1" counts.
            String isInHead = col.get("isinhead") != null ? col.get("isinhead").toString() : "";
            if (isInHead.equals("1")) count++;
        }
        for (DynamicObject outCol : outEntryObjs) {
            String isOutHead = outCol.get("isouthead") != null ? outCol.get("isouthead").toString() : "";
            if (isOutHead.equals("1")) count++;
        }
        // A count of 0 adds the missing-head error. A count of 2 or more, such as one internal and
        // one outside head, adds the single-head error instead.
        if (count == 0) {
            addFatalErrorMessage(extendedData, ResManager.loadKDString( "“出访人员名单”中应有一位团组负责人。",
                    "OnBusAbrApplySaveAndSubmitValidator_1", "sihc-soefam-opplugin"));
        }
        if (count > 1) {
            addFatalErrorMessage(extendedData, ResManager.loadKDString( "仅可指定一个团组负责人。",
                    "OnBusAbrApplySaveAndSubmitValidator_2", "sihc-soefam-opplugin"));
        }
    }
}
