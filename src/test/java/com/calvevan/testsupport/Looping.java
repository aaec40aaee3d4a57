package com.calvevan.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Lets the app's worker threads (HTTP calls, timers) and the main looper run together, as they
 * do on a device: the main looper is idled in small steps of real and looper time.
 */
public final class Looping {

	private Looping() {
	}

	/** Runs for about this many milliseconds. */
	public static void run(long millis) {
		for (long t = 0; t < millis; t += 20) {
			step();
		}
	}

	/** Runs until the condition holds; fails after 10 s. */
	public static void until(BooleanSupplier condition) {
		if (!within(10000, condition)) {
			throw new AssertionError("condition not reached within 10 s");
		}
	}

	/** Runs until the condition holds or about this many milliseconds have passed; tells which. */
	public static boolean within(long millis, BooleanSupplier condition) {
		for (long t = 0; t < millis; t += 20) {
			if (condition.getAsBoolean()) {
				return true;
			}
			step();
		}
		return false;
	}

	private static void step() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
