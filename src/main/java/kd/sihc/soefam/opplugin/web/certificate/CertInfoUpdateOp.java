/*
 * Saves edits to a single certificate-info record. The stored record is loaded by the form's id,
 * the editable fields are copied onto it, and the loaded object is written back through the
 * certificate domain service, so fields not copied keep their stored values.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.certificate.CertificateDomainService;
import kd.sihc.soefam.business.queryservice.CertificateQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;
import kd.sihc.soefam.common.constants.ocr.OcrParamConstants;

public final class CertInfoUpdateOp extends HRDataBaseOp implements OcrParamConstants, CertificateConstants {

    private static final CertificateQueryService CERTIFICATE_QUERY_SERVICE = ServiceFactory.getService(CertificateQueryService.class);
    private static final CertificateDomainService DOMAIN_SERVICE = ServiceFactory.getService(CertificateDomainService.class);

    /**
     * Adds no properties beyond the parent's.
     */
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs eventArgs) {
        super.onPreparePropertys(eventArgs);
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject[] dataEntities = args.getDataEntities();
        // Only the first data entity is used.
        DynamicObject certinfo = dataEntities[0];
        Long fid = certinfo.getLong("id");
        // The stored record is loaded and updated, rather than the form object being saved
        // directly. A null result would fail at the next line.
        DynamicObject dynamicObject = CERTIFICATE_QUERY_SERVICE.queryCertInfoByFid(fid);
        dynamicObject.set("certnumber", certinfo.getString("certnumber"));
        dynamicObject.set("signdate", certinfo.getDate("signdate"));
        dynamicObject.set("pervaldate", certinfo.getDate("pervaldate"));
        // getLocaleString copies the multilingual value, with every language, for signorg,
        // signplace and remarks.
        dynamicObject.set("signorg", certinfo.getLocaleString("signorg"));
        dynamicObject.set("signplace", certinfo.getLocaleString("signplace"));
        dynamicObject.set("remarks", certinfo.getLocaleString("remarks"));
        // The face image is copied as its string value.
        dynamicObject.set("faceimage", certinfo.getString("faceimage"));

        // Writes back only the single loaded object.
        DOMAIN_SERVICE.updateCertInfo(new DynamicObject[]{dynamicObject});
    }
}
