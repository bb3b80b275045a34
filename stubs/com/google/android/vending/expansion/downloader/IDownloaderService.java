// Replacement for the Google Play expansion downloader's service interface (the library is not
// served): the requests a client sends to the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

/**
 * Lacks the library's abort and status requests.
 */
public interface IDownloaderService {
    void requestPauseDownload();

    void requestContinueDownload();

    void setDownloadFlags(int flags);

    void onClientUpdated(Messenger clientMessenger);
}
