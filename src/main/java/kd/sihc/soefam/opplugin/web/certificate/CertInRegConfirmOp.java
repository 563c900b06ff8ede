/*
 * Confirms a batch of new storage-in registrations. Each entry row of the first data entity is
 * turned into a new registration record, a new certificate-info record and an updated certificate
 * object. The service then creates the certificate infos, and their ids are linked back onto both
 * the certificates and the new records. Certificate status is recalculated for "in_reg", and
 * earlier latest records are demoted before the new ones are saved with the latest flag. The
 * handled certificate ids are kept in an instance list, which onReturnOperation reports as the
 * operation's successful keys.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.plugin.args.ReturnOperationArgs;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.certificate.CertificateApplicationService;
import kd.sihc.soefam.business.domain.certificate.CertificateInRegDomainService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

/**
 * @desc 新增入库登记 - 确认操作
 */
public final class CertInRegConfirmOp extends HRDataBaseOp {
    /**
     * 入库登记Domain
     */
    private static final CertificateInRegDomainService CERTIFICATEINREGDOMAINSERVICE = CertificateInRegDomainService.init();
    private static final CertificateApplicationService CERTIFICATEAPPLICATIONSERVICE = ServiceFactory.getService(CertificateApplicationService.class);

    /**
     * Grows only at the end of beginOperationTransaction, after update and save have returned, and
     * is read in onReturnOperation. It holds certificate ids, not ids of the saved registration
     * records.
     */
    List<Object> successCertificateIdList = new ArrayList<>();

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        // Only the first data entity is processed; any others in the array are ignored.
        DynamicObject dataEntity = args.getDataEntities()[0];
        DynamicObjectCollection entity = dataEntity.getDynamicObjectCollection("entryentity");
        List<DynamicObject> saveDynObjList = new ArrayList<>(entity.size());
        List<Long> certIdList = new ArrayList<>(8);
        //证件管理表
        List<DynamicObject> updateCertObjectList = new ArrayList<>(entity.size());
        //证件信息表 - 新增分录数据，更新证件管理表的证件信息
        List<DynamicObject> certInfoList = new ArrayList<>(entity.size());
        entity.forEach(dyObj -> {
            // The four lists grow in step, one element per row, so index i of each list refers to
            // the same entry row.
            buildUpdateData(saveDynObjList, certIdList, updateCertObjectList, certInfoList, dyObj);
        });
        //计算证件状态 - 入库登记部分
        DynamicObject[] certInfoArray = CERTIFICATEAPPLICATIONSERVICE.initCertinfo("in_reg", certInfoList.toArray(new DynamicObject[0]));

