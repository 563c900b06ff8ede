/*
 * Delete operation plugin for manage-org range bills that only adds manageorg to the fields loaded
 * before validation.
 */
package kd.sihc.soefam.opplugin.web.manageorg;

import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.hr.hbp.opplugin.web.HRCoreBaseBillOp;

public final class MgOrgRangeDelOp extends HRCoreBaseBillOp {

	@Override
	public void onPreparePropertys(final PreparePropertysEventArgs e) {
		super.onPreparePropertys(e);
		//给需要校验的字段给值
		e.getFieldKeys().add("manageorg");
	}
}
