package com.daldenex.callfaker.incall;

/**
 * Whether a fake call is ringing now.
 */
public class CallAlarm {
    public static boolean isRunning;
}
