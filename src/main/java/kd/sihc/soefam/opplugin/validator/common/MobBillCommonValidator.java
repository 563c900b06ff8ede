/*
 * Checks that a stored apply bill is still in an editable status before a workflow operation runs
 * on it. Only the first data entity is examined: its id reloads the bill through the query
 * service, and the saved billstatus decides, not the one submitted. Nothing is flagged when the
 * option lacks modeltypeforwf, when the model type is "list", or when no saved bill is found.
 */
package kd.sihc.soefam.opplugin.validator.common;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.business.queryservice.FaApplyQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * 移动端单据校验
 */
public class MobBillCommonValidator extends HRDataBaseValidator {

    /**
     * Looked up once when the class loads and shared by every validation run.
     */
    private static final FaApplyQueryService FA_APPLY_QUERY_SERVICE = ServiceFactory.getService(FaApplyQueryService.class);

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        // Only index 0 is read, so later entities in a batch are never checked, and an empty array
        // throws here.
        long billId = dataEntities[0].getDataEntity().getLong("id");
        OperateOption option = getOption();
        // Operations that never set this variable pass whatever the bill's status.
        if (!option.containsVariable("modeltypeforwf")) {
            return;
        }
        String modelType = option.getVariableValue("modeltypeforwf");
        DynamicObject faBill = FA_APPLY_QUERY_SERVICE.getFaBillById(billId);
        // 非列表场景下，仅暂存、待重新提交的单据可执行操作
        if (faBill != null && !"list".equals(modelType)) {
            String billStatus = faBill.getString("billstatus");
            boolean checkResult = "A".equals(billStatus) || "G".equals(billStatus);
            if (!checkResult) {
                // Added as a plain error, not a fatal one, with the operation name filling the %s.
                addErrorMessage(dataEntities[0], ResManager.loadKDString("仅“暂存、待重新提交”状态的单据可执行“%s”操作。", "MobBillCommonValidator_0", "sihc-soefam-opplugin", getOperationName()));
            }
        }
    }
}
