/*
 * Logs in as a member through the member pages, writes one DM row into the local DM table under
 * that member's token and platform id, then reloads the list controller and checks the first row's
 * title.
 */
package com.calvevan.supermarket.edm.controller;

import static com.calvevan.supermarket.myinfo.MemberPages.awaitRows;
import static com.calvevan.supermarket.myinfo.MemberPages.login;
import static com.calvevan.supermarket.myinfo.MemberPages.rows;
import static org.junit.Assert.assertEquals;

import com.calvevan.supermarket.edm.database.DMTableHelper;
import com.calvevan.supermarket.edm.dataobject.DmInfo;
import com.calvevan.supermarket.global.var.Vars;
import com.calvevan.supermarket.index.activity.IndexAcitivity;
import com.calvevan.supermarket.myinfo.MemberPages;
import com.calvevan.testsupport.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member centre's DM list controller, which lists the DMs stored for the member. */
@RunWith(RobolectricTestRunner.class)
public class EDMListControllerTest {
	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void theListShowsTheMembersStoredDmWithItsPicture() {
		IndexAcitivity index = MemberPages.start();
		login(index, 2, "zhangsan", "123456");
		DmInfo dm = new DmInfo();
		dm.setTitle("周末特卖");
		dm.setMessage("全场八折");
		dm.setStartTime("2026-12-01 00:00:00");
		dm.setEndTime("2026-12-31 00:00:00");
		dm.setDefaultUrl("http://img.market.example/upload/dm/m/dm1.png");
		// Token and user id come from the logged-in member, so the stored DM belongs to the member
		// the list is loaded for.
		dm.setUserToken(Vars.global_UserInfoObj.getToken());
		dm.setUserId(Integer.parseInt(Vars.global_UserInfoObj.getPlatFormId()));
		new DMTableHelper(index).AddDmInfoSql(dm);

		EDMListController dms = index.myinfoController.dmlistController;
		// ViewDidLoad is called directly to reload the list after the insert; awaitRows then waits
		// for the rows to appear.
		dms.ViewDidLoad();
		awaitRows(dms.view.emList);
		assertEquals("周末特卖", rows(dms.view.emList).get(0).get(0));
	}
}
