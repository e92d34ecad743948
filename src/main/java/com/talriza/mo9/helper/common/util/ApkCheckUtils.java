package com.talriza.mo9.helper.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talriza.mo9.helper.common.TalrizaApp;

public class ApkCheckUtils {

    /**
     * True when the file at path is an APK that the package manager can read.
     */
    public static boolean isLegalApk(String path) {
        try {
            PackageInfo info = TalrizaApp.getInstance().getPackageManager()
                    .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
