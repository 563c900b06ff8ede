/*
 * Validates person init data in two stages: a license quota check, then per-row checks from
 * FilPerInitDataService. The license stage does not stop the second stage, so one row can carry
 * both a license message and its own row message. Row messages come back as a map keyed by row id
 * and are attached as fatal errors only when non-empty.
 */
package kd.sihc.soefam.opplugin.validator.init;

import java.util.Map;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sihc.soebs.common.constants.dto.response.cert.CertResDTO;
import kd.sihc.soefam.business.domain.init.FilPerInitDataService;
import kd.sihc.soefam.business.domain.license.LicenseService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;

import org.apache.commons.lang3.StringUtils;

public class FilPersonInitDataValidator extends HRDataBaseValidator {
    private static final Log LOG = LogFactory.getLog(FilPersonInitDataValidator.class);
    /** 许可服务 */
    private static final LicenseService LICENSE_SERVICE = (LicenseService) ServiceFactory.getService(LicenseService.class);
    @Override
    public void validate() {
        super.validate();
        ExtendedDataEntity[] dataEntityArray = this.getDataEntities();
        // 许可数量校验
        licenseValidate(dataEntityArray);
        FilPerInitDataService filPerInitService = new FilPerInitDataService();
        // All rows go to the service in one batch call rather than one call per row.
        Map<Long, String> msgMap = filPerInitService.getValidateMsgMap(dataEntityArray);
        for (ExtendedDataEntity dataEntity : dataEntityArray) {
            String msg = msgMap.get(dataEntity.getDataEntity().getLong("id"));
            if (StringUtils.isNotEmpty(msg)) {
                //有错误信息，作为致命错误加入
                this.addFatalErrorMessage(dataEntity, msg);
            }
        }
    }

    /**
     * 许可数量校验
     * @param dataEntityArray 待校验数据
     */
    public void licenseValidate(ExtendedDataEntity[] dataEntityArray) {
        // The quota is checked against the fixed "soefam_filperlist" key, without passing the
        // number of rows in this batch; only the success flag decides.
        CertResDTO<String> responseDto = LICENSE_SERVICE.checkLicenseNum("soefam_filperlist");
        //校验不通过，为每条数据添加返回的错误信息
        if (!responseDto.getSuccess()) {
            // A failure blocks the whole batch, since every row gets the same fatal message; an
            // empty array adds nothing.
            for (ExtendedDataEntity dataEntity : dataEntityArray) {
                this.addFatalErrorMessage(dataEntity, responseDto.getMessage());
            }
        }
    }
}
