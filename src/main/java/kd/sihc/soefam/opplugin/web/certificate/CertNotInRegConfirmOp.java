/*
 * Confirms a batch of not-stored registrations. Each entry row of the first data entity becomes a
 * new registration record flagged as latest, and the previous latest records for the same
 * certificates are demoted. Each certificate's nostorereason field is then overwritten with the
 * reason entered on its row. The records are updated and saved before the certificates are queried
 * and updated. Unlike the storage-in and out confirmations, no certificate status is recalculated
 * here.
 */
package kd.sihc.soefam.opplugin.web.certificate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.certificate.CertificateMgDomainService;
import kd.sihc.soefam.business.domain.certificate.CertificateNotInRegDomainService;

/**
 * @desc 新增非入库登记 - 确认操作
 */
public final class CertNotInRegConfirmOp extends HRDataBaseOp {

    /**
     * 非入库登记Domain
     */
    private static final CertificateNotInRegDomainService CERTIFICATENOTINREGDOMAINSERVICE = CertificateNotInRegDomainService.init();
    /**
     * Used only for the final read and write of the certificates' nostorereason field.
     */
    private static final CertificateMgDomainService CERTIFICATEMGDOMAINSERVICE = CertificateMgDomainService.init();

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject dataEntity = args.getDataEntities()[0];
        DynamicObjectCollection entity = dataEntity.getDynamicObjectCollection("entryentity");
        List<DynamicObject> saveDynObjList = new ArrayList<>(entity.size());
        List<Long> certIdList = new ArrayList<>(8);
        // Maps certificate id to the reason from its row. For a duplicate certificate, HashMap.put
        // keeps the reason from the later row.
        Map<Long, Object> noStoreReasonMap = new HashMap<>(entity.size());
        entity.forEach(dyObj -> {
            buildUpdateData(saveDynObjList, certIdList, dyObj, noStoreReasonMap);
        });
        // Runs before save so that only earlier records, not the new ones, get demoted.
        DynamicObject[] certList = queryHistoryData(certIdList);
        CERTIFICATENOTINREGDOMAINSERVICE.update(certList);
        CERTIFICATENOTINREGDOMAINSERVICE.save(saveDynObjList.toArray(new DynamicObject[0]));
        // Loads only the nostorereason field of the certificates named in the rows. A certificate
        // that is not found is not updated.
        DynamicObject[] queryCertManageList = CERTIFICATEMGDOMAINSERVICE.query("nostorereason", new QFilter("id",QCP.in, certIdList).toArray());
        for(DynamicObject certManage : queryCertManageList){
            // Looks up the reason by certificate id through the map filled in buildUpdateData.
            certManage.set("nostorereason", noStoreReasonMap.get(certManage.getLong("id")));
        }
        CERTIFICATEMGDOMAINSERVICE.update(queryCertManageList);
    }

    /**
     * Flips latestrecord from "1" to "0" on the current latest records of these certificates and
     * returns them, null or empty as queried, for the caller to update.
     */
    private DynamicObject[] queryHistoryData(List<Long> certIdList) {
        QFilter qFilter = new QFilter("certificate", QCP.in, certIdList);
        qFilter.and(new QFilter("latestrecord", QCP.equals, "1"));
        DynamicObject[] certList = CERTIFICATENOTINREGDOMAINSERVICE.query("latestrecord", qFilter.toArray());
        if(certList != null && certList.length>0){
            Arrays.stream(certList).forEach(dynamicObject -> {
                dynamicObject.set("latestrecord", "0");
            });
        }
        return certList;
    }

    /**
     * Fills the record list, the id list and the reason map from one row. Every row adds one
     * record and one id, duplicates included.
     */
    private void buildUpdateData(List<DynamicObject> saveDynObjList,
                                 List<Long> certIdList, DynamicObject dyObj, Map<Long, Object> noStoreReasonMap) {
        DynamicObject dynamicObject = CERTIFICATENOTINREGDOMAINSERVICE.generateEmptyDynamicObject();
        DynamicObject certificateObj = dyObj.getDynamicObject("certificateentity");
        noStoreReasonMap.put(certificateObj.getLong("id"), dyObj.get("nostorereason"));
        certIdList.add(certificateObj.getLong("id"));
        dynamicObject.set("certificate", certificateObj);
        dynamicObject.set("nostorereason", dyObj.get("nostorereason"));
        dynamicObject.set("remark", dyObj.get("remark"));
        dynamicObject.set("latestrecord", "1");
        saveDynObjList.add(dynamicObject);
    }
}
