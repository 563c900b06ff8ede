/*
 * Runs inside the disable operation on manage-org range records. It keeps the records whose enable
 * flag is "0" and reloads them by id through ManageOrgRangeQueryService. It then collects their
 * manageorg ids and passes that list to ManageOrgApplicationService.updateFilPerManage within the
 * same transaction. onPreparePropertys makes sure manageorg is loaded.
 */
package kd.sihc.soefam.opplugin.web.manageorg;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.application.service.manageorg.ManageOrgApplicationService;
import kd.sihc.soefam.business.queryservice.ManageOrgRangeQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.constants.filingsperson.FilPersonConstants;

/**
 * @Description: 管理组织停用后更新 证件管理范围
 */
public final class ManageOrgDisableOp extends HRDataBaseOp implements FilPersonConstants {

    /**
     * One service instance from ServiceFactory, shared by every invocation of this plugin.
     */
    private static final ManageOrgApplicationService MANAGE_ORG_APPLICATION_SERVICE = ServiceFactory.getService(ManageOrgApplicationService.class);

    @Override
    public void onPreparePropertys(final PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("manageorg");
    }

    @Override
    public void beginOperationTransaction(final BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        final DynamicObject[] dataEntities = args.getDataEntities();
        // Only entities whose enable string equals "0" are counted; if none match, the list is
        // empty and nothing below runs, so no IN query or update is issued.
        final List<Long> idList = Arrays.stream(dataEntities).filter(dy -> HRStringUtils.equals(dy.getString("enable"), "0"))
                .map(dy -> dy.getLong("id")).collect(Collectors.toList());
        if (!idList.isEmpty()) {
            final QFilter filter = new QFilter("id", "in", idList);
            // The range records are queried again by the same ids, and each result adds its
            // manageorg.id; duplicates are kept, so two ranges on one org add that id twice.
            final DynamicObject[] manOrgRangeList = ManageOrgRangeQueryService.getManOrgRangeByFilter(filter);
            //获取停用的管理组织id
            final List<Long> orgIdList = Arrays.stream(manOrgRangeList).map(dy -> dy.getLong("manageorg.id")).collect(Collectors.toList());
            // 更新 证件管理范围
            MANAGE_ORG_APPLICATION_SERVICE.updateFilPerManage(orgIdList);
        }
    }
}
