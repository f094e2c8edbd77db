/*
 * Holds an IdentityType together with its string value; the constructor sets both fields and no
 * method changes them afterward.
 */
package app.identity;

/**
 * 设备唯一标识
 */
public class DeviceIdentity {
    private IdentityType type;
    private String value;

    public DeviceIdentity(IdentityType type, String value) {
        this.type = type;
        this.value = value;
    }
    // 公用方法
    public IdentityType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

}
