/*
 * Checks login input by matching the whole string against a regular expression; s must not be
 * null.
 */
package com.miveto.shakelove.common;

public class AccountValidator {

    /** 11 位、1 开头的手机号 */
    public static boolean isMobileNumber(String s) {
        return s.matches("1\\d{10}");
    }

    public static boolean isEmail(String s) {
        return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
