/*
 * Allows termination only once a bill has left draft (billstatus not A) and processstatus is still
 * 1. A draft, or a bill already at 2, gets a non-fatal error; a rejected bill (G with process 1)
 * therefore passes.
 */
package kd.sihc.soefam.opplugin.validator.proutbapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.common.enums.ForAffProcessStatusEnum;

/**
 * 申请单终止流程校验：仅已提交且流程进行中的单据可终止
 */
public class PROutBApplyTerProcessValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity extendedData : getDataEntities()) {
            DynamicObject bill = extendedData.getDataEntity();
            if ("A".equals(bill.getString("billstatus"))
                    || !ForAffProcessStatusEnum.STATUS_INPRO.getKey().equals(bill.getString("processstatus"))) {
                addErrorMessage(extendedData, ResManager.loadKDString("仅已提交且流程进行中的单据可终止流程。",
                        "PROutBApplyTerProcessValidator_0", "sihc-soefam-opplugin"));
            }
        }
    }
}
