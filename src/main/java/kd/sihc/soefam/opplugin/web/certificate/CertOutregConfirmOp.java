/*
 * Confirms a batch of outgoing registrations. Each entry row of the first data entity becomes a
 * new registration record linked to the certificate and its existing certinfo. Certificate status
 * is recalculated for "out_reg". The previous latest records are demoted to latestrecord "0", and
 * the new records are then saved as latest. No certificate info is created here; the certificate's
 * current one is reused.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.domain.certificate.helper.CertOutregHelper;
import kd.sihc.soefam.common.constants.certificate.CertificateConstants;

/**
 * 证件外派登记-保存操作
 */
public final class CertOutregConfirmOp extends HRDataBaseOp implements CertificateConstants {
    private static CertOutregHelper CERTOUTREGHELPER = CertOutregHelper.init();
    /**
     * Both fields are shared by every instance of this operation.
     */
    private static CertificateApplicationService CERTIFICATEAPPLICATIONSERVICE = new CertificateApplicationService();

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject dataEntity = args.getDataEntities()[0];
        DynamicObjectCollection entity = dataEntity.getDynamicObjectCollection("entryentity");
        List<DynamicObject> saveDynObjList = new ArrayList<>(entity.size());
        List<Long> certIdList = new ArrayList<>(8);
        // Collects the certificate objects themselves, whose status is recalculated.
        List<DynamicObject> updateCertObjectList = new ArrayList<>(entity.size());

        entity.forEach(dyObj -> {
            // Each row adds one record, one id and one certificate, duplicates included.
            buildUpdateData(saveDynObjList, certIdList, updateCertObjectList, dyObj);
        });
        //计算证件状态 - 外派登记部分
        CERTIFICATEAPPLICATIONSERVICE.initCertificateManageStatus("out_reg",updateCertObjectList.toArray(new DynamicObject[0]));
        // Must run before save. Otherwise the new records, flagged "1", would be found and
        // demoted.
        DynamicObject[] certList = queryHistoryData(certIdList);
        CERTOUTREGHELPER.update(certList);
        CERTOUTREGHELPER.save(saveDynObjList.toArray(new DynamicObject[0]));
    }

    /**
     * Loads only the latestrecord field of the current latest records for these certificates and
     * sets each flag to "0" in memory. The result, null or empty as queried, is returned for
     * update.
     */
    private DynamicObject[] queryHistoryData(List<Long> certIdList) {
        QFilter qFilter = new QFilter("certificate", QCP.in, certIdList);
        qFilter.and(new QFilter("latestrecord", QCP.equals, "1"));
        DynamicObject[] certList = CERTOUTREGHELPER.query("latestrecord", qFilter.toArray());
        if (certList != null && certList.length > 0) {
            Arrays.stream(certList).forEach(dynamicObject -> {
                dynamicObject.set("latestrecord", "0");
            });
        }
        return certList;
    }

    private void buildUpdateData(List<DynamicObject> saveDynObjList,
                                 List<Long> certIdList, List<DynamicObject> dynamicObjectList, DynamicObject dyObj) {
        DynamicObject dynamicObject = CERTOUTREGHELPER.generateEmptyDynamicObject();
        DynamicObject certificateObj = dyObj.getDynamicObject("certificateentity");
        // The certificate's current certinfo is reused, so the record points at existing
        // information rather than at a new one.
        DynamicObject certInfoObj = certificateObj.getDynamicObject("certinfo");

        certIdList.add(certificateObj.getLong("id"));
        dynamicObjectList.add(certificateObj);
        dynamicObject.set("certificate", certificateObj);
        dynamicObject.set("certinfo", certInfoObj);
        dynamicObject.set("outdate", dyObj.get("outdate"));
        dynamicObject.set("receiver", dyObj.get("receiver"));
        dynamicObject.set("remark", dyObj.get("remark"));
        // The new record becomes the latest; the previous latest records are demoted by
        // queryHistoryData.
        dynamicObject.set("latestrecord", "1");
        dynamicObject.set("outreason", dyObj.get("outreason"));
        saveDynObjList.add(dynamicObject);
    }

}
