package com.talriza.mo9.helper.common.util;

import android.content.Context;

import com.talriza.mo9.helper.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes downloads (the update APK) to Constants.File.APK_SAVE_PATH.
 */
public class FileUtil {

    private static FileUtil instance;
    private UpdateUIListener updateUIListener;

    private FileUtil() {
    }

    /** The one instance; the save folder does not depend on the context. */
    public static synchronized FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    public void setUpdateUIListener(UpdateUIListener updateUIListener) {
        this.updateUIListener = updateUIListener;
    }

    /**
     * Writes body to the save folder under name, reporting each new whole percent (0..100) to the
     * listener on the calling thread. Returns false if writing failed.
     */
    public boolean writeApkResponseBodyToDisk(ResponseBody body, String name) {
        return write(body, name, true);
    }

    /**
     * Writes body to the save folder under name, without progress reports.
     */
    public boolean writeResponseBodyToDisk(ResponseBody body, String name) {
        return write(body, name, false);
    }

    /**
     * Deletes every file in the save folder.
     */
    public void deleteApkFolder() {
        File[] files = new File(Constants.File.APK_SAVE_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    private boolean write(ResponseBody body, String name, boolean report) {
        if (body == null) {
            return false;
        }
        File folder = new File(Constants.File.APK_SAVE_PATH);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, name);
        long total = body.contentLength();
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[4096];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (report && total > 0) {
                    int percent = (int) (written * 100 / total);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        notifyProgress(percent);
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        if (report) {
            notifyProgress(100);
        }
        return true;
    }

    private void notifyProgress(int percent) {
        if (updateUIListener != null) {
            updateUIListener.updateUI(percent);
        }
    }

    public interface UpdateUIListener {
        void updateUI(int percent);
    }
}
