package app.control.core.util;

import j.f.a.net.ReportHelper;

/**
 * Length checks for the arrays that arrive with remote updates. ReportHelper holds the same two
 * checks; these hand on to them.
 */
public class ArrayChecks {

    public static boolean hasMinIntLength(int[] array, int len) {
        return ReportHelper.hasMinIntLength(array, len);
    }

    public static boolean hasMinObjectLength(Object[] array, int len) {
        return ReportHelper.hasMinObjectLength(array, len);
    }
}
