package kd.sihc.soefam.opplugin.validator.notgacapply;

import kd.sihc.soefam.opplugin.validator.proutbapply.PROutBApplyTerProcessValidator;

/**
 * 不出国（境）申请终止流程校验，规则同因私出国（境）申请
 */
public class NotGACApplyTerProcessValidator extends PROutBApplyTerProcessValidator {
}
