package kd.sihc.soefam.opplugin.validator.onbusabroadapply;

import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplyDeleteValidator;

/**
 * 因公出国（境）申请删除校验，规则同因私出国（境）申请
 */
public class OnBusAbrApplyDeleteValidator extends PROutBApplyDeleteValidator {
}
