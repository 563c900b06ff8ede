/*
 * Handles the audit-effect step for filing persons. It loads a set of person, organisation and
 * status fields, and then, inside the transaction, calls two services on the whole batch. The
 * certificate service runs first with "enable", and the filing-person status update runs second.
 * An empty or null batch skips both calls.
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
 * @description 申报人员信息业务审核生效
 */
public final class FilPerAuditEffectOp extends HRDataBaseOp implements FilPersonConstants {

    private final static CertificateApplicationService CERTIFICATE_APPLICATION_SERVICE =
            ServiceFactory.getService(CertificateApplicationService.class);

    private final static FilPersonApplicationService FIL_PERSON_APPLICATION_SERVICE =
        ServiceFactory.getService(FilPersonApplicationService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs eventArgs) {
        super.onPreparePropertys(eventArgs);
        // These fields are loaded onto the entities so that both services receive them.
        eventArgs.getFieldKeys().add("filingstatus");
        eventArgs.getFieldKeys().add("listtype");
        eventArgs.getFieldKeys().add("effstatus");
        eventArgs.getFieldKeys().add("iregscopedate");
        eventArgs.getFieldKeys().add("status");
        eventArgs.getFieldKeys().add("globalperson");
        eventArgs.getFieldKeys().add("employee");
        eventArgs.getFieldKeys().add("manageorg");
        eventArgs.getFieldKeys().add("org");
        eventArgs.getFieldKeys().add("primanageorg");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // A null or empty array returns early, so neither service is called and nothing changes.
        if (dataEntities == null || dataEntities.length <= 0) {
            return;
        }
        // The certificate call comes before the status update, and both receive the same array.
        CERTIFICATE_APPLICATION_SERVICE.initCertificate("enable", dataEntities);
        FIL_PERSON_APPLICATION_SERVICE.updateConFilPersonStatusForAudit(dataEntities);
    }

}
