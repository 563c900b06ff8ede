/*
 * Process-status codes for an application bill; getKey gives the stored text that validators
 * compare against processstatus.
 */
package kd.sihc.soefam.common.enums;

/**
 * 出国（境）申请单流程状态
 */
public enum ForAffProcessStatusEnum {
    /** 进行中 */
    STATUS_INPRO("1"),
    /** 已终止 */
    STATUS_TERM("2");

    private final String key;

    ForAffProcessStatusEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
