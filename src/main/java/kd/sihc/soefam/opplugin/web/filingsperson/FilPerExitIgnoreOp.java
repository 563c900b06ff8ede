/*
 * Applies the exit-ignore action to filing persons. For a non-empty batch it loads only "listtype"
 * and passes the records to a single status update on FilPersonApplicationService.
 */
package kd.sihc.soefam.opplugin.web.filingsperson;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.filingsperson.FilPersonApplicationService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;

/**
 * @description 申报人员信息--离职忽略
 */
public final class FilPerExitIgnoreOp extends HRDataBaseOp implements FilPersonConstants {

    private final static FilPersonApplicationService FIL_PERSON_APPLICATION_SERVICE =
        ServiceFactory.getService(FilPersonApplicationService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs eventArgs) {
        super.onPreparePropertys(eventArgs);
        // "listtype" is the only field added, so the service receives the entities with just this
        // field plus whatever the base class loads.
        eventArgs.getFieldKeys().add("listtype");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // A null or empty batch returns without calling the service.
        if (dataEntities == null || dataEntities.length <= 0) {
            return;
        }
        // All records are handed over in one call rather than one at a time.
        FIL_PERSON_APPLICATION_SERVICE.updateFilPersonStatusForExitIgnore(dataEntities);
    }

}
