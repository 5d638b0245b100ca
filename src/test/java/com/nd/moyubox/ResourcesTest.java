/*
 * Checks under Robolectric that fixed numeric drawable ids still resolve to the recharge channel
 * entry names expected of them, so a resource rebuild that shifts these ids fails here.
 */
package com.nd.moyubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** RechargeActivity and RechargeCustomActivity write these drawable ids as numbers. */
	@Test
	public void pinnedChannelDrawablesKeepTheNumbersTheCodeWrites() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("recharge_channel_czk", res.getResourceEntryName(2130838226));
		assertEquals("recharge_channel_zfb", res.getResourceEntryName(2130838233));
		assertEquals("recharge_channel_cft", res.getResourceEntryName(2130838225));
		assertEquals("recharge_channel_dx", res.getResourceEntryName(2130838227));
		assertEquals("recharge_channel_back", res.getResourceEntryName(2130838223));
		// Resolving the entry name does not load the file; fetching the drawable also confirms the
		// id decodes to an image.
		assertNotNull(res.getDrawable(2130838226));
	}
}
