// Stand-in for xyzlf ShareLibrary's com.xyzlf.share.library.util.ManifestUtil: reads the app's WeChat key.
package com.xyzlf.share.library.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ManifestUtil {
    private ManifestUtil() {
    }

    /** The application meta-data "WEIXIN_APPKEY", or null when the manifest has none. */
    public static String getWeixinKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object key = info.metaData.get("WEIXIN_APPKEY");
            return key == null ? null : String.valueOf(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
