/*
 * Four kinds of device identifier that a DeviceIdentity can carry, one of them EMPTY.
 */
package app.identity;

/**
 * 设备唯一标识
 */
public enum IdentityType {
    IMEI,
    UDID,
    SN,
    EMPTY
}
