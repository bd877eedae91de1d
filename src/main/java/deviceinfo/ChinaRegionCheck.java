package deviceinfo;

import android.os.Build;

/**
 * Whether the device runs API 26 (O) or later, from which a watch with the cn.google feature is no
 * longer counted as a China Google device.
 */
public final class ChinaRegionCheck {

    public static boolean applies() {
        // 26 is Build.VERSION_CODES.O; the check holds from that level up.
        return Build.VERSION.SDK_INT >= 26;
    }
}
