package kd.sihc.soefam.common.constants.filingsperson;

/**
 * 备案人员常量
 */
public interface FilPersonConstants {
    /** 备案人员 */
    String FIL_PER_LIST = "soefam_filperlist";
    /** 生效状态：生效 */
    String EFF_STATUS_EFFECTIVE = "1";
    /** 生效状态：失效 */
    String EFF_STATUS_NOT_EFFECTIVE = "0";
    /** 名单类型：常规名单 */
    String LIST_TYPE_REGULAR = "1";
}
