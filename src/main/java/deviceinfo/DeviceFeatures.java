/*
 * Answers device-type questions from PackageManager system features, caching looked-up features in
 * static fields so later calls skip the lookup for the life of the process.
 */
package deviceinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceFeatures{

    public static Boolean watchFeatureCache;
    public static Boolean cachedFeatureC;
    public static Boolean cachedFeatureD;
    public static Boolean cnGoogleFeatureCache;

    @TargetApi(20)
    public static boolean isWatch(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watchFeatureCache == null) {
            watchFeatureCache = packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchFeatureCache.booleanValue();
    }

    @TargetApi(26)
    public static boolean isChinaGoogleDevice(Context context) {
        if (isWatch(context)) {
            // A watch below API 24 is reported as true without checking the cn.google feature or
            // the region.
            if (Build.VERSION.SDK_INT < 24) {
                return true;
            }
            if (cnGoogleFeatureCache == null) {
                cnGoogleFeatureCache = context.getPackageManager().hasSystemFeature("cn.google");
            }
            // Needs both the cached feature and a false result from ChinaRegionCheck.applies(),
            // which is called afresh each time.
            return cnGoogleFeatureCache.booleanValue() && !ChinaRegionCheck.applies();
        }
        return false;
    }

}
