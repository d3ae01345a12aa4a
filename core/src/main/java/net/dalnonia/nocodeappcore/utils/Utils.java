/*
 * Checks email format with one regular expression, compiled once and shared by every call.
 */
package net.dalnonia.nocodeappcore.utils;

import java.util.regex.Pattern;

public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /** A plain email-format check: name@domain.tld. */
    public static boolean validateEmail(String email) {
        return EMAIL.matcher(email).matches();
    }
}
