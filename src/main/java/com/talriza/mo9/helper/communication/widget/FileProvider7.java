package com.talriza.mo9.helper.communication.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A Uri for a file to hand to another app (e.g. the camera's output): a content Uri of the app's
 * FileProvider from Android 7 on, a file Uri before.
 */
public class FileProvider7 {

    public static final String AUTHORITY = "com.talriza.mo9.helper.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
