package kd.sihc.soefam.opplugin.validator.notgacapply;

import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplyDeleteValidator;

/**
 * 不出国（境）申请删除校验，规则同因私出国（境）申请
 */
public class NotGACApplyDeleteValidator extends PROutBApplyDeleteValidator {
}
