package com.calvevan.testsupport;

import static org.junit.Assert.assertEquals;

import android.app.Service;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Checks that a polling service started twice runs one polling thread, which ends when the service is destroyed. */
public final class PollingService {

	private PollingService() {
	}

	/** The live threads whose class is nested in the service's class. */
	private static long threadsOf(Class<?> service) {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith(service.getName() + "$")).count();
	}

	public static void startTwiceThenDestroy(Class<? extends Service> service) {
		long before = threadsOf(service);
		ServiceController<? extends Service> controller = Robolectric.buildService(service).create()
				.startCommand(0, 1).startCommand(0, 2);
		assertEquals(before + 1, threadsOf(service));
		controller.destroy();
		Looping.until(() -> threadsOf(service) == before);
	}
}
