/*
 * Saves certificate initialization rows into the certificate data and then deletes the processed
 * initialization rows. The hooks run in order and share state through deleteIds. onAddValidators
 * fills in the root administrative org when none is set, beforeExecuteOperationTransaction records
 * the row ids, and beginOperationTransaction passes the rows to doSave.
 * afterExecuteOperationTransaction finally deletes the recorded ids.
 */
package kd.sihc.soefam.opplugin.web.init;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.OrgServiceUtil;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.init.FilPerCertInitDataService;
import kd.sihc.soefam.opplugin.validator.init.CertificateInitDataValidator;

/**
 * 描述：证件信息初始化数据保存操作
 */
public final class CertificateInitDataOp extends HRDataBaseOp {

    private static final FilPerCertInitDataService FIL_PER_CERT_INIT_DATA_SERVICE = new FilPerCertInitDataService();
    private static final Log LOG = LogFactory.getLog(CertificateInitDataOp.class);
    /**
     * Filled before the transaction and read after it, so it carries ids between the two hooks of
     * one operation run; ids are only ever added here.
     */
    private List<Long> deleteIds = new ArrayList<>(10);

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        //如果新建组织为空，取行政组织管理的根节点
        super.onAddValidators(e);
        // Each entity's org is checked; the root org is written only onto the entities without one.
        long orgId = e.getDataEntities()[0].getLong("org.id");
        LOG.info("CertificateInitDataOp.onAddValidators.org : {}", orgId);
        DynamicObject[] withoutOrg = Arrays.stream(e.getDataEntities()).filter(certificate -> certificate.getLong("org.id") == 0L)
                .toArray(DynamicObject[]::new);
        if (withoutOrg.length > 0) {
            // The root org is loaded once, and the same object is assigned to those entities.
            DynamicObject orgDo = new HRBaseServiceHelper("haos_adminorghrf7").loadDynamicObject(new QFilter("id", "=",
                    OrgServiceUtil.getAdminRootOrgId()));
            Arrays.stream(withoutOrg).forEach(certificate -> certificate.set("org", orgDo));
            LOG.info("CertificateInitDataOp.onAddValidators.rootOrg : {}", OrgServiceUtil.getAdminRootOrgId());
            LOG.info("CertificateInitDataOp.onAddValidators.org : {}", e.getDataEntities()[0].getLong("org.id"));
        }
        e.addValidator(new CertificateInitDataValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        super.beforeExecuteOperationTransaction(args);
        DynamicObject[] dataEntitys = args.getDataEntities();
        for (DynamicObject certificate : dataEntitys) {
            // Ids are captured before doSave runs, so the list holds the ids the rows had when
            // they were submitted.
            deleteIds.add(certificate.getLong("id"));
        }
    }

    /**
     * 开始执行操作事务
     */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntitys = args.getDataEntities();
        FIL_PER_CERT_INIT_DATA_SERVICE.doSave(dataEntitys);
    }

    /**
     * 证件信息初始化后，删除证件初始化表信息
     */
    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        super.afterExecuteOperationTransaction(args);
        // The delete runs after the operation transaction has finished, separately from the save
        // in beginOperationTransaction.
        FIL_PER_CERT_INIT_DATA_SERVICE.delCertificateByIds(this.deleteIds);
    }
}
