package app.model.detail;

/**
 * Public fields with no defaults. The strings start null and id starts at 0.
 */
public class AppFileInfo {
    public int id;
    public String clientId;
    public String columnIcon;
    public String clientNumber;
    public String columnName;
}
