/*
 * Checks application-level behaviour: logout from the application object, and the manifest's
 * launcher and link routing.
 */
package com.nd.moyubox.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.acticity.WelcomeActivity;
import com.nd.moyubox.utils.StringUtils;

import org.junit.Test;

public class ApplicationTest extends ShellSteps {

	@Test
	public void logoutDropsSessionAndOpensLogin() throws Exception {
		// Logs in fully first, so logout has a session to drop.
		loginToMain("moyu01");
		assertEquals("moyu01", app.getPersonalMsg(app).account);

		app.logout();
		Intent login = shadowOf(app).getNextStartedActivity();
		// Skips any other started screens queued ahead of LoginActivity. The login intent needs
		// FLAG_ACTIVITY_NEW_TASK because it is started from the application context rather than
		// from an activity.
		while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
			login = shadowOf(app).getNextStartedActivity();
		}
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Logout also turns auto-login off and blanks the stored ukey.
		assertFalse(app.getIsAutoLogin(app));
		assertTrue(StringUtils.isBlank(app.personalMsg.ukey));
	}

	@Test
	public void manifestStartsWelcomeAndSendsOwnLinksToTheWebScreen() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("moyubox://webdisplay?url=http://127.0.0.1/web/index.html"));
		assertEquals(WebDisplayActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
	}
}
