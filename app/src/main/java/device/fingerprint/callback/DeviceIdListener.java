package device.fingerprint.callback;

/**
 * Told the device id once it is known.
 */
public interface DeviceIdListener {
    void onDeviceId(String deviceId);
}
