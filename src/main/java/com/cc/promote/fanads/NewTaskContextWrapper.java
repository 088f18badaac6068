/*
 * Context that starts activities from the application context and first adds
 * FLAG_ACTIVITY_NEW_TASK to each intent, since Android requires that flag when an activity is
 * started from outside an activity. FanAdLoader hands it to the native ad in place of the caller's
 * context.
 */
package com.cc.promote.fanads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Context wrapped from the application context that adds
 * {@code Intent.FLAG_ACTIVITY_NEW_TASK} to every intent it starts activities with
 */
@SuppressLint("NewApi")
public class NewTaskContextWrapper extends ContextWrapper {

	public NewTaskContextWrapper(Context base) {
		// Keeping only the application context means the wrapper never holds on to a passed-in
		// activity.
		super(base.getApplicationContext());
	}

	private static void addNewTaskFlag(Intent intent) {
		if (intent == null) {
			return ;
		}

		// Intents already carrying the bit are left as they are.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	private static void addNewTaskFlags(Intent[] intents) {
		if (intents == null) {
			return ;
		}

		for (Intent intent : intents) {
			addNewTaskFlag(intent);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		addNewTaskFlag(intent);
		super.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		addNewTaskFlag(intent);
		// Below API 16 the intent is flagged but not started.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.startActivity(intent, options);
		}
	}

	@Override
	public void startActivities(Intent[] intents) {
		addNewTaskFlags(intents);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.startActivities(intents);
		}
	}

	@Override
	public void startActivities(Intent[] intents, Bundle options) {
		addNewTaskFlags(intents);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.startActivities(intents, options);
		}
	}
}
