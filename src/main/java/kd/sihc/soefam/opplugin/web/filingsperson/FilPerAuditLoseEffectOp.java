/*
 * Handles the audit-lose-effect step for filing persons, mirroring the audit-effect operation. For
 * a non-empty batch it calls initCertificate with "disable" and then
 * updatePenFilPersonStatusForAudit. It loads oregscopedate and indexfield, where the effect
 * operation loads iregscopedate and status.
 */
package kd.sihc.soefam.opplugin.web.filingsperson;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.application.service.filingsperson.FilPersonApplicationService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;

/**
 * @description 申报人员信息业务审核失效
 */
public final class FilPerAuditLoseEffectOp extends HRDataBaseOp implements FilPersonConstants {

    private final static CertificateApplicationService CERTIFICATE_APPLICATION_SERVICE =
            ServiceFactory.getService(CertificateApplicationService.class);

    private final static FilPersonApplicationService FIL_PERSON_APPLICATION_SERVICE =
            ServiceFactory.getService(FilPersonApplicationService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs eventArgs) {
        super.onPreparePropertys(eventArgs);
        // These fields are loaded onto the entities so the two services can read them from the
        // same array.
        eventArgs.getFieldKeys().add("filingstatus");
        eventArgs.getFieldKeys().add("listtype");
        eventArgs.getFieldKeys().add("effstatus");
        eventArgs.getFieldKeys().add("globalperson");
        eventArgs.getFieldKeys().add("employee");
        eventArgs.getFieldKeys().add("oregscopedate");
        eventArgs.getFieldKeys().add("indexfield");
        eventArgs.getFieldKeys().add("manageorg");
        eventArgs.getFieldKeys().add("org");
        eventArgs.getFieldKeys().add("primanageorg");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // A null or zero-length batch exits before either service runs.
        if (dataEntities == null || dataEntities.length <= 0) {
            return;
        }
        // "disable" is passed here, where the effect operation passes "enable", and the
        // certificate call still precedes the status update.
        CERTIFICATE_APPLICATION_SERVICE.initCertificate("disable", dataEntities);
        FIL_PERSON_APPLICATION_SERVICE.updatePenFilPersonStatusForAudit(dataEntities);
    }

}
