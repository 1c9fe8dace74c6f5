/*
 * Pins StrUtils' number checks with fixed inputs, each asserted as accepted or rejected.
 */
package com.fenmezo.ui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MDN rules that activation and dialling rest on. */
public class StrUtilsTest {

	@Test
	public void dialableAllowsOneLeadingPlusOnly() {
		assertTrue(StrUtils.isDialable("+15551234567"));
		assertTrue(StrUtils.isDialable(""));
		assertFalse(StrUtils.isDialable("+1555+1234"));
		assertFalse(StrUtils.isDialable("*86"));
		assertFalse(StrUtils.isDialable("555%231"));
	}

	@Test
	public void validPhoneNumberNeedsTenDigitsOfValue() {
		assertTrue(StrUtils.isValidPhoneNumber("5551234567"));
		assertTrue(StrUtils.isValidPhoneNumber("+15551234567"));
		// Nine digits fail, and the next case shows that a leading plus does not count as a tenth
		// digit.
		assertFalse(StrUtils.isValidPhoneNumber("555123456"));
		assertFalse(StrUtils.isValidPhoneNumber("+123456789"));
		// Ten digits alone are not sufficient: this one is rejected.
		assertFalse(StrUtils.isValidPhoneNumber("0000000001"));
	}
}
