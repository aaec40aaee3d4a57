/*
 * Logs in by mobile number as a member with no card, whose member centre shows the bind button,
 * then drives the bind and request-card forms. Binding returns to the member centre with the
 * barcode area shown. The score appears only after the test runs the score service the app asked
 * for, as the system would. The request test checks the form through what the server stored.
 */
package com.calvevan.supermarket.myinfo.controller;

import static com.calvevan.supermarket.myinfo.MemberPages.login;
import static com.calvevan.supermarket.myinfo.MemberPages.runStartedService;
import static com.calvevan.supermarket.myinfo.MemberPages.title;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.supermarket.myinfo.service.GetUserScoreService;
import com.calvevan.supermarket.myinfo.view.BindCardView;
import com.calvevan.supermarket.myinfo.view.MyInfoView;
import com.calvevan.supermarket.myinfo.view.RequestCardView;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A member without a card (lisi) binds a shop card, or asks for a new one. */
@RunWith(RobolectricTestRunner.class)
public class BindCardControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	private IndexAcitivity index;
	private MyInfoView centre;

	@Before
	public void loginWithoutCard() {
		index = MemberPages.start();
		// Spinner position 3 logs in by mobile number.
		login(index, 3, "13800138002", "654321");
		centre = index.myinfoController.view;
		// Lets the member centre finish loading before the bind button's visibility is checked.
		Looping.run(300);
		assertEquals(View.VISIBLE, centre.bindbtn.getVisibility());
	}

	@Test
	public void bindShowsTheCardAndBindingAgainShowsTheRepeatAnswer() {
		centre.bindbtn.performClick();
		assertEquals("绑定会员卡", title(index));
		BindCardView form = index.myinfoController.bindCardController.view;
		form.edit_cardnumber.setText("8800100000002");
		form.edit_mobilenumber.setText("13800138002");
		form.edit_idcardnumber.setText("420103199002020022");
		form.registerbtn.performClick();

		Looping.until(() -> "会员中心".equals(title(index)));
		assertEquals(View.VISIBLE, centre.tiaomalayout.getVisibility());
		assertEquals(View.GONE, centre.bindbtn.getVisibility());
		// Robolectric records started services but does not run them, so the test builds and runs
		// the last score service that was started.
		runStartedService(GetUserScoreService.class);
		Looping.until(() -> centre.userpoint.getText().length() > 0);
		assertEquals("8800100000002", centre.usercard.getText().toString());
		// The score is shown as a decimal string, here 300.0.
		assertEquals("300.0", centre.userpoint.getText().toString());

		centre.changebindcardbtn.performClick();
		ShadowToast.reset();
		// The bind form still holds the same card number. Sending it again makes the server answer
		// that the card is already bound, and the page stays on the bind form.
		form.registerbtn.performClick();
		Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该会员卡已被绑定", ShadowToast.getTextOfLatestToast());
		assertEquals("绑定会员卡", title(index));
	}

	@Test
	public void requestCardSendsItsForm() {
		centre.bindbtn.performClick();
		// The page's only entry, the bind page's request button, is hidden; its listener is set.
		index.myinfoController.bindCardController.view.requestcardbtn.performClick();
		assertEquals("申请会员卡", title(index));
		RequestCardView form = ((RequestCardView) index.view.flipper.getCurrentView().getTag());
		// Going by the stored keys checked below, the field named for the ID number carries the
		// real name, and the one named for the card number carries the ID number.
		form.edit_idcardnumber.setText("李四");
		form.edit_mobilenumber.setText("13800138002");
		form.edit_cardnumber.setText("420103199002020022");
		form.requestcardbtn.performClick();

		Looping.until(() -> "会员中心".equals(title(index)));
		assertEquals("数字会员卡申请成功", ShadowToast.getTextOfLatestToast());
		// The first card application the server stored, as a map from form keys to values.
		Map<String, String> sent = server.server().store().cardApplications.get(0);
		assertEquals("李四", sent.get("realName"));
		assertEquals("13800138002", sent.get("bindPhone"));
		assertEquals("420103199002020022", sent.get("identityNum"));
		// After the request, the member centre also comes to show the barcode area.
		Looping.until(() -> centre.tiaomalayout.getVisibility() == View.VISIBLE);
	}
}
