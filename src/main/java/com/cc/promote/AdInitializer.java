/*
 * Saves the given email and password to PromotePrefs, then starts DownloadService once the current
 * time has passed the stored update time.
 */
package com.cc.promote;

import android.content.Context;
import android.content.Intent;

import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.service.DownloadService;

public class AdInitializer {

    public static void init(Context context, String email, String pwd) {
        PromotePrefs.setEmail(context, email);
        PromotePrefs.setPwd(context, pwd);

        //当前时间超过记录的更新时间，则启动下载服务
        long t = System.currentTimeMillis() - PromotePrefs.getUpdateTime(context);
        if (t > 0) {
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
        }
    }
}
