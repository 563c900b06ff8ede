/*
 * Audit operation for the no-foreign-contact application. It loads the process, personnel,
 * organisation, position, job and visa-process entry fields.
 * FAApplicationOpService.auditBeginOpHandle then handles the whole batch, and
 * CertificateApplicationService updates certificates for each audited bill within the same
 * transaction.
 */
package kd.sihc.soefam.opplugin.web.notgacapply;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.formservice.faapplication.FAApplicationOpService;

/**
 * @Description: 无境外交往 审核
 */
public final class NotGACApplyAuditOp extends HRDataBaseOp {

    /**
     * Created directly rather than through ServiceFactory, and shared across all invocations of
     * this plugin.
     */
    private static final CertificateApplicationService CERTIFICATE_APPLICATION_SERVICE = new CertificateApplicationService();

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs args) {
        super.onPreparePropertys(args);
        args.getFieldKeys().add("processstatus");//流程状态
        args.getFieldKeys().add("filpermanage");//证件管理人员ID
        args.getFieldKeys().add("vispersonentity");//境外人员信息
        args.getFieldKeys().add("affcompany");//所属公司
        args.getFieldKeys().add("inorg");//所属行政组织
        args.getFieldKeys().add("inposition");//所属岗位
        args.getFieldKeys().add("company");//申办公司
        args.getFieldKeys().add("adminorg");//申办行政组织
        args.getFieldKeys().add("position");//申办岗位
        args.getFieldKeys().add("injob");
        args.getFieldKeys().add("job");
        // Nested keys such as employee.globalperson.id and the visaprocessentity subfields are
        // listed explicitly so the data entities passed to the transaction contain them.
        args.getFieldKeys().add("employee.globalperson.id");//全局ID
        args.getFieldKeys().add("visaprocessentity");
        args.getFieldKeys().add("visaprocessentity.ischecked");
        args.getFieldKeys().add("visaprocessentity.certpromattertype");
        args.getFieldKeys().add("visaprocessentity.certtype");
    }

    @Override
    public void beginOperationTransaction(final BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // The batch-level audit handling runs before the per-bill certificate update, so
        // batchUpdateNewCert receives each entity after auditBeginOpHandle has processed the
        // batch.
        FAApplicationOpService.auditBeginOpHandle(args);
        final DynamicObject[] dataEntities = args.getDataEntities();
        for (DynamicObject auditDataEntity : dataEntities) {
            CERTIFICATE_APPLICATION_SERVICE.batchUpdateNewCert(auditDataEntity);
        }

    }
}
