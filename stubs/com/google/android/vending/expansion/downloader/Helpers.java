// Replacement for the Google Play expansion downloader's helpers (the library is not served):
// expansion file names and paths, the size check, and progress and state texts.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class Helpers {
    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    // <external storage>/Android/obb/<package>/<fileName>: the app's OBB folder.
    public static String generateSaveFileName(Context c, String fileName) {
        return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName() + "/" + fileName;
    }

    // True only for a file of exactly fileSize bytes; a wrong-size file is deleted when asked.
    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File f = new File(generateSaveFileName(c, fileName));
        if (!f.exists()) return false;
        if (f.length() == fileSize) return true;
        if (deleteFileOnMismatch) f.delete();
        return false;
    }

    // Bytes per millisecond -> kilobytes per second, e.g. 2.048f -> "2.00".
    public static String getSpeedString(float bytesPerMillisecond) {
        return String.format(Locale.US, "%.2f", bytesPerMillisecond * 1000 / 1024);
    }

    // Milliseconds -> "h:mm:ss", or "m:ss" under an hour, e.g. 65000 -> "1:05".
    public static String getTimeRemaining(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    // Bytes -> "done MB / total MB", e.g. 524288, 1048576 -> "0.50MB / 1.00MB".
    public static String getDownloadProgressString(long overallProgress, long overallTotal) {
        return String.format(Locale.US, "%.2fMB / %.2fMB", overallProgress / 1048576.0, overallTotal / 1048576.0);
    }

    public static int getDownloaderStringResourceIDFromState(int state) {
        switch (state) {
            case IDownloaderClient.STATE_IDLE: return R.string.state_idle;
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST: return R.string.state_paused_by_request;
            case IDownloaderClient.STATE_FAILED_UNLICENSED: return R.string.state_failed_unlicensed;
            // Every other code gives state_unknown, while the library maps each of its many
            // download states to its own text.
            default: return R.string.state_unknown;
        }
    }
}
