package kd.sihc.soefam.common.constants.certificate;

/**
 * 证件常量
 */
public interface CertificateConstants {
    /** 证件管理 */
    String CERTIFICATE = "soefam_certificate";
    /** 证件信息 */
    String CERT_INFO = "soefam_certinfo";
    /** 证件类型 */
    String CON_CERT_TYPE = "soefam_concerttype";
    /** 证件状态：在库 */
    String CERT_STATUS_IN_STORAGE = "1";
    /** 证件状态：外派 */
    String CERT_STATUS_SENT_OUT = "2";
    /** 证件状态：待办新证 */
    String CERT_STATUS_WAIT_NEW = "3";
    /** 启用 */
    String ENABLE = "1";
    /** 禁用 */
    String DISABLE = "0";
}
