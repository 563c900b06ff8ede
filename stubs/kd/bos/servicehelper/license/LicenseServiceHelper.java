/*
 * Stand-in for the host platform's licence check. No licence server is here: it always refuses.
 */
package kd.bos.servicehelper.license;

public final class LicenseServiceHelper {

    private LicenseServiceHelper() {
    }

    /** The refusal message for the entity's licence, or null when licensed; always a refusal. */
    public static String checkLicense(String entityNumber) {
        return "许可校验未通过：" + entityNumber + " 没有可用的许可。";
    }
}
