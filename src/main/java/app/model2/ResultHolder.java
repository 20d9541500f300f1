package app.model2;

/**
 * Result envelope posted through EventReporter.postHolder. For example, code 1700 follows an app
 * row update.
 */
public class ResultHolder {
    public int code;

    /**
     * Stays -1 until a producer sets it.
     */
    public int listId = -1;
    public Object data;
}
