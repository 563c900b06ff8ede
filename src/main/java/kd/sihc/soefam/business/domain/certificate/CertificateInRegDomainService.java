/*
 * Handles in-storage registration records by binding the shared record logic of
 * RegRecordDomainService to the in-storage entity. It also holds the helper for certificate info
 * rows, which other classes reuse.
 */
package kd.sihc.soefam.business.domain.certificate;

import java.util.Date;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.common.constants.certificate.CertRegRecordConstans;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;

/**
 * 入库登记Domain
 */
public class CertificateInRegDomainService extends RegRecordDomainService {

    /** 证件信息 */
    public static final HRBaseServiceHelper CERT_INFO_HELPER = new HRBaseServiceHelper(CertificateConstants.CERT_INFO);

    public CertificateInRegDomainService() {
        super(CertRegRecordConstans.CERT_IN_REG);
    }

    public static CertificateInRegDomainService init() {
        return new CertificateInRegDomainService();
    }

    /**
     * Updates the storage date and remark of one record; an unknown id changes nothing.
     */
    public void updateInReg(Long regId, Date storageDate, String remark) {
        updateRecord(regId, "storagedate", storageDate, remark);
    }
}
