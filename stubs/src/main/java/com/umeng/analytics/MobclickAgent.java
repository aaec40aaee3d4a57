/*
 * Stand-in for Umeng analytics MobclickAgent, a plain stand-in for an analytics service: every
 * call is accepted and nothing is sent; the onEvent calls keep the events they are given
 * ("id", "id:label", "id:{attributes}") in getEvents(), so a test can read what reached it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
	private static final List<String> events = new ArrayList<String>();

	/** The events the onEvent calls were given, oldest first. */
	public static synchronized List<String> getEvents() {
		return events;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		events.add(eventId + ":" + label);
	}

	public static synchronized void onEvent(Context context, String eventId, int count) {
		events.add(eventId + ":" + count);
	}

	public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
		events.add(eventId + ":" + attributes);
	}

	public static void onEventDuration(Context context, String eventId, long duration) {
	}

	public static void onEventDuration(Context context, String eventId, String label, long duration) {
	}

	public static void onEventDuration(Context context, String eventId, Map<String, String> attributes, long duration) {
	}

	public static void onEventBegin(Context context, String eventId) {
	}

	public static void onEventBegin(Context context, String eventId, String label) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}

	public static void onEventEnd(Context context, String eventId, String label) {
	}
}
