package kd.sihc.soefam.common.constants.certificate;

/**
 * 证件登记记录常量
 */
public interface CertRegRecordConstans {
    /** 入库登记 */
    String CERT_IN_REG = "soefam_certinreg";
    /** 非入库登记 */
    String CERT_NOT_IN_REG = "soefam_certnotinreg";
    /** 外派登记 */
    String CERT_OUT_REG = "soefam_certoutreg";
}
