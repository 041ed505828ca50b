package com.zalrero.dzy.common.util;

import java.util.regex.Pattern;

/**
 * Input checks used before a request is sent.
 */
public class ExampleUtil {

    /**
     * 11 digits, a mainland mobile number: 1, then 3-9, then nine digits (e.g. 13800138000).
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
