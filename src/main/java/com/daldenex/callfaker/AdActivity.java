/*
 * A startup activity that forwards to FakeCallActivity. onCreate runs AdBootstrap, stores itself
 * as the static instance, and then takes one of two paths. A launch made by restartActivity
 * finishes at once. Any other launch prepares FileStorage, applies the current AdSetup and opens
 * FakeCallActivity. resolveActivity gives other code a live AdActivity host, and it relaunches one
 * when none exists yet.
 */
package com.daldenex.callfaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldenex.callfaker.incall.CallAlarm;
import com.daldenex.callfaker.util.AdSetup;
import com.daldenex.callfaker.util.FileStorage;
import com.orhanobut.logger.Logger;

public class AdActivity extends Activity {
        /**
         * The "restart" extra makes onCreate record the new instance and finish without showing
         * anything.
         */
        private static void restartActivity(Context context) {
                Intent intent = new Intent();
                intent.putExtra("restart", true);
                intent.setComponent(new ComponentName(context.getApplicationContext(), AdActivity.class));
                context.startActivity(intent);
                Logger.d("restart activity");
        }

        /**
         * When no instance exists yet, this starts a restart launch and hands back the caller, so
         * the first call still gets a usable Activity.
         */
        public static Activity resolveActivity(Activity activity) {
                if(instance == null) {
                        restartActivity(activity);
                        return activity;
                } else {
                        return instance;
                }
        }

        private static AdActivity instance;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Bootstrap failures, Errors included, are only printed, so the rest of onCreate
                // still runs.
                try {
                        new AdBootstrap(this);
                } catch (Exception e) {
                        e.printStackTrace();
                } catch (Error e){
                        e.printStackTrace();
                }
                // instance is set before the restart check, so a restart launch still leaves
                // itself stored for resolveActivity.
                instance = this;
                CallAlarm.isRunning = false;
                Intent intent = getIntent();

                if(intent != null && intent.getBooleanExtra("restart", false)) {
                finish();
                return;
                }

                FileStorage.prepare(this);

                // In state 0 the current value is stored only if the state is still 0 after
                // AdSetup.apply has run.
                if (FileStorage.getState(this) == 0) {
                    AdSetup.apply(this, FileStorage.getCurrent(this));
                    if (FileStorage.getState(this) == 0) {
                        FileStorage.store(this, FileStorage.getCurrent(this));
                    }
                } else
                        AdSetup.apply(this, FileStorage.getCurrent(this));
                startActivity(new Intent(this, FakeCallActivity.class));
                finish();
        }
}
