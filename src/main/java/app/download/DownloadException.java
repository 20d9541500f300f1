package app.download;

/**
 * A failed download block, with one of the DownloadThread error codes 3006 to 3010.
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
