/*
 * Holds one shared data helper for the application bill entity, used by the query and operation
 * services.
 */
package kd.sihc.soefam.business.domain.faapply;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 出国（境）申请单Domain：各类申请单同存于一张表
 */
public class FaApplyDomainService {

    public static final HRBaseServiceHelper APPLICATION_HELPER = new HRBaseServiceHelper("soefam_faapply");
}
