// Replacement for the Google Play expansion downloader's download database (the library is not
// served): only its log tag is used.
package com.google.android.vending.expansion.downloader.impl;

public class DownloadsDB {
    public static final String LOG_TAG = "ObbDownloader";
}
