/*
 * Mutable pair of a public integer code and an untyped value.
 */
package app.rtc;

public class ResultHolder {
    public int code;
    public Object value;
}
