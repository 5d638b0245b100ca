/*
 * Starts the app-loading config sync through NetCheckReceiver and waits until a copy is saved. It
 * then drops the application's in-memory config and checks the stored copy is read back. Finally
 * it checks AppLoadingLoader maps names to ids and ids to names across games, areas, servers and
 * professions, and that clearing leaves nothing to load.
 */
package com.nd.moyubox.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.model.AppLoading;
import com.nd.moyubox.utils.AppLoadingLoader;

import java.util.Arrays;

import org.junit.Test;

/** The app-loading config (1-0): fetched when the network comes back, stored, and looked up. */
public class AppLoadingSyncTest extends AppTest {

	@Test
	public void fetchedConfigIsStoredAndLooksUpGamesAreasServersAndProfessions() throws Exception {
		NetCheckReceiver receiver = new NetCheckReceiver();
		receiver.context = app;
		receiver.syncMessages(0);
		// The saved config appears only some time after syncMessages returns, so the test polls
		// for it instead of asserting at once.
		waitFor(() -> AppLoadingLoader.getSavedAppLoading(app) != null);
		// As after a restart: the application holds nothing and reads the stored copy.
		app.setAppLoading(null);
		AppLoading loading = app.getAppLoading();
		assertEquals(server.markstr, loading.markstr);

		assertEquals(2, AppLoadingLoader.getIdByName(1, "怀旧版"));
		assertEquals(11, AppLoadingLoader.getIdByName(2, "电信1区"));
		assertEquals("names are unique over the games", 21, AppLoadingLoader.getIdByName(2, "网通1区"));
		assertEquals(112, AppLoadingLoader.getIdByName(3, "电信1区2服"));
		assertEquals(3, AppLoadingLoader.getIdByName(4, "弓手"));
		// A name that matches no area gives -1 rather than an exception.
		assertEquals(-1, AppLoadingLoader.getIdByName(2, "网通9区"));

		assertEquals("怀旧版", AppLoadingLoader.getItemName(2, -1, -1));
		assertEquals("网通2区", AppLoadingLoader.getItemName(22, 2, -1));
		assertEquals("网通2区1服", AppLoadingLoader.getItemName(221, 22, 2));
		// A real server id paired with the wrong area gives an empty string, so a lookup needs the
		// parent to match, not just the id.
		assertEquals("not a server of that area", "", AppLoadingLoader.getItemName(221, 21, 2));
		assertEquals(Arrays.asList("网通1区", "网通2区"), AppLoadingLoader.getItemNames(loading.area, 2, -1));
		assertEquals(Arrays.asList("网通2区1服", "网通2区2服"), AppLoadingLoader.getItemNames(loading.server, 22, 2));
		assertEquals("法师", AppLoadingLoader.getProfessionName(2));

		// After clearing, nothing is stored and load returns null.
		AppLoadingLoader.clearAppLoading(app);
		assertNull(AppLoadingLoader.load(app));
	}
}
