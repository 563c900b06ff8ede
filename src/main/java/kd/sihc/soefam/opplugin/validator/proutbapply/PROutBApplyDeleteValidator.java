/*
 * Allows deletion only while billstatus is A (draft) and processstatus is 1 (in progress). Any
 * other bill gets a non-fatal error with the draft-only message, so a draft whose process has
 * ended is refused as well.
 */
package kd.sihc.soefam.opplugin.validator.proutbapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * 申请单删除校验：仅流程进行中的暂存单据可删除
 */
public class PROutBApplyDeleteValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity extendedData : getDataEntities()) {
            DynamicObject bill = extendedData.getDataEntity();
            if (!"A".equals(bill.getString("billstatus"))
                    || !ForAffProcessStatusEnum.STATUS_INPRO.getKey().equals(bill.getString("processstatus"))) {
                addErrorMessage(extendedData, ResManager.loadKDString("仅“暂存”状态的单据可删除。",
                        "PROutBApplyDeleteValidator_0", "sihc-soefam-opplugin"));
            }
        }
    }
}
