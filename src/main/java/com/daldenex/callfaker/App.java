/*
 * Sets up the process: starts InitThread when AdPreferences reports that init is needed, installs
 * CrashHandler as the default uncaught-exception handler, and silences Logger. Each step has its
 * own try, so one that fails does not skip the others. onLowMemory clears Glide's memory cache.
 */
package com.daldenex.callfaker;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.util.CrashHandler;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class App extends Application {
        @Override
        public void onCreate() {
                super.onCreate();

                try {
                        if (AdPreferences.getInstance(this).needsInit()) {
                                new InitThread(this).start();
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }

                try {
                        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
                } catch (Exception e) {
                        e.printStackTrace();
                }

                try {
                        // LogLevel.NONE turns off Logger output, including the Logger.d calls in
                        // the activities.
                        Logger.init().logLevel(LogLevel.NONE);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        @Override
        public void onLowMemory() {
                super.onLowMemory();
                Glide.get(this).clearMemory();
        }
}