        // Keys are certificate ids and values are the new certinfo ids. For example, certificate
        // 101 with certinfo 9001 gives {101=9001}. If two rows name the same certificate, the
        // merge function keeps the first certinfo id, so both rows end up pointing at it.
        Map<Long, Long> certInfoMap = Arrays.stream(certInfoArray).collect(Collectors.toMap(dynamicObject -> dynamicObject.getLong("certificate.id"), dynamicObject -> dynamicObject.getLong("id"), (v1, v2) -> v1));
        // Replaces the certinfo on each certificate with the id returned by initCertinfo. Map.get
        // returns null for a certificate that has no entry in the returned array.
        updateCertObjectList.forEach(dynamicObject -> dynamicObject.set("certinfo", certInfoMap.get(dynamicObject.getLong("id"))));
        // Overwrites the unsaved certinfo object set in buildUpdateData with the created id,
        // looked up through the certificate linked to the record.
        saveDynObjList.forEach(dynamicObject -> dynamicObject.set("certinfo", certInfoMap.get(dynamicObject.getLong("certificate.id"))));
        // Runs after the certinfo assignment, so the status calculation sees certificates that
        // already carry their new certinfo id.
        CERTIFICATEAPPLICATIONSERVICE.initCertificateManageStatus("in_reg", updateCertObjectList.toArray(new DynamicObject[0]));
        // Must run before save. Otherwise the query would also find the new records, which carry
        // latestrecord "1", and demote them.
        DynamicObject[] certList = queryHistoryData(certIdList);
        CERTIFICATEINREGDOMAINSERVICE.update(certList);
        CERTIFICATEINREGDOMAINSERVICE.save(saveDynObjList.toArray(new DynamicObject[0]));
        successCertificateIdList.addAll(certIdList);
    }

    /**
     * Loads only the latestrecord field of the current latest records for the given certificates
     * and flips each flag from "1" to "0" in memory. It returns whatever the query returned, null
     * or empty included, for the caller to update.
     */
    private DynamicObject[] queryHistoryData(List<Long> certIdList) {
        QFilter qFilter = new QFilter("certificate", QCP.in, certIdList);
        qFilter.and(new QFilter("latestrecord", QCP.equals, "1"));
        DynamicObject[] certList = CERTIFICATEINREGDOMAINSERVICE.query("latestrecord", qFilter.toArray());
        if (certList != null && certList.length > 0) {
            Arrays.stream(certList).forEach(dynamicObject -> {
                dynamicObject.set("latestrecord", "0");
            });
        }
        return certList;
    }

    /**
     * Builds one entry row's objects. dynamicObjectList receives the certificate itself, which is
     * modified in place here and later given its certinfo id and status.
     */
    private void buildUpdateData(List<DynamicObject> saveDynObjList,
                                 List<Long> certIdList, List<DynamicObject> dynamicObjectList, List<DynamicObject> certInfoList, DynamicObject dyObj) {
        DynamicObject dynamicObject = CERTIFICATEINREGDOMAINSERVICE.generateEmptyDynamicObject();
        DynamicObject certificateObj = dyObj.getDynamicObject("certificateentity");
        //新增证件信息
        DynamicObject certInfoObj = CertificateInRegDomainService.CERT_INFO_HELPER.generateEmptyDynamicObject();

        // The row's storagelocation is copied into the certificate's storageplace field, and is
        // also stored on the registration record below.
        certificateObj.set("storageplace", dyObj.get("storagelocation"));
        certificateObj.set("onfilenum", dyObj.get("onfilenum"));
        certInfoObj.set("certificate", certificateObj);
        certInfoObj.set("org", certificateObj.get("org"));
        certInfoObj.set("certnumber", dyObj.get("certnumber"));
        certInfoObj.set("signdate", dyObj.get("signdate"));
        certInfoObj.set("pervaldate", dyObj.get("pervaldate"));
        certInfoObj.set("signorg", dyObj.get("signorg"));
        certInfoObj.set("signplace", dyObj.get("signplace"));
        certInfoObj.set("remarks", dyObj.get("remarks"));
        certInfoObj.set("faceimage", dyObj.get("faceimageentity"));
        certInfoList.add(certInfoObj);
        // Duplicates are kept, so a certificate that appears on two rows is listed twice.
        certIdList.add(certificateObj.getLong("id"));
        dynamicObjectList.add(certificateObj);
        dynamicObject.set("certificate", certificateObj);
        dynamicObject.set("certinfo", certInfoObj);
        dynamicObject.set("storagedate", dyObj.get("storagedate"));
        dynamicObject.set("storagelocation", dyObj.get("storagelocation"));
        dynamicObject.set("remark", dyObj.get("remark"));
        // The new record becomes the latest one; the records demoted by queryHistoryData are the
        // previous latest ones.
        dynamicObject.set("latestrecord", "1");
        saveDynObjList.add(dynamicObject);
    }

    @Override
    public void onReturnOperation(ReturnOperationArgs e) {
        super.onReturnOperation(e);
        // Reports the collected certificate ids as the operation's success keys.
        operationResult.setSuccessPkIds(successCertificateIdList);
    }
}
