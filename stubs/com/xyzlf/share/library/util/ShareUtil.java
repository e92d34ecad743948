// Stand-in for xyzlf ShareLibrary's com.xyzlf.share.library.util.ShareUtil: shares through Android's own share sheet.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.xyzlf.share.library.bean.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The library's own WeChat/QQ channels are replaced by Android's ACTION_SEND chooser, which lets the user pick the
 * app; the channel is therefore not used. The chooser returns no share status to onActivityResult.
 */
public final class ShareUtil {
    private ShareUtil() {
    }

    /**
     * Opens the chooser for the entity: its title as subject, its content and link as text, and its image when that
     * is a local file (through the app's FileProvider, authority "<package>.fileprovider").
     */
    public static void startShare(Activity activity, int channel, ShareEntity entity, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!entity.isShareBigImg()) {
            send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{entity.getTitle(), entity.getContent(), entity.getUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        String image = entity.getImgUrl();
        if (!TextUtils.isEmpty(image) && new File(image).isFile()) {
            try {
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(image));
                send.putExtra(Intent.EXTRA_STREAM, uri);
                send.setType("image/*");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // The file lies outside the provider's paths: the text is shared without it.
            }
        }
        activity.startActivityForResult(Intent.createChooser(send, entity.getTitle()), requestCode);
    }

    /** Writes the bitmap as a PNG to the external cache dir (the internal one if there is none); null on failure. */
    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
