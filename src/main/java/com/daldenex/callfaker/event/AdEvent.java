package com.daldenex.callfaker.event;

/**
 * Posted when a native card was shown, so the main screen refreshes its tab.
 */
public class AdEvent {
}
