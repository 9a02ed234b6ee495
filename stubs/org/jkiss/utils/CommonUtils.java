// Stand-in of the host tool: the value helpers that this plug-in calls.
package org.jkiss.utils;

public class CommonUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static String notEmpty(String value) {
        return value == null ? "" : value;
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(notEmpty(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * NaN when the value is not a number.
     */
    public static double toDouble(String value) {
        try {
            return Double.parseDouble(notEmpty(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public static boolean toBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    public static boolean getBoolean(String value, boolean defaultValue) {
        return isEmpty(value) ? defaultValue : toBoolean(value);
    }
}
