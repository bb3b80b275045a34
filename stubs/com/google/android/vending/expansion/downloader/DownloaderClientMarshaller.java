// Replacement for the Google Play expansion downloader's client marshaller (the library is not
// served): starts the download service and binds a client stub that gets its state changes.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

public class DownloaderClientMarshaller {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    private static final int DOWNLOAD_REQUIRED = 2;
    public static final int MSG_STATE_CHANGED = 10;

    // This replacement keeps no record of finished downloads (the caller has already found the
    // file missing), so a declared service is started and a download is needed.
    public static int startDownloadServiceIfRequired(Context c, PendingIntent notificationClient, Class<?> serviceClass)
            throws PackageManager.NameNotFoundException {
        ComponentName service = new ComponentName(c, serviceClass);
        c.getPackageManager().getServiceInfo(service, 0);
        // notificationClient is ignored here; the library hands it to the service in the start
        // intent.
        c.startService(new Intent().setComponent(service));
        return DOWNLOAD_REQUIRED;
    }

    public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass) {
        return new Stub(client, serviceClass);
    }

    private static class Stub implements IStub, ServiceConnection {
        private final IDownloaderClient mClient;
        private final Class<?> mServiceClass;
        private final Messenger mMessenger;
        private boolean mBound;

        Stub(IDownloaderClient client, Class<?> serviceClass) {
            mClient = client;
            mServiceClass = serviceClass;
            mMessenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
                // Only state changes reach the client; the library's stub also delivers progress
                // to onDownloadProgress, which is never called here.
                if (msg.what != MSG_STATE_CHANGED) return false;
                mClient.onDownloadStateChanged(msg.arg1);
                return true;
            }));
        }

        public Messenger getMessenger() { return mMessenger; }

        public void connect(Context c) {
            if (!mBound) {
                mBound = c.bindService(new Intent(c, mServiceClass), this, Context.BIND_AUTO_CREATE);
            }
        }

        public void disconnect(Context c) {
            if (mBound) {
                c.unbindService(this);
                mBound = false;
            }
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // A host that runs no service (Robolectric without a registered binder) hands over null.
            if (service != null) mClient.onServiceConnected(new Messenger(service));
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
