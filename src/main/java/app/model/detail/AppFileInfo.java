package app.model.detail;

/**
 * Public fields with no defaults. The strings start null and count starts at 0.
 */
public class AppFileInfo {
    public int count;
    public String hash;
    public String name;
    public String path;
    public String url;
}
