/*
 * Stand-in for the host platform's org service: the root admin org is the haos_adminorghrf7 row
 * that has no parent.
 */
package kd.hr.hbp.business.util;

import kd.bos.host.MemoryDb;

public final class OrgServiceUtil {

    private OrgServiceUtil() {
    }

    public static long getAdminRootOrgId() {
        return MemoryDb.rows("haos_adminorghrf7").stream().filter(org -> org.get("parent") == null)
                .mapToLong(org -> org.getLong("id")).findFirst().orElse(0L);
    }
}
