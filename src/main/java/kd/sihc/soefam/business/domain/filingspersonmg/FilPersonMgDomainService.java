/*
 * Data helper bound to the filing person list entity. Each init call creates a fresh instance,
 * which the services keep in static fields.
 */
package kd.sihc.soefam.business.domain.filingspersonmg;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;

/**
 * 备案人员管理Domain
 */
public class FilPersonMgDomainService extends HRBaseServiceHelper {

    public FilPersonMgDomainService() {
        super(FilPersonConstants.FIL_PER_LIST);
    }

    public static FilPersonMgDomainService init() {
        return new FilPersonMgDomainService();
    }
}
