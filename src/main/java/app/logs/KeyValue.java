/*
 * Mutable pair of strings; InitParamsCallback.getFeedbackTypes returns a list of these.
 */
package app.logs;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
