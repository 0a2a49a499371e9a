/*
 * Tells whether a text is a plain decimal number, such as "113.3" or "-95", before the callers
 * parse it; "-", "" and "获取中..." are not.
 */
package com.cybedex.networkengineer;

import java.util.regex.Pattern;

public class JudgeIsNumber {
    //可带负号的整数或小数
    private static final Pattern NUMBER = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");

    public static boolean isNum(String str) {
        if (str == null) {
            return false;
        }
        return NUMBER.matcher(str).matches();
    }
}
