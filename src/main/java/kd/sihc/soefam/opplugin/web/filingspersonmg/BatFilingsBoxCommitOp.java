/*
 * Marks each filing person listed on a batch archive-box form as recorded.
 * beginOperationTransaction reads the entry rows of the first data entity only and gathers the
 * referenced person ids. It loads those persons through the query service and copies each matching
 * row's regdate, regexp and employment fields onto them. The whole patched array then goes to the
 * domain service's update in one call, inside the operation transaction.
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

public final class BatFilingsBoxCommitOp extends HRDataBaseOp {

    /**
     * Both services are static, so every instance of this operation shares them; the query service
     * is looked up once, when the class loads.
     */
    private static final FilPersonQueryService FIL_PERSON_QUERY_SERVICE = ServiceFactory.getService(FilPersonQueryService.class);
    private static final FilPersonMgDomainService PERSON_MG_DOMAIN_SERVICE = FilPersonMgDomainService.init();

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
    }

    /**
     * 备案到档案盒开始执行操作事务
     */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        super.beginOperationTransaction(args);
        DynamicObject dataEntity = args.getDataEntities()[0];
        DynamicObjectCollection dynObjColl = dataEntity.getDynamicObjectCollection("entryentity");
        //获取备案人员信息
        List<Long> filPerIds = dynObjColl.stream().map(dynObj -> dynObj.getDynamicObject("filingper") != null ? dynObj.getLong("filingper.id") : 0L).collect(Collectors.toList());
        DynamicObject[] filPersonInfos = FIL_PERSON_QUERY_SERVICE.getFilPersonInfos(filPerIds);
        //设置备案信息，备案状态，已备案
        for (DynamicObject filPerDyn : filPersonInfos) {
            // Every loaded person is compared with every row; if two rows name the same person,
            // the later row's values are written last and remain.
            for (DynamicObject dynObjEnt : dynObjColl) {
                if (filPerDyn.getLong("id") == dynObjEnt.getLong("filingper.id")) {
                    filPerDyn.set("regdate", dynObjEnt.get("regdate"));
                    filPerDyn.set("regexp", dynObjEnt.get("regexp"));
                    filPerDyn.set("filingstatus", FilingStatusEnum.RECORDED.code);
                    //备案人员任职信息
                    filPerDyn.set("company", dynObjEnt.getString("company"));
                    filPerDyn.set("depemp", dynObjEnt.getString("depemp"));
                    filPerDyn.set("position", dynObjEnt.getString("position"));
                    filPerDyn.set("job", dynObjEnt.getString("job"));
                }
            }
        }
        //更新备案人员信息
        PERSON_MG_DOMAIN_SERVICE.update(filPersonInfos);
    }

}
