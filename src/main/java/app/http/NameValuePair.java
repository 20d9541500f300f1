package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NameValuePair {
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Only the value is UTF-8 URL-encoded and the name is used as it is. For example, value "a&b"
     * gives "q=a%26b".
     */
    @Override
    public String toString() {
        try {
            return name + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

}
