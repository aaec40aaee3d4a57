/*
 * Checks the rows of the More tab. Before each test, a system property sets the server's newest
 * version, the stored users are cleared, the shell is opened and the More tab is shown. Rows are
 * tapped by position. Confirm dialogs are answered through their OK button. The tests cover four
 * things: clearing the cache empties the web view files, the ACache entry and two settings, and
 * shows the new size; checking for updates needs a network and asks the server; an update found
 * starts the download service; and the help, feedback and about rows open their pages.
 */
package com.calvevan.zbcs.activities.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.calvevan.supermarket.zhongbai.splash.activity.R;
import com.calvevan.testsupport.Looping;
import com.calvevan.testsupport.StubServerRule;
import com.calvevan.zbcs.activities.MainTabHostActivity;
import com.calvevan.zbcs.activities.ShellTabs;
import com.calvevan.zbcs.activities.common.AdWebviewActivity;
import com.calvevan.supermarket.more.DataObject.MoreObject;
import com.calvevan.zbcs.configs.Configs;
import com.calvevan.zbcs.managers.CacheManagerPr;
import com.calvevan.zbcs.services.DownLoadService;
import com.calvevan.zbcs.utils.ACache;
import com.calvevan.zbcs.utils.ConfigDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {
	/**
	 * These are row positions in the more list, used both as the item position and as its id when
	 * tapping.
	 */
	private static final int HELP = 0, CLEAR_CACHE = 1, FEEDBACK = 2, CHECK_UPDATE = 3, ABOUT = 4;

	@Rule
	public StubServerRule server = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	private MainTabHostActivity shell;
	private MoreActivity more;

	@Before
	public void openTheMoreTab() {
		System.setProperty("stubserver.appVersion", "1.0"); // the server's newest is this app's own
		ShellTabs.noUsers();
		ShellTabs tabs = new ShellTabs(new Intent(app, MainTabHostActivity.class));
		shell = tabs.shell;
		shell.findViewById(R.id.more_bg).performClick();
		more = tabs.tab(MainTabHostActivity.MORE_TAB);
		// 300 ms lets the tab finish its first load before each test starts.
		Looping.run(300);
	}

	@After
	public void seedVersion() {
		// Clearing the property after each test means the next one starts from the server's seeded
		// version. The update test also clears it partway through.
		System.clearProperty("stubserver.appVersion");
	}

	private void tap(int position) {
		ListView list = more.findViewById(R.id.morelistview);
		// The click passes no row view, only the position, which also serves as the id.
		list.performItemClick(null, position, position);
		Looping.run(200);
	}

	private static void write(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Each file is 300 KiB of zeros. Two files make 614400 bytes, about 0.586 MiB, which the
		// cache row shows as 0.59M.
		out.write(new byte[300 * 1024]);
		out.close();
	}

	private static Dialog confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Clicks OK on the most recently shown dialog, then lets 100 ms run for whatever the click
		// starts.
		dialog.findViewById(R.id.okbtn).performClick();
		Looping.run(100);
		return dialog;
	}

	@Test
	public void clearCacheEmptiesTheWebAppAndImageCachesAndTheSettings() throws Exception {
		CacheManagerPr caches = new CacheManagerPr();
		File page = new File(caches.getWebviewCachePath(app), "index.appcache");
		File db = new File(caches.getWebviewDbPath(app), "Databases.db");
		write(page);
		write(db);
		// The cached page and both settings give the clear action something to remove besides the
		// files.
		ACache.get(app).put("homecache", "<html/>");
		ConfigDataUtil.setStringValue(app, "seckillId", "3");
		ConfigDataUtil.setStringValue(app, "SPLASH_IMG_PATH", "http://img.mall-app.example/splash.png");
		shell.findViewById(R.id.home_bg).performClick();
		shell.findViewById(R.id.more_bg).performClick(); // the row shows the size when the tab is shown
		MoreObject row = (MoreObject) ((ListView) more.findViewById(R.id.morelistview)).getAdapter().getItem(CLEAR_CACHE);
		assertTrue(row.getTitleText(), row.getTitleText().endsWith("0.59M"));

		tap(CLEAR_CACHE);
		Dialog dialog = confirm();
		// The confirm dialog must close itself after OK.
		assertFalse(dialog.isShowing());
		assertFalse(page.exists());
		assertFalse(db.exists());
		assertNull(ACache.get(app).getAsString("homecache"));
		assertEquals("", ConfigDataUtil.getStringValue(app, "seckillId"));
		assertEquals("", ConfigDataUtil.getStringValue(app, "SPLASH_IMG_PATH"));
		// Once cleared, the row's size reads 0M.
		assertTrue(row.getTitleText(), row.getTitleText().endsWith(" 0M"));
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateNeedsANetworkAsksTheServerAndTellsWhatItFound() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getActiveNetworkInfo();
		// With no active network, the check stops at the network error toast without asking the
		// server.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(CHECK_UPDATE);
		assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(mobile); // a mobile network, no wifi
		tap(CHECK_UPDATE);
		// The server's newest version is 1.0, the app's own, so the answer is the up-to-date
		// toast.
		Looping.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		System.clearProperty("stubserver.appVersion"); // the seed's newest: 2.0.1
		tap(CHECK_UPDATE);
		// A newer version brings up a dialog whose title carries the version number and whose body
		// carries the server's notes.
		Looping.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 2.0.1", ((TextView) dialog.findViewById(R.id.titletext)).getText().toString());
		assertEquals("新增扫码积分，修复已知问题", ((TextView) dialog.findViewById(R.id.contenttext)).getText().toString());
		confirm();
		// Confirming starts DownLoadService with the APK URL for 2.0.1 under the downloadUrl
		// extra.
		Intent download = ShellTabs.nextService(DownLoadService.class);
		assertEquals("http://d.market.example/download/supermarket-2.0.1.apk", download.getStringExtra("downloadUrl"));
	}

	@Test
	public void helpFeedbackAndAboutOpenTheirPages() {
		// Expected URL and title for each row, in the same order as the rows array. Help uses a
		// fixed URL; feedback and about come from Configs.
		String[][] pages = {{"http://user.shop.example/help21.html", "帮助中心"},
				{Configs.userfeedback_html5_url, "意见反馈"}, {Configs.about_html5_url, "关于"}};
		int[] rows = {HELP, FEEDBACK, ABOUT};
		for (int i = 0; i < rows.length; i++) {
			tap(rows[i]);
			// started() is keyed by class name, and each pass reads the AdWebviewActivity intent
			// that its own tap started.
			Intent page = ShellTabs.started().get(AdWebviewActivity.class.getName());
			assertEquals(pages[i][0], page.getStringExtra("url"));
			assertEquals(pages[i][1], page.getStringExtra("title"));
		}
	}
}
