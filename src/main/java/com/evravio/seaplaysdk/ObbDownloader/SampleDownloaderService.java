/*
 * Supplies the expansion-file downloader base with its licence key and salt. The key sits in a
 * static field, so whatever setPublicKey stored before the system creates the service is what
 * every instance returns, and it is null when never set.
 */
package com.evravio.seaplaysdk.ObbDownloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The game's expansion-file download service: gives the downloader base the Google Play licence
 * key (set from the SDK params) and the salt for its licence check.
 */
public class SampleDownloaderService extends DownloaderService {
    private static final byte[] SALT = new byte[] { 7, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107 };
    private static String publicKey;

    public static void setPublicKey(String key) {
        publicKey = key;
    }

    @Override
    public String getPublicKey() {
        return publicKey;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }
}
