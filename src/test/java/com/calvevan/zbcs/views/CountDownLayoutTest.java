/*
 * Builds CountDownLayout rows and gives each {days, hours, minutes, seconds} through setTimes. It
 * calls run() as one tick and reads the boxes at children 0, 2 and 4. Two rows ticked one after
 * the other must keep separate counts.
 */
package com.calvevan.zbcs.views;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The countdown row shows its own remaining time, one second less each tick. */
@RunWith(RobolectricTestRunner.class)
public class CountDownLayoutTest {

	private static String shown(CountDownLayout row) {
		return ((TextView) row.getChildAt(0)).getText() + ":" + ((TextView) row.getChildAt(2)).getText() + ":"
				+ ((TextView) row.getChildAt(4)).getText();
	}

	@Test
	public void eachRowCountsDownInItsOwnBoxes() {
		CountDownLayout first = new CountDownLayout(RuntimeEnvironment.getApplication());
		CountDownLayout second = new CountDownLayout(RuntimeEnvironment.getApplication());
		// 2 h 30 min 0 s minus one second gives 2:29:59, and 5 min 3 s gives 0:5:2.
		first.setTimes(new long[] { 0, 2, 30, 0 });
		second.setTimes(new long[] { 0, 0, 5, 3 });
		first.run();
		second.run();
		assertEquals("2:29:59", shown(first));
		assertEquals("0:5:2", shown(second));
	}

	@Test
	public void daysCountIntoTheHourBoxAndTheCountStopsAtZero() {
		CountDownLayout row = new CountDownLayout(RuntimeEnvironment.getApplication());
		// 1 day and 2 hours is 26:00:00, so one tick shows 25:59:59 because days add into the hour
		// box.
		row.setTimes(new long[] { 1, 2, 0, 0 });
		row.run();
		assertEquals("25:59:59", shown(row));

		// One second reaches 0:0:0 on the first tick, and the extra tick must not go below zero.
		row.setTimes(new long[] { 0, 0, 0, 1 });
		row.run();
		row.run(); // the tick after zero
		assertEquals("0:0:0", shown(row));
	}
}
