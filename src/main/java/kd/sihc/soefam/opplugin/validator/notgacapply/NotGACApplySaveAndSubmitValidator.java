/*
 * Runs the business checks for save and submit on not-going-abroad apply bills, one bill at a
 * time. Each bill goes through independent checks in turn: a duplicate in-progress bill for the
 * same employee, planned dates, required materials, ID number format, and visa items when
 * businesstype is "1". No check stops the ones after it, so one bill can collect several messages.
 * All of them are fatal except the missing-material ones, which are plain errors. Besides the data
 * entity, the checks read only the operate option and the entity key from the validator.
 */
package kd.sihc.soefam.opplugin.validator.notgacapply;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.login.utils.DateUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soebs.business.cadre.file.HspmIdentityServiceImpl;
import kd.sihc.soefam.business.application.external.inte.InternationService;
import kd.sihc.soefam.business.queryservice.FaApplyQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 不出国(境)申请 保存、提交操作和业务相关的校验器
 */
public class NotGACApplySaveAndSubmitValidator extends HRDataBaseValidator {

    /**
     * One shared service instance, looked up when the class loads.
     */
    private static final FaApplyQueryService FA_APPLY_QUERY_SERVICE = ServiceFactory.getService(FaApplyQueryService.class);

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        for (ExtendedDataEntity extendedData : dataEntities) {
            DynamicObject dataEntity = extendedData.getDataEntity();
            String billStatus = dataEntity.getString("billstatus");
            // Only bills with billstatus "A" or "G" run the duplicate check; every other status
            // skips it.
            if ("A".equals(billStatus)
                    || "G".equals(billStatus)) {
                //暂存，重新提交，需进行该校验
                DynamicObject sameApplicantBill = FA_APPLY_QUERY_SERVICE.isExistSameApplicant(dataEntity.getLong("employee.id"), dataEntity.getString("applyformtype"),
                        dataEntity.getLong("id"));
                // The query receives the employee id, applyformtype and this bill's own id, and
                // any non-null result counts as a conflicting bill.
                if (sameApplicantBill != null) {
                    // The entity key decides only which wording sameBillMessage uses.
                    String entityKey = this.getEntityKey();
                    sameBillMessage(extendedData, dataEntity, sameApplicantBill, entityKey);
                }
            }
            Date planLendDate = dataEntity.getDate("planlenddate");
            Date planReturnDate = dataEntity.getDate("planreturndate");
            // If either date is missing, the order check is skipped entirely.
            if (planLendDate != null && planReturnDate != null) {
                dataMessage(extendedData, planLendDate, planReturnDate);
            }
           //必传材料未上传附件时添加提示语
            DynamicObjectCollection fAMaterialEntity = dataEntity.getDynamicObjectCollection("famaterialentity");
            // An entry counts as missing when its template's ismustupload is "1" and famaterialatt
            // is empty; for example, three required entries where two have files gives a list of
            // one.
            List<DynamicObject> notUploadEntity = fAMaterialEntity.stream().filter(entry -> "1".equals(entry.getString("famaterialtpl.ismustupload")))
                    .filter(entry -> entry.getDynamicObjectCollection("famaterialatt").size() == 0)
                    .collect(Collectors.toList());
            // Called even with an empty list, in which case it adds nothing.
            faMaterialMessage(extendedData, notUploadEntity);
            String idno = dataEntity.getString("idno");
            // A blank number skips the format check, so this validator never enforces that a
            // number is present.
            if (!StringUtils.isBlank(idno)) {
                validNumber(extendedData, idno);
            }
            if ("1".equals(dataEntity.getString("businesstype"))) {
                //业务类型为1时，需至少勾选一个证照办理事项
                DynamicObjectCollection visaEntity = dataEntity.getDynamicObjectCollection("visaprocessentity");
                this.checkVisaEntity(extendedData, visaEntity);
            }
        }
    }

    /**
     * 证照办理事项至少勾选一项的校验
     * @param extendedData 扩展实体
     * @param visaEntity 证照办理事项
     */
    private void checkVisaEntity(ExtendedDataEntity extendedData, DynamicObjectCollection visaEntity) {
        // Counts rows whose ischecked equals Boolean true; an empty collection gives 0 and fails.
        long num = visaEntity.stream().filter(e -> e.get("ischecked").equals(true)).count();
        if (num == 0) {
            String errorMessage = ResManager.loadKDString("请至少选择一个证照办理事项。", "NotGACApplySaveAndSubmitValidator_4", "sihc-soefam-opplugin");
            this.addFatalErrorMessage(extendedData, errorMessage);
        }
    }

    /**
     * 验证证件号码
     * @param extendedData 扩展实体
     * @param number 证件号码
     */
    public void validNumber(ExtendedDataEntity extendedData,String number) {
        //调用证件号码校验方法
        HspmIdentityServiceImpl hspmIdentityService = new HspmIdentityServiceImpl();
        // Always checked against the fixed type code "CN01". A null result counts as a pass; only
        // an explicit false adds the error.
        Boolean isValid = hspmIdentityService.validIdentityCardNo(null, "CN01", number);
        if (isValid != null && !isValid) {
            //证件号码错误提示
            String errorMessage = ResManager.loadKDString("证件号码格式有误，请重新填写。", "NotGACApplySaveAndSubmitValidator_3", "sihc-soefam-opplugin");
            this.addFatalErrorMessage(extendedData, errorMessage);
        }
    }

    /**
     * 材料提示语
     * @param extendedData 扩展实体
     * @param notUploadEntity 未上传附件分录
     */
    public void faMaterialMessage(ExtendedDataEntity extendedData, List<DynamicObject> notUploadEntity) {
        // With exactly one missing entry the generic text is used. With more, the count fills the
        // placeholder, so three missing entries gives 3. An empty list adds nothing.
        if (notUploadEntity.size() == 1) {
            String errorMessage = ResManager.loadKDString("请按要求上传材料。", "NotGACApplySaveAndSubmitValidator_1", "sihc-soefam-opplugin");
            this.addErrorMessage(extendedData, errorMessage);
        } else if (notUploadEntity.size() > 1) {
            String errorMessage = ResManager.loadKDString("请按要求上传材料“%s”。", "NotGACApplySaveAndSubmitValidator_2", "sihc-soefam-opplugin", notUploadEntity.size());
            this.addErrorMessage(extendedData, errorMessage);
        }
    }

    /**
     * 计划日期提示语
     * @param extendedData 扩展实体
     * @param planLendDate 计划借出日期
     * @param planReturnDate 计划归还日期
     */
    public void dataMessage(ExtendedDataEntity extendedData,Date planLendDate, Date planReturnDate) {
        // The display format is fetched on every call, even when the dates are in order.
        String dateFormat = InternationService.getDateFormat();
        //校验 计划借出日期不可晚于计划归还日期
        if (planLendDate.after(planReturnDate)) {
            String planLendDateStr = DateUtils.formatDate(planLendDate, dateFormat);
            String planReturnDateStr = DateUtils.formatDate(planReturnDate, dateFormat);
            OperateOption option = this.getOption();
            // With no option, an out-of-order pair adds no message at all.
            if (option == null) {
                return;
            }
            // When the model type contains "mobile", a shorter message shows only the return date;
            // in every other case both dates are shown.
            if (option.containsVariable("modeltypeforwf") && option.getVariableValue("modeltypeforwf") != null
                    && option.getVariableValue("modeltypeforwf").contains("mobile")) {
                String errorMessage = ResManager.loadKDString("计划借出日期应早于计划归还日期（%s）。", "NotGACApplySaveAndSubmitValidator_5", "sihc-soefam-opplugin", planReturnDateStr);
                addFatalErrorMessage(extendedData, errorMessage);
            } else {
                String errorMessage = ResManager.loadKDString("计划借出日期（%1$s）应早于计划归还日期（%2$s）。", "NotGACApplySaveAndSubmitValidator_0", "sihc-soefam-opplugin", planLendDateStr, planReturnDateStr);
                addFatalErrorMessage(extendedData, errorMessage);
            }
        }
    }

    /**
     * 相同申请人提示语
     * @param extendedData 扩展实体
     * @param dataEntity 单据信息
     * @param sameApplicantBill 相同申请单
     * @param entityKey 单据标识
     */
    public void sameBillMessage(ExtendedDataEntity extendedData, DynamicObject dataEntity, DynamicObject sameApplicantBill, String entityKey) {
        // For "soefam_notgacapply" the message names the employee; any other entity key gets
        // second-person wording with only the conflicting bill number.
        if ("soefam_notgacapply".equals(entityKey)) {
            String errorMessage = ResManager.loadKDString("%1$s当前已有进行中的不出国（境）申请单“%2$s”，不能再次发起申请。", "NotGACApplyPlugin_1", "sihc-soefam-formplugin",
                    dataEntity.getString("employee.name"), sameApplicantBill.getString("billno"));
            this.addFatalErrorMessage(extendedData, errorMessage);
        } else {
            String errorMessage = ResManager.loadKDString("您当前已有进行中的不出国（境）申请单“%s”，不能再次发起申请。", "NotGACApplySelfListPlugin_1", "sihc-soefam-formplugin", sameApplicantBill.getString("billno"));
            this.addFatalErrorMessage(extendedData, errorMessage);
        }
    }
}
