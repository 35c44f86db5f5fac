/*
 * Reads the MAC address of the interface named wlan0 and formats it as hex text.
 */
package app.core.stats.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts for the device ids.
 */
public class NetworkUtils {

    /** The Wi-Fi interface's MAC address, "" when unavailable. */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first interface named wlan0, in any letter case, counts; if there is
                // none, the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Masking turns each signed byte into 0..255, giving two upper-case hex
                    // digits, so the bytes 0x0A and 0xFF become 0A:FF.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
