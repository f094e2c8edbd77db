/*
 * Mutable string pair; the no-argument constructor leaves both key and value null.
 */
package app.pair;

public class KeyValue {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public KeyValue(String key , String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue() {

    }

}
