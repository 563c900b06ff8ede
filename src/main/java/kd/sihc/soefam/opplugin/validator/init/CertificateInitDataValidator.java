/*
 * Rejects certificate init-data rows that fail the checks in FilPerCertInitDataService. All rows
 * go to the service in one call. The service returns messages keyed by row id, and each row with a
 * non-empty message gets it as a fatal error.
 */
package kd.sihc.soefam.opplugin.validator.init;

import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soefam.business.domain.init.FilPerCertInitDataService;

import org.apache.commons.lang3.StringUtils;

public class CertificateInitDataValidator extends HRDataBaseValidator {

    private static final Log LOG = LogFactory.getLog(CertificateInitDataValidator.class);

    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntityArray = this.getDataEntities();
        FilPerCertInitDataService certService = new FilPerCertInitDataService();
        Map<Long, String> msgMap = certService.getValidateMsgMap(dataEntityArray);
        for (ExtendedDataEntity dataEntity : dataEntityArray) {
            // Rows whose id has no entry in the map, or an empty message, pass; rows that share an
            // id get the same message.
            String msg = msgMap.get(dataEntity.getDataEntity().getLong("id"));
            if (StringUtils.isNotEmpty(msg)) {
                //有错误信息，作为致命错误加入
                this.addFatalErrorMessage(dataEntity, msg);
            }
        }
    }
}
