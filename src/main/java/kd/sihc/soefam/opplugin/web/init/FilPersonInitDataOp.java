/*
 * Saves filing-person initialization rows and then generates their certificates. doSave runs in
 * beforeExecuteOperationTransaction, before the transaction opens. initCertificate runs in
 * endOperationTransaction, after the transaction's save work, on the same data entities.
 */
package kd.sihc.soefam.opplugin.web.init;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.init.FilPerInitDataService;
import kd.sihc.soefam.opplugin.validator.init.FilPersonInitDataValidator;

/**
 * 描述：备案人员初始数据保存操作
 */
public final class FilPersonInitDataOp extends HRDataBaseOp {

    private static final FilPerInitDataService FIL_PER_INIT_DATA_SERVICE = new FilPerInitDataService();

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new FilPersonInitDataValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        DynamicObject[] dataEntitys = args.getDataEntities();
        // Runs before the operation transaction begins, so this save work is not part of that
        // transaction.
        FIL_PER_INIT_DATA_SERVICE.doSave(dataEntitys);
    }

    /**
     * 备案人员初始化后触发证件生成
     */
    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args) {
        super.endOperationTransaction(args);
        DynamicObject[] dataEntitys = args.getDataEntities();
        // Runs at the end of the transaction, so certificate generation sees the person rows
        // already processed.
        FIL_PER_INIT_DATA_SERVICE.initCertificate(dataEntitys);
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
    }
}
