// Replacement for the Google Play expansion downloader's service marshaller (the library is not
// served): a proxy that sends a client's requests to the download service as Messages.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.impl.DownloadsDB;

public class DownloaderServiceMarshaller {
    public static final int MSG_REQUEST_PAUSE = 1;
    public static final int MSG_REQUEST_CONTINUE = 2;
    public static final int MSG_SET_FLAGS = 3;
    public static final int MSG_CLIENT_UPDATED = 4;

    public static IDownloaderService CreateProxy(Messenger service) {
        return new IDownloaderService() {
            private void send(int what, int arg1, Messenger replyTo) {
                // Flags travel in arg1 and the client in replyTo, where the library puts both in a
                // Bundle.
                Message m = Message.obtain(null, what, arg1, 0);
                m.replyTo = replyTo;
                try {
                    service.send(m);
                } catch (RemoteException e) {
                    Log.e(DownloadsDB.LOG_TAG, "service request " + what + " failed", e);
                }
            }

            public void requestPauseDownload() { send(MSG_REQUEST_PAUSE, 0, null); }

            public void requestContinueDownload() { send(MSG_REQUEST_CONTINUE, 0, null); }

            public void setDownloadFlags(int flags) { send(MSG_SET_FLAGS, flags, null); }

            public void onClientUpdated(Messenger client) { send(MSG_CLIENT_UPDATED, 0, client); }
        };
    }
}
