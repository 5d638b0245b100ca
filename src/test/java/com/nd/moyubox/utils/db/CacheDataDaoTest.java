/*
 * Checks CacheDataDao as a store of JSON strings keyed by user and table. A second save with the
 * same user key and table replaces the earlier row instead of adding one. Rows are read back only
 * for the matching user and table, and a null user key is matched like any other key.
 */
package com.nd.moyubox.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheDataDaoTest {

	@Test
	public void moduleDataIsKeptPerUserAndReplacedOnTheNextSave() {
		Context context = RuntimeEnvironment.getApplication();
		CacheDataDao cache = new CacheDataDao();
		cache.saveOrUpdate(context, "u1", CacheDataDao.FRIENDS_TABLE, "[1]");
		cache.saveOrUpdate(context, "u1", CacheDataDao.FRIENDS_TABLE, "[1,2]");
		cache.saveOrUpdate(context, "u2", CacheDataDao.FLOWER_TABLE, "{}");

		List<CacheEntry> friends = cache.getList(context, "u1", CacheDataDao.FRIENDS_TABLE);
		assertEquals(1, friends.size());
		assertEquals("[1,2]", friends.get(0).data);
		assertEquals("u1", friends.get(0).ukey);
		assertTrue(friends.get(0).time > 0);
		// u2 saved only to the flower table and u1 only to friends, so crossing either the user or
		// the table must give an empty list rather than another user's row.
		assertTrue(cache.getList(context, "u2", CacheDataDao.FRIENDS_TABLE).isEmpty());
		assertTrue(cache.getList(context, "u1", CacheDataDao.FLOWER_TABLE).isEmpty());
	}

	@Test
	public void dataSavedWithoutAUserIsReadBackAndReplacedOnTheNextSave() {
		Context context = RuntimeEnvironment.getApplication();
		CacheDataDao cache = new CacheDataDao();
		// Even with a null user key the second save still finds the first row and replaces it,
		// leaving one entry.
		cache.saveOrUpdate(context, null, CacheDataDao.BEAST_LIST_TABLE, "[1]");
		cache.saveOrUpdate(context, null, CacheDataDao.BEAST_LIST_TABLE, "[1,2]");

		List<CacheEntry> beasts = cache.getList(context, null, CacheDataDao.BEAST_LIST_TABLE);
		assertEquals(1, beasts.size());
		assertEquals("[1,2]", beasts.get(0).data);
	}
}
