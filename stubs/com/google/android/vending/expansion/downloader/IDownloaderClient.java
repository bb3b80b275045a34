// Replacement for the Google Play expansion downloader's client interface (the library is not
// served), with this replacement's own state codes.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient {
    int STATE_IDLE = 1;
    int STATE_PAUSED_BY_REQUEST = 2;
    int STATE_FAILED_UNLICENSED = 3;

    void onServiceConnected(Messenger m);

    void onDownloadStateChanged(int newState);

    void onDownloadProgress(DownloadProgressInfo progress);
}
