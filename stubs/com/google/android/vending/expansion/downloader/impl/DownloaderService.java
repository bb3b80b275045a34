// Replacement for the Google Play expansion downloader's service base (the library is not served).
// Before any download it runs the licence check, whose licence-server stand-in always refuses: the
// client is told STATE_FAILED_UNLICENSED and nothing is downloaded.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

public abstract class DownloaderService extends Service {
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));
    private Messenger mClient;
    private int mState = IDownloaderClient.STATE_IDLE;
    private int mFlags;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicenseAndDownload();
        return START_NOT_STICKY;
    }

    // Stands in for the Google Play licence server, which is not reachable: it ALWAYS refuses,
    // whatever key, salt or setting is given, so no download ever starts.
    private void checkLicenseAndDownload() {
        Log.w(DownloadsDB.LOG_TAG, "licence check for " + getPackageName() + " (key "
                + (getPublicKey() == null ? "unset" : "set") + ", salt " + getSALT().length + " bytes): refused");
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
    }

    private boolean handle(Message msg) {
        switch (msg.what) {
            case DownloaderServiceMarshaller.MSG_CLIENT_UPDATED:
                mClient = msg.replyTo;
                setState(mState);
                return true;
            case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE:
                setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
                return true;
            case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE:
                checkLicenseAndDownload();
                return true;
            case DownloaderServiceMarshaller.MSG_SET_FLAGS:
                // Flags are only kept and logged; the library acts on them, such as allowing
                // downloads over cellular.
                mFlags = msg.arg1;
                Log.d(DownloadsDB.LOG_TAG, "download flags " + mFlags);
                return true;
        }
        return false;
    }

    // Keeps the state and sends it to the registered client.
    private void setState(int state) {
        mState = state;
        if (mClient == null) return;
        try {
            mClient.send(Message.obtain(null, DownloaderClientMarshaller.MSG_STATE_CHANGED, state, 0));
        } catch (RemoteException e) {
            Log.e(DownloadsDB.LOG_TAG, "client unreachable", e);
        }
    }
}
