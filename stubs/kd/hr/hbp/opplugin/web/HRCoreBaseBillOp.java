/*
 * Stand-in for the host platform's base of bill operation plug-ins.
 */
package kd.hr.hbp.opplugin.web;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;

public class HRCoreBaseBillOp extends AbstractOperationServicePlugIn {
}
