/*
 * Applies the ignore action to filing persons. For a non-empty batch it loads only "filingstatus"
 * and passes all records to updateFilPersonStatusForIgnore in a single call.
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
 * @description 申报人员信息--忽略
 */
public final class FilPerIgnoreOp extends HRDataBaseOp implements FilPersonConstants {

    private final static FilPersonApplicationService FIL_PERSON_APPLICATION_SERVICE =
        ServiceFactory.getService(FilPersonApplicationService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs eventArgs) {
        super.onPreparePropertys(eventArgs);
        // Only "filingstatus" is added, unlike the exit-ignore operation, which loads "listtype".
        eventArgs.getFieldKeys().add("filingstatus");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // A null or zero-length array ends the operation with no service call.
        if (dataEntities == null || dataEntities.length <= 0) {
            return;
        }
        // The whole array is updated by one service call inside the operation's transaction.
        FIL_PERSON_APPLICATION_SERVICE.updateFilPersonStatusForIgnore(dataEntities);
    }

}
