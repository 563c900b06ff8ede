/*
 * Codes for a filing person's filing status; each constant keeps its stored text in code.
 */
package kd.sihc.soefam.common.enums;

/**
 * 备案人员备案状态
 */
public enum FilingStatusEnum {
    /** 待备案 */
    WAIT_FILING("1"),
    /** 已备案 */
    RECORDED("2"),
    /** 已撤销备案 */
    CANCEL_FILING("3"),
    /** 已忽略 */
    IGNORED("4");

    public final String code;

    FilingStatusEnum(String code) {
        this.code = code;
    }
}
