package com.calvevan.supermarket.register.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID number rule registration rests on: 18 digits with check code and birth date, 15 digits. */
public class IDCardTest {
	private final IDCard idCard = new IDCard();

	@Test
	public void eighteenDigitsNeedTheCheckCodeAndARealBirthDate() {
		assertTrue(idCard.verify("420102198801010018"));
		assertTrue(idCard.verify("11010519491231002x"));
		assertFalse(idCard.verify("420102198801010012"));
		// 2月30日 does not exist; its check code is right for the digits.
		assertFalse(idCard.verify("420102198802300017"));
		assertFalse(idCard.verify("4201021988010100X1"));
	}

	@Test
	public void fifteenDigitsNeedARealBirthDate() {
		assertTrue(idCard.verify("110105491231002"));
		assertFalse(idCard.verify("110105491331002"));
		assertFalse(idCard.verify("11010549123100X"));
		assertFalse(idCard.verify("1101054912310"));
	}
}
