/*
 * Checks three model rules the jobs rest on: the argument string of a first attribute query, Java
 * serialization of the rolling news together with their entries, and reading a chat message's JSON
 * article list.
 */
package com.nd.moyubox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the jobs rest on that live in the models. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

	@Test
	public void initialAttributeQueryCarriesIdAndRangeWithoutPrimaryFlag() {
		// The string is the id 7 and the range 10-20 joined by a dash; the arguments 2, the label
		// and 0 leave no trace in it.
		assertEquals("7-10-20", new AttrQueryArgs(2, "10-20", "攻击:10-20", 7, 0).toArgsString());
	}

	@Test
	public void rollingNewsSerializeWithTheirEntries() throws Exception {
		NewRolls rolls = new NewRolls();
		rolls.list.add(new NewRoll());
		rolls.list.get(0).title = "新版本";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(rolls);
		// A round trip through bytes must bring the entry's title back with the list.
		NewRolls read = (NewRolls) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("新版本", read.list.get(0).title);
	}

	@Test
	public void publicArticleMessageListsItsArticles() {
		ChatItem item = new ChatItem();
		item.msg = "[{\"title\":\"a\",\"url\":\"http://a\",\"src\":\"/a.png\"},{\"title\":\"b\",\"url\":\"http://b\",\"src\":\"/b.png\"}]";
		ArrayList<ChatItem.SoftItem> list = item.getSoftList();
		assertEquals(2, list.size());
		assertEquals("http://b", list.get(1).url);
		item.msg = "plain text";
		// A message that is not such an array gives null, not an empty list.
		assertNull(item.getSoftList());
	}
}
