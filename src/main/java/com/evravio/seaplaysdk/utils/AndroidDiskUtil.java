/*
 * Measures free and total space on external storage and on the system partition with StatFs,
 * multiplying block count by block size and scaling the byte count down. The external-storage
 * methods return -1 unless storage is mounted. The system methods skip that check.
 */
package com.evravio.seaplaysdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class AndroidDiskUtil{

    /**
     * 获得sd卡剩余容量，即可用大小
     */
    public static long getSDCardAvailableSize() {
        //存储卡的状态，如果不存在或者不可用则返回-1
        String state = Environment.getExternalStorageState();
        //SD卡路径，一般的路径是：/mnt/sdcard
        File path = Environment.getExternalStorageDirectory();

        // Only the mounted state is measured. Any other state, including read-only, returns -1.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //StatFs，获得一组关于文件系统和磁盘容量的信息。采用Linux文件系统上stat命令相同的方法
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // The long multiplication runs before the divisions, and the divisions truncate. For
            // example, 1,000,000 blocks of 4096 bytes are 4,096,000,000 bytes, which gives 3906
            // MiB.
            return availCount * blockSize / 1024 / 1024; // 单位MiB
        } else {
            return -1;
        }
    }

    /**
     * 获得sd卡总容量，即总大小
     */
    private long getSDCardTotalSize() {
        String state = Environment.getExternalStorageState();
        //SD卡路径，一般的路径是：/mnt/sdcard
        File path = Environment.getExternalStorageDirectory();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            //StatFs，获得一组关于文件系统和磁盘容量的信息。采用Linux文件系统上stat命令相同的方法
            StatFs sf = new StatFs(path.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            // Dividing by 1000 twice gives decimal megabytes: the same 4,096,000,000 bytes give
            // 4096 here.
            return blockSize * blockCount / 1000 / 1000; // 单位MB
        } else {
            return -1;
        }
    }

    /**
     * 系统剩余容量
     */
    public static long getSystemAvailableSize() {
        // This reads the partition holding Environment.getRootDirectory().
        File path = Environment.getRootDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return availCount * blockSize / 1024 / 1024;// 单位M
    }

    /**
     * 系统总容量
     */
    public static long getSystemTotalSize() {
        File path = Environment.getRootDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        return blockSize * blockCount / 1024 / 1024; // 单位M
    }
}
