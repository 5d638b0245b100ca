package com.nd.moyubox.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Full-width letters and digits turned to their ASCII forms and back. */
public class StringUtilsTest {

	@Test
	public void widthConversionsTouchOnlyTheLettersAndDigits() {
		assertEquals("AB1中", StringUtils.toHalfWidth("ＡＢ１中"));
		assertEquals("ＡＢ１中", StringUtils.fromHalfWidth("AB1中"));
	}
}
