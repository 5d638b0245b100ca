/*
 * Checks how ApiResponse reads a JSON envelope. Code 0 means success, msg is kept, and datasets
 * stays as its raw JSON text; when code is missing, code is -1 and the response is a failure.
 */
package com.nd.moyubox.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

	@Test
	public void envelopeWithCodeZeroIsSuccessAndKeepsDatasetsAsText() {
		ApiResponse response = new ApiResponse("{\"code\":0,\"msg\":\"ok\",\"datasets\":{\"id\":7}}");
		assertTrue(response.isSuccess());
		assertEquals("ok", response.msg);
		assertEquals("{\"id\":7}", response.datasets);
	}

	@Test
	public void envelopeWithoutCodeOrMalformedIsFailure() {
		ApiResponse missing = new ApiResponse("{\"msg\":\"x\"}");
		assertFalse(missing.isSuccess());
		assertEquals(-1, missing.code);
		// An HTML body is not JSON, so isSuccess is false here too, while any code that is present
		// is kept as given.
		assertFalse(new ApiResponse("<html>").isSuccess());
		assertEquals(3, new ApiResponse("{\"code\":3}").code);
	}
}
