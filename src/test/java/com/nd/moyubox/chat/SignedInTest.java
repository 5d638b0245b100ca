package com.nd.moyubox.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInServer;

/** Tests of the chat screens: the rows of a chat list as the screens show them. */
public abstract class SignedInTest extends AppTest {

	/**
	 * The account of the last login. storeChats reads its ukey, so login must run before it.
	 */
	protected StandInServer.Account me;

	protected StandInServer.Account login(String account) throws Exception {
		return me = signIn(account);
	}

	/** Messages m1…mn of an earlier chat with him, stored as received and sent in turn (him first). */
	protected void storeChats(StandInServer.Account him, int n) {
		ChatRecordDao dao = new ChatRecordDao();
		for (int i = 1; i <= n; i++) {
			ChatItem item = new ChatItem();
			item.id = String.valueOf(i);
			// Odd i are his messages to me and even i are mine to him. With n = 3, m1 and m3 come
			// from him and m2 from me.
			item.ukey = i % 2 == 0 ? me.ukey : him.ukey;
			item.targetid = i % 2 == 0 ? him.ukey : me.ukey;
			// stime 1000 + i keeps the stored messages in the order of i.
			item.stime = 1000 + i;
			item.msg = "m" + i;
			item.status = "1";
			dao.save(app, dao.toContentValues(item));
		}
	}

	protected static List<ChatItem> rows(Activity chat) {
		ListAdapter list = ((ListView) chat.findViewById(R.id.lv_content)).getAdapter();
		List<ChatItem> rows = new ArrayList<ChatItem>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only ChatItem entries are kept. Any other item the adapter holds is left out.
			if (list.getItem(i) instanceof ChatItem) {
				rows.add((ChatItem) list.getItem(i));
			}
		}
		return rows;
	}

	/** The view of a row of the chat list, laid out as the screen shows it. */
	protected static View row(Activity chat, int index) {
		ListView list = (ListView) layout(chat).findViewById(R.id.lv_content);
		// Only visible rows have child views. The index is shifted past the header views and back
		// by the first visible position, so a row that is scrolled off gives null.
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Lays the screen out (as a frame would) and returns its root view. */
	protected static View layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The exact 480×800 size lets the list lay out its rows without a real frame.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	protected static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// The search is depth-first and the first match wins. The view itself is checked first,
		// and null is returned if nothing matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
