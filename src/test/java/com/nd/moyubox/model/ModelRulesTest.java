package com.nd.moyubox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the jobs rest on that live in the models. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

	@Test
	public void initialAttributeQueryCarriesIdAndRangeWithoutPrimaryFlag() {
		// Only the id 7 and the range 10-20 reach the string, joined by dashes; the label and the
		// other numbers are left out.
		assertEquals("7-10-20", new AttrQueryArgs(2, "10-20", "攻击:10-20", 7, 0).toArgsString());
	}

	@Test
	public void publicArticleMessageListsItsArticles() {
		ChatItem item = new ChatItem();
		item.msg = "[{\"title\":\"a\",\"url\":\"http://a\",\"src\":\"/a.png\"},{\"title\":\"b\",\"url\":\"http://b\",\"src\":\"/b.png\"}]";
		ArrayList<ChatItem.SoftItem> list = item.getSoftList();
		assertEquals(2, list.size());
		assertEquals("http://b", list.get(1).url);
		item.msg = "plain text";
		// Text that does not parse as an article array gives null rather than an empty list.
		assertNull(item.getSoftList());
	}
}
