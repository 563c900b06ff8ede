/*
 * Each subclass fixes an entity name and edits single records through updateRecord.
 */
package kd.sihc.soefam.business.domain.certificate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 证件登记记录Domain的公共部分：按登记记录id更新编辑后的字段和备注
 */
public class RegRecordDomainService extends HRBaseServiceHelper {

    public RegRecordDomainService(String entityName) {
        super(entityName);
    }

    /**
     * Loads the record by id, sets the one field and the remark, and updates only that record. If
     * no record has this id, nothing is written.
     */
    protected void updateRecord(Long regId, String field, Object value, String remark) {
        DynamicObject record = loadDynamicObject(new QFilter("id", QCP.equals, regId));
        if (record != null) {
            record.set(field, value);
            record.set("remark", remark);
            update(new DynamicObject[]{record});
        }
    }
}
