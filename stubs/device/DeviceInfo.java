package device;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the Facebook SDK's device helper; languageOf gives the language of the device.
 */
public class DeviceInfo {
    public static String languageOf(Context context) {
        return Locale.getDefault().getLanguage();
    }
}
