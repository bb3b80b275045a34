/*
 * Tests the expansion-file flow as the game sees it: a missing or wrong-sized OBB starts
 * SampleDownloaderService. Its state changes, check results and progress reach Unity's OBB object
 * as messages, which this class filters by method name.
 */
package com.evravio.seaplaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evravio.seaplaysdk.ObbDownloader.SampleDownloaderService;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class ObbTest extends GameTest {
    /**
     * Receiver prefix of those messages, trailing space included.
     */
    private static final String OBB = "UI Root Obb/UpdatePanel/CloseTween/HintConfirm ";

    private File obbFile() {
        return new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 1)));
    }

    private void writeObb(long size) throws Exception {
        // Parent folders are created first because the save path may not exist yet; setLength then
        // sizes the file without writing any content.
        obbFile().getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(obbFile(), "rw")) {
            f.setLength(size);
        }
    }

    private static List<String> obbCalls(String method) {
        // Strips the receiver, the method name and the separating space, leaving only the message.
        return unity().stream().filter(m -> m.startsWith(OBB + method + " "))
                .map(m -> m.substring(OBB.length() + method.length() + 1)).collect(Collectors.toList());
    }

    private void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SampleDownloaderService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the intent is checked and
        // delivered to the bound instance by hand.
        obb.get().onStartCommand(started, 0, 1);
        settle();
    }

    @Test
    public void absentObbStartsTheServiceWhoseLicenceCheckRefuses() {
        // With no key, the downloader's licence check refuses, giving STATE_FAILED_UNLICENSED.
        SampleDownloaderService.setPublicKey(null);
        launch();
        runStartedService();
        String refused = "" + IDownloaderClient.STATE_FAILED_UNLICENSED;
        assertEquals(refused, lastState());
        assertTrue(logs("ObbDownloader").toString(), logs("ObbDownloader").toString().contains("(key set"));
        // false pauses the download and true resumes it, which runs into the same refusal again.
        sdk.setDownloadState_Export(false);
        settle();
        assertEquals("" + IDownloaderClient.STATE_PAUSED_BY_REQUEST, lastState());
        sdk.setDownloadState_Export(true);
        settle();
        assertEquals(refused, lastState());
        sdk.setFlagsDownloadOverCellular_Export();
        settle();
        // Allowing downloads over mobile data is logged as flag value 1.
        assertTrue(logs("ObbDownloader").contains("download flags 1"));
    }

    private static String lastState() {
        List<String> states = obbCalls("OnDownloadStateChangedCallback");
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }

    @Test
    public void onlyAnObbOfTheExactSizeCountsAsDelivered() throws Exception {
        writeObb(1048576);
        launch();
        // A file of the expected size yields one check callback with an empty message and starts
        // no service.
        assertEquals(List.of(""), obbCalls("OnCheckXAPKZipFilesCallback"));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(obbFile().getPath(), sdk.getObbFilePath_Export());
        writeObb(1048577);
        // One byte more makes the same check fail: the service is started, the file is left
        // untouched and no further check callback is sent, so the count stays at one.
        sdk.getObbDownloaderSDK().checkXAPKZipFiles_Export();
        settle();
        runStartedService();
        assertEquals(1048577, obbFile().length());
        assertEquals(1, obbCalls("OnCheckXAPKZipFilesCallback").size());
    }

    @Test
    public void wifiSettingsAndProgressReachTheGame() {
        launch();
        sdk.openWifiSetting_Export();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Worked numbers: 3<<30 bytes in total and 3<<28 done give 3072 MB, 768 MB and 25%;
        // 3725000 ms is 1:02:05; 2.048 × 1000 / 1024 shows as 2.00 KB/s; the overall fields arrive
        // divided by 256, so 3221225472 becomes 12582912.
        sdk.getObbDownloaderSDK().onDownloadProgress(new DownloadProgressInfo(3L << 30, 3L << 28, 3725000, 2.048f));
        JSONObject p = JSON.parseObject(obbCalls("OnDownloadProgressChangedCallback").get(0));
        assertEquals("2.00 KB/s", p.getString("speedStr"));
        assertEquals("Time remaining: 1:02:05", p.getString("timeRemainingStr"));
        assertEquals("25%", p.getString("precentStr"));
        assertEquals(12582912, p.getIntValue("overallTotal"));
        assertEquals(3145728, p.getIntValue("overallProgress"));
        assertEquals("768.00MB / 3072.00MB", p.getString("fractionStr"));
    }
}
