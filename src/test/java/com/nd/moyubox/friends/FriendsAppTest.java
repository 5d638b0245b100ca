package com.nd.moyubox.friends;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.request.NameRequest;
import com.nd.moyubox.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import org.robolectric.shadows.ShadowDialog;

import standin.backend.Json;

/** Steps of the friends and groups job tests. */
abstract class FriendsAppTest extends AppTest {

	/** Creates a group owned by the signed-in player (4-1, the app's NameRequest) and returns its id. */
	protected int createGroup(String name) throws Exception {
		// The id in the response JSON is read as a Number because the parser may return a Long or
		// a Double, so intValue() works either way.
		return ((Number) ((Map<?, ?>) Json.read(send(new NameRequest(app, name)))).get("id")).intValue();
	}

	/** Taps the view and types text into the input dialog it opens, then confirms. */
	protected static void input(View tap, String text) {
		tap.performClick();
		// The latest dialog is the one the click just opened, so the click has to come first.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) ((LinearLayout) dialog.findViewById(R.id.layout0)).getChildAt(0)).setText(text);
		dialog.findViewById(R.id.confirm).performClick();
	}

	/** Loads the friend groups into the app, as the gesture unlock does after a login. */
	protected void loadFriendGroups() throws Exception {
		// The anonymous TypeToken subclass keeps the List<FriendGroup> element type so Gson can
		// build it.
		CommonApplication.getInstance().friendGroups = JsonUtils.fromJson(send(new EmptyRequestX(app)),
				new TypeToken<List<FriendGroup>>() {
				}.getType());
	}
}
