/*
 * Parses start-up config JSON with JsonUtils.fromJson into AppLoading, then checks the look-ups
 * screens make in it. These are public accounts by id, their top-level and child menus, and the
 * quick-news entry.
 */
package com.nd.moyubox.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.moyubox.model.apploging.PublicMenuItem;
import com.nd.moyubox.utils.JsonUtils;

import java.util.ArrayList;

import org.junit.Test;

/** The start-up config (request 1-0) as the app parses it, and the look-ups the screens make in it. */
public class AppLoadingTest {

	private static AppLoading parse(String json) {
		return JsonUtils.fromJson(json, AppLoading.class);
	}

	@Test
	public void publicAccountsAndTheirMenusAreFoundById() {
		AppLoading loading = parse("{\"pubuser\":[{\"id\":1,\"name\":\"助手\",\"avtar\":\"/pub/1.png\"}],"
				+ "\"pubmenu\":[{\"id\":10,\"name\":\"活动\",\"pubid\":1,\"type\":0,\"pid\":0},"
				+ "{\"id\":11,\"name\":\"签到\",\"pubid\":1,\"type\":1,\"pid\":10},"
				+ "{\"id\":12,\"name\":\"帮助\",\"pubid\":1,\"type\":1,\"pid\":0},"
				+ "{\"id\":20,\"name\":\"别家\",\"pubid\":2,\"type\":1,\"pid\":0}]}");
		// Account ids are looked up as strings, and an id absent from "pubuser" gives null.
		assertEquals("/pub/1.png", loading.getPublicAccount("1").avtar);
		assertNull(loading.getPublicAccount("2"));

		// Only menus of pubid 1 with pid 0 are kept, in input order: 活动 and 帮助. Item 11 has parent
		// 10, and item 20 belongs to pubid 2.
		ArrayList<PublicMenuItem> bar = loading.getPublicMenuList(1);
		assertEquals(2, bar.size());
		assertEquals("活动", bar.get(0).name);
		assertEquals("帮助", bar.get(1).name);
		// Children are chosen by pubid and parent id; parent 10 has the single child 签到.
		ArrayList<PublicMenuItem> sub = loading.getPublicSubMenuList(1, 10);
		assertEquals(1, sub.size());
		assertEquals("签到", sub.get(0).name);
		// With no "pubmenu" at all, the list look-up gives null rather than an empty list.
		assertNull(parse("{}").getPublicMenuList(1));
	}

	@Test
	public void quickDoorImageLiesUnderStaticUrlAndAMissingDoorIsHidden() {
		AppLoading loading = parse("{\"staticurl\":\"http://s\",\"news\":{\"url\":\"http://n\",\"img\":\"/q.png\","
				+ "\"title\":\"快讯\",\"isshow\":1}}");
		assertEquals(1, loading.getNews().isshow);
		// The image path is staticurl followed by the news "img" path.
		assertEquals("http://s/q.png", loading.getQuickNewsImagePath());
		// Even without a "news" object, getNews returns an entry whose isshow is 0.
		assertEquals(0, parse("{\"staticurl\":\"http://s\"}").getNews().isshow);
	}
}
