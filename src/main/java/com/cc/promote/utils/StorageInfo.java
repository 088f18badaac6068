/*
 * Reports free space under a directory in megabytes, returning 100 when StatFs fails or reports no
 * free space.
 */
package com.cc.promote.utils;

import android.os.StatFs;

public class StorageInfo {
    public float getAvailableMegabytes(String rootDir) {
        float megaInternal = 100;

        try {
            StatFs iStat = new StatFs(rootDir);
            // The cast to long comes before the multiply so large volumes do not overflow int;
            // 4096-byte blocks times 262144 free blocks is 1073741824 bytes, which gives 1024.0.
            long iAvailable = (long) iStat.getBlockSize()
                    * iStat.getFreeBlocks();
            megaInternal = iAvailable / 1024L / 1024.0F;
            megaInternal = megaInternal > 0 ? megaInternal : 100;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return megaInternal;
    }

}
