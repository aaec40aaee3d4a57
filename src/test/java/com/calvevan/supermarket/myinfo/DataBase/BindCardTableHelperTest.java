/*
 * Writes two cards through the table helper and reads them back by user id and token. Only the
 * matching card must return, with its bind status and barcode bitmap intact.
 */
package com.calvevan.supermarket.myinfo.DataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.calvevan.supermarket.myinfo.DataObject.BindCardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A table helper of the app stores a card with its barcode picture and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTableHelperTest {

	@Test
	public void storesAndReadsBackACard() {
		BindCardTableHelper helper = new BindCardTableHelper(RuntimeEnvironment.getApplication());
		Bitmap barcode = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		barcode.eraseColor(Color.BLUE);
		BindCardResult card = new BindCardResult();
		card.setCardNo("8800001");
		card.setUserId("12");
		card.setUserToken("tok");
		card.setBindStatus(1);
		card.setCardBarCodeImage(barcode);
		// A positive return is taken as a successful insert.
		assertTrue(helper.AddBindCardSql(card) > 0);

		BindCardResult other = new BindCardResult();
		other.setCardNo("8800002");
		other.setUserId("13");
		other.setUserToken("tok2");
		// A second card for another user and token, which the query below must leave out.
		helper.AddBindCardSql(other);

		List<BindCardResult> found = helper.GetAllBindCardObjectList("12", "tok");
		assertEquals(1, found.size());
		assertEquals("8800001", found.get(0).getCardNo());
		assertEquals(1, found.get(0).getBindStatus());
		// The barcode survives the round trip: a 4×2 picture filled blue comes back 4 pixels wide,
		// with a blue pixel inside.
		assertEquals(4, found.get(0).getCardBarCodeImage().getWidth());
		assertEquals(Color.BLUE, found.get(0).getCardBarCodeImage().getPixel(1, 1));
	}
}
