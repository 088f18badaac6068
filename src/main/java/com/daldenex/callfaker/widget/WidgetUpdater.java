/*
 * Broadcasts the standard widget-update action limited to this app's package, so only the app's
 * own receivers get it; no widget ids are attached.
 */
package com.daldenex.callfaker.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the app's home-screen widgets to redraw.
 */
public class WidgetUpdater {

    public static void update(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
