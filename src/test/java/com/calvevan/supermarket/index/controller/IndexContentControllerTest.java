/*
 * Drives the home page inside a Robolectric-built index activity. It clicks each content button
 * and checks which page the flipper then shows. Each test starts with a logged-out global user and
 * the Choreographer paused. The same reset runs after each test, so the global user object and the
 * statistics URLs do not carry over into the next test. The shop button is checked last and on its
 * own, because it switches tab instead of pushing a page onto the home tab.
 */
package com.calvevan.supermarket.index.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvevan.supermarket.discount.view.DiscountView;
import com.calvevan.supermarket.eposter.view.EposterView;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.register.DataObject.UserInfoObj;
import com.calvevan.supermarket.register.view.LoginView;
import com.calvevan.supermarket.scoreshop.view.ScoreshopView;
import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The home page's buttons. */
@RunWith(RobolectricTestRunner.class)
public class IndexContentControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Before
	public void framesFollowTheClock() {
		// the pages' loading spinners repeat without end; Robolectric would draw their frames at once
		ShadowChoreographer.setPaused(true);
		// Calling the @After method here as well means the test starts logged out even if
		// something that ran earlier left a user in the shared globals.
		loggedOut();
	}

	@After
	public void loggedOut() {
		Vars.global_UserInfoObj = new UserInfoObj();
		Vars.statisticsUrl.clear();
	}

	@Test
	public void buttonsOpenPostersScoreShopAndDiscountsAndTheShopButtonSwitchesTab() {
		IndexAcitivity index = Robolectric.buildActivity(IndexAcitivity.class).setup().get();
		View home = index.indexController.view.instance;
		// Each pair is a button id and the class expected as the tag of the page that button
		// pushes.
		Object[][] buttons = { { R.id.eposterbtn, EposterView.class }, { R.id.scoreshopbtn, ScoreshopView.class },
				{ R.id.discountbtn, DiscountView.class } };
		for (Object[] button : buttons) {
			home.findViewById((Integer) button[0]).performClick();
			Looping.run(400);
			// The pushed page must stay on tab 0. Popping it and looping again brings the flipper
			// back to the home page before the next button is clicked.
			assertTrue(((Class<?>) button[1]).isInstance(index.view.flipper.getCurrentView().getTag()));
			assertEquals(0, index.currentSelectedTab);
			index.PopViewController();
			Looping.run(400);
		}
		assertEquals(3, index.indexController.scoreshopController.contentType);

		// With nobody logged in, the shop tab shows the login page, and the search button is
		// hidden there.
		home.findViewById(R.id.onlineshopbtn).performClick();
		assertEquals(1, index.currentSelectedTab);
		assertTrue(index.view.flipper.getCurrentView().getTag() instanceof LoginView);
		assertEquals(View.GONE, index.view.searchbtn.getVisibility());
	}
}
