/*
 * Withdraws the filing of each person listed on a batch archive-box form. The entry rows of the
 * first data entity supply person ids, and the query service loads those persons. Each person then
 * receives the secregdate and secregexp of its matching row plus the cancelled status. All loaded
 * persons are written back in one update call inside the operation transaction.
 */
package kd.sihc.soefam.opplugin.web.filingspersonmg;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sihc.soefam.business.domain.filingspersonmg.FilPersonMgDomainService;
import kd.sihc.soefam.business.queryservice.FilPersonQueryService;
import kd.sihc.soefam.business.servicehelper.ServiceFactory;
import kd.sihc.soefam.common.enums.FilingStatusEnum;

public final class BatSecFilingsBoxCommitOp extends HRDataBaseOp {

    private static final FilPersonQueryService FIL_PERSON_QUERY_SERVICE = ServiceFactory.getService(FilPersonQueryService.class);
    private static final FilPersonMgDomainService PERSON_MG_DOMAIN_SERVICE = FilPersonMgDomainService.init();

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
    }

    /**
     * 撤销备案到档案盒开始执行操作事务
     */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject dataEntity = args.getDataEntities()[0];
        DynamicObjectCollection dynObjColl = dataEntity.getDynamicObjectCollection("entryentity");
        //获取备案人员信息
        List<Long> filPerIds = dynObjColl.stream().map(dynObj -> dynObj.getDynamicObject("filingper") != null ? dynObj.getLong("filingper.id") : 0L).collect(Collectors.toList());
        DynamicObject[] filPersonInfos = FIL_PERSON_QUERY_SERVICE.getFilPersonInfos(filPerIds);
        //备案人员信息中写入撤销备案信息
        for (DynamicObject filPerDyn : filPersonInfos) {
            for (DynamicObject dynObjEnt : dynObjColl) {
                // Persons are matched to rows by id in a nested loop, so with duplicate rows for
                // one person the last row's values win.
                if (filPerDyn.getLong("id") == dynObjEnt.getLong("filingper.id")) {
                    filPerDyn.set("secregdate", dynObjEnt.get("secregdate"));
                    filPerDyn.set("secregexp", dynObjEnt.get("secregexp"));
                    // Only the withdrawal fields and the status change here; the earlier regdate,
                    // regexp and employment values stay on the record.
                    filPerDyn.set("filingstatus", FilingStatusEnum.CANCEL_FILING.code);
                }
            }
        }
        //更新备案人员信息
        PERSON_MG_DOMAIN_SERVICE.update(filPersonInfos);
    }
}
