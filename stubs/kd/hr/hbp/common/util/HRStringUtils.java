/*
 * Stand-in for the host platform's string helper.
 */
package kd.hr.hbp.common.util;

import java.util.Objects;

public final class HRStringUtils {

    private HRStringUtils() {
    }

    public static boolean equals(String left, String right) {
        return Objects.equals(left, right);
    }
}
