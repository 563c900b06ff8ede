/*
 * Stand-in for the sibling application's identity service. It really checks type CN01 numbers
 * (18 characters, a real birth date, ISO 7064 MOD 11-2 check digit) and answers null for other types.
 */
package kd.sihc.soebs.business.cadre.file;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class HspmIdentityServiceImpl {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    public Boolean validIdentityCardNo(Long personId, String cardType, String number) {
        if (!"CN01".equals(cardType)) {
            return null;
        }
        if (number == null || !number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(number.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_DIGITS.charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }
}
