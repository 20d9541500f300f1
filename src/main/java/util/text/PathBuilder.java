package util.text;

/**
 * Joins strings into paths, URLs and form values.
 */
public class PathBuilder {

    /** A builder that starts with start; append more and call toString. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concatInt(String start, int value) {
        return start + value;
    }

    public static String concatString(String start, String value) {
        return start + value;
    }

    /** dir (which ends with "/") + name + ext, e.g. the finished ".apk" file of a download. */
    public static String buildApkPath(String dir, String name, String ext) {
        return dir + name + ext;
    }

    /** dir (which ends with "/") + name, e.g. the file a download writes to. */
    public static String buildPath(String dir, String name) {
        return dir + name;
    }
}
