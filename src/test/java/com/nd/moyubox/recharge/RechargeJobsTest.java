/*
 * Walks the recharge flow and the bill list under Robolectric. A test signs in, builds
 * RechargeActivity, picks a server on the area screen and a price, and opens one payment channel
 * screen. It then checks the request the server recorded under a numbered call name and what the
 * screens show. Screens started for a result are not run by the framework, so follow builds the
 * started screen from its intent, and answer then hands that screen's result back to the one that
 * started it. For any screen, follow must come before answer. Web channel pages are fetched over
 * their URL to check the order stays unpaid.
 */
package com.nd.moyubox.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.AppTest;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.FriendChild;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.request.RechargeRequest;
import com.nd.moyubox.ui.acticity.GestureActivity;
import com.nd.moyubox.ui.acticity.LoginActivity;
import com.nd.moyubox.ui.acticity.RechargeAccountSelectActivity;
import com.nd.moyubox.ui.acticity.RechargeActivity;
import com.nd.moyubox.ui.acticity.RechargeAreaSelectActivity;
import com.nd.moyubox.ui.acticity.RechargeChannelCzkActivity;
import com.nd.moyubox.ui.acticity.RechargeChannelDxActivity;
import com.nd.moyubox.ui.acticity.RechargeChannelWebActivity;
import com.nd.moyubox.ui.acticity.RechargeCustomActivity;
import com.nd.moyubox.ui.acticity.UserBillActivity;
import com.nd.moyubox.utils.PreferenceHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** Recharge and bills; payment itself is the billing stand-in, which leaves orders unpaid. */
public class RechargeJobsTest extends AppTest {

	/** A contacts provider holding one contact, 小明, with one phone number. */
	public static class Contacts extends QueryProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Phone lookups are told apart by URI prefix, so a path below Phone.CONTENT_URI, such
			// as one contact's phones, still matches; any other URI gets an id and a name.
			boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
			MatrixCursor cursor = new MatrixCursor(phones ? new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			// Whatever the selection or arguments, exactly one row comes back: the number with
			// spaces, which the SMS test expects without them, or id 7 with the name that test
			// expects.
			cursor.addRow(phones ? new Object[] { "138 0013 8000" } : new Object[] { "7", "小明" });
			return cursor;
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Starts the screen the given one started for a result and hands its result back. */
	private <T extends Activity> T follow(Activity from, Class<T> type) {
		// peek leaves the started intent pending, so answer can take it later with
		// getNextStartedActivityForResult.
		ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the screen takes clicks once returned.
		return Robolectric.buildActivity(type, next.intent).setup().get();
	}

	private static void answer(Activity from, Activity to) {
		// Consumes the pending start and feeds the target's recorded result code and data into the
		// starter's onActivityResult, as if the picked screen had finished.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(next.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** Picks game, area and server on the area screen that the recharge screen opened. */
	private void pickServer(RechargeActivity recharge, String area, String server) throws Exception {
		recharge.findViewById(R.id.recharge_area_select).performClick();
		RechargeAreaSelectActivity areas = follow(recharge, RechargeAreaSelectActivity.class);
		areas.findViewById(R.id.recharge_version).performClick();
		pick("经典版");
		areas.findViewById(R.id.recharge_area).performClick();
		pick(area);
		areas.findViewById(R.id.recharge_server).performClick();
		pick(server);
		areas.findViewById(R.id.recharge_sure).performClick();
		answer(recharge, areas);
		// Done only once a 17-2 request was recorded and no dialog is still showing, so the
		// outcome of that check is on screen.
		waitFor(() -> last("17-2") != null && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
	}

	/**
	 * The recharge screen, logged in, with my role's server and the price picked (a price button, or
	 * any other amount typed in the other-amount field), showing the channels.
	 */
	private RechargeActivity channels(int price, String otherAmount) throws Exception {
		signIn("payer");
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
		pickServer(recharge, "电信1区", "电信1区1服");
		// The price button goes first; when an other amount is given, it is typed and confirmed
		// after that, as in channels(R.id.recharge_price0, "20").
		recharge.findViewById(price).performClick();
		if (otherAmount != null) {
			type(recharge, R.id.recharge_otherprice, otherAmount);
			recharge.findViewById(R.id.recharge_otherprice_sure).performClick();
		}
		recharge.findViewById(R.id.recharge_sure).performClick();
		// A short run lets work posted by the confirm click finish before callers tap a channel.
		runFor(300);
		return recharge;
	}

	/** Opens the bills as the order button does and waits for the first page. */
	private ListView bills(Activity from) throws Exception {
		from.findViewById(R.id.tv_action).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started intent is checked and built by hand, because Robolectric records the start
		// without opening UserBillActivity.
		assertEquals(UserBillActivity.class.getName(), intent.getComponent().getClassName());
		UserBillActivity bills = Robolectric.buildActivity(UserBillActivity.class, intent).setup().get();
		ListView list = (ListView) bills.findViewById(R.id.lv_content);
		// Only rows beyond headers and footers count, so the wait ends once the first page holds
		// at least one bill.
		waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	private static String status(ListView bills, int row) {
		// The row is built straight from the adapter at header offset plus row, so a bill that is
		// off screen can still be read.
		View view = bills.getAdapter().getView(bills.getHeaderViewsCount() + row, null, bills);
		return ((TextView) view.findViewById(R.id.tv_status)).getText().toString();
	}

	private String page(String url) throws Exception {
		// try-with-resources closes the stream, and the body is decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void alipayOrderOpensItsUnpaidPageAndIsListedInTheBills() throws Exception {
		RechargeActivity recharge = channels(R.id.recharge_price50, null);
		// The info line joins area and server with one space.
		assertEquals("电信1区 电信1区1服", text(recharge, R.id.recharge_info));
		recharge.findViewById(R.id.recharge_channel_zfb).performClick();
		RechargeChannelWebActivity pay = follow(recharge, RechargeChannelWebActivity.class);
		WebView web = (WebView) pay.findViewById(R.id.mWebView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		StandInServer.Call order = last("17-3");
		// The order carries channel type 3, the signed-in account, its ukey, and the 50 price as a
		// decimal string that is parsed for the comparison.
		assertEquals(3, order.num("ptype", 0));
		assertEquals("payer", order.str("account", ""));
		assertEquals("1-11-111-1", order.str("ukey", ""));
		assertEquals(50.0, Double.parseDouble(order.str("amount", "")), 0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:"));
		// The page must read 未支付, and the bill list then shows the order in row 0 as 交易中.
		assertTrue(page(url).contains("未支付"));

		assertEquals("交易中", status(bills(recharge), 0));
	}

	@Test
	public void anAccountCheckedOnceIsOfferedFromTheHistoryWithItsServer() throws Exception {
		// A first recharge stores payer in the account history together with its server.
		channels(R.id.recharge_price10, null);
		// logged out, the screen knows no server of its own (a login's ukey names one)
		signOut();
		RechargeActivity again = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
		assertEquals("请选择充值的区服", text(again, R.id.recharge_info));
		AutoCompleteTextView account = (AutoCompleteTextView) again.findViewById(R.id.recharge_acount);
		// Gives the history time to fill the field's adapter before the drop-down opens.
		runFor(300);
		account.showDropDown();
		assertEquals("payer", account.getAdapter().getItem(0));
		// The user taps the suggestion.
		account.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("payer", account.getText().toString());
		// Picking the history entry brings back the server that account was checked with.
		assertEquals("电信1区 电信1区1服", text(again, R.id.recharge_info));
	}

	@Test
	public void cardNumberAndPasswordAreCheckedThenSubmitted() throws Exception {
		RechargeActivity recharge = channels(R.id.recharge_price50, null);
		recharge.findViewById(R.id.recharge_channel_czk).performClick();
		RechargeChannelCzkActivity card = follow(recharge, RechargeChannelCzkActivity.class);
		((Gallery) card.findViewById(R.id.recharge_gallery)).setSelection(1);
		runFor(300);
		// A 17-digit number with an 18-digit password is refused with the recharge_toast_ltk
		// toast; the 15 and 19 digit pair below passes.
		type(card, R.id.recharge_number_et, "12345678901234567");
		type(card, R.id.recharge_code_et, "123456789012345678");
		card.findViewById(R.id.recharge_sure).performClick();
		assertEquals(card.getString(R.string.recharge_toast_ltk), ShadowToast.getTextOfLatestToast());
		type(card, R.id.recharge_number_et, "123456789012345");
		type(card, R.id.recharge_code_et, "1234567890123456789");
		card.findViewById(R.id.recharge_sure).performClick();
		// Success is the alert titled recharge_czk_succ_title, and its positive button should
		// finish the card screen.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& card.getString(R.string.recharge_czk_succ_title).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
		StandInServer.Call order = last("17-3");
		assertEquals(1, order.num("ptype", 0));
		assertEquals(2, order.num("cardtype", 0));
		assertEquals("123456789012345", order.str("cardno", ""));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		runFor(300);
		assertTrue(card.isFinishing());
	}

	@Test
	public void smsRechargeToANumberPickedFromContacts() throws Exception {
		// Registers Contacts under the contacts authority, so the screen's contact queries reach
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		RechargeActivity recharge = channels(R.id.recharge_price0, "20");
		recharge.findViewById(R.id.recharge_channel_dx).performClick();
		RechargeChannelDxActivity sms = follow(recharge, RechargeChannelDxActivity.class);
		// The confirmed other amount of 20 reaches the SMS screen as a float extra named amount.
		assertEquals(20f, sms.getIntent().getFloatExtra("amount", 0), 0);
		type(sms, R.id.recharge_number_et, "12345");
		sms.findViewById(R.id.recharge_sure).performClick();
		// A five-digit number fails the mobile check with a toast, and no order is sent.
		assertEquals(sms.getString(R.string.recharge_toast_moblieerror), ShadowToast.getTextOfLatestToast());

		sms.findViewById(R.id.recharge_number_select).performClick();
		ShadowActivity.IntentForResult contacts = shadowOf(sms).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, contacts.intent.getAction());
		// The picked contact URI ends in id 7, matching the row Contacts returns.
		shadowOf(sms).receiveResult(contacts.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("13800138000", text(sms, R.id.recharge_number_et));
		assertEquals("发送给：小明", text(sms, R.id.recharge_name_tv));
		sms.findViewById(R.id.recharge_sure).performClick();
		// The info panel turning visible marks the answered order, whose request holds the
		// contact's number without spaces and channel type 2.
		waitFor(() -> sms.findViewById(R.id.recharge_channel_dx_info).getVisibility() == View.VISIBLE);
		assertEquals("13800138000", last("17-3").str("mobile", ""));
		assertEquals(2, last("17-3").num("ptype", 0));
	}

	@Test
	public void accountOfAFriendNeedsARoleOnThePickedServer() throws Exception {
		signIn("payer");
		StandInServer.Account buddy = server.addAccount("buddy", "pw");
		FriendChild friend = new FriendChild();
		friend.ukey = buddy.ukey;
		friend.name = "好友buddy";
		// The friend group is set directly on the application, so the account picker lists buddy
		// as group 0, child 0.
		CommonApplication.getInstance().friendGroups = new ArrayList<FriendGroup>();
		CommonApplication.getInstance().friendGroups.add(new FriendGroup(1, "我的好友", 1, 0, new ArrayList<FriendChild>(java.util.Collections.singletonList(friend))));
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
		recharge.findViewById(R.id.recharge_acount_select).performClick();
		RechargeAccountSelectActivity friends = follow(recharge, RechargeAccountSelectActivity.class);
		ExpandableListView list = (ExpandableListView) friends.findViewById(R.id.expandlist);
		list.expandGroup(0);
		runFor(300);
		// A child's flat position also counts group rows, so it is derived from the packed
		// position rather than taken as 0.
		int child = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		list.performItemClick(null, child, 0);
		answer(recharge, friends);
		waitFor(() -> "buddy".equals(text(recharge, R.id.recharge_acount_real)));
		// Choosing a friend sends a 2-1 request with the friend's ukey, and its answer fills in
		// the account name shown.
		assertEquals(buddy.ukey, last("2-1").str("ukey", ""));

		// buddy has no role on 电信2区1服: the server says so and the recharge key is dropped.
		pickServer(recharge, "电信2区", "电信2区1服");
		// The server check is sent for buddy, not for the signed-in payer.
		assertEquals("buddy", last("17-2").str("account", ""));
		assertEquals(recharge.getString(R.string.recharge_toast_areanoexites), text(recharge, R.id.recharge_info));
	}

	@Test
	public void loggedOutUserIsSentToLogInForAccountsAndBills() throws Exception {
		// No signIn here, so the screen runs logged out.
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
		recharge.findViewById(R.id.recharge_acount_select).performClick();
		assertEquals(recharge.getString(R.string.recharge_toast_nologin), ShadowToast.getTextOfLatestToast());
		recharge.findViewById(R.id.tv_action).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void billsArePagedAndTheGestureLockGuardsThem() throws Exception {
		StandInServer.Account me = signIn("payer");
		// 21 orders make the bills span two pages of 20; the empty callback ignores answers, so
		// the wait counts recorded 17-3 calls instead.
		for (int i = 1; i <= 21; i++) {
			new RechargeRequest(app, 3, "payer", me.ukey, i).execute(new ResponseCallback2(app) {
			});
		}
		waitFor(() -> count("17-3") == 21);
		RechargeAreaSelectActivity areas = Robolectric.buildActivity(RechargeAreaSelectActivity.class, new Intent(app, RechargeAreaSelectActivity.class)).setup().get();
		// With gesture_model on, the order button opens GestureActivity with UserBillActivity
		// named as its target instead of opening the bills.
		PreferenceHelper.getInstance().putBoolean(app, "gesture_model", true);
		areas.findViewById(R.id.tv_action).performClick();
		Intent gesture = shadowOf(areas).getNextStartedActivity();
		assertEquals(GestureActivity.class.getName(), gesture.getComponent().getClassName());
		assertEquals(UserBillActivity.class.getName(), gesture.getStringExtra("gesture_check_target"));

		PreferenceHelper.getInstance().putBoolean(app, "gesture_model", false);
		ListView bills = bills(areas);
		// The first page asks for offset 0 and page size 20, and it lists exactly 20 of the 21
		// bills.
		assertEquals(0, last("17-6").num("offset", -1));
		assertEquals(20, last("17-6").num("pagesize", -1));
		assertEquals(20, bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
		// Selecting the last row and then sending an idle scroll state to the list's own scroll
		// listener loads the next page, as a scroll ending at the bottom would.
		bills.setSelection(bills.getCount() - 1);
		runFor(300);
		((AbsListView.OnScrollListener) bills).onScrollStateChanged(bills, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> bills.getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() == 21);
		// The second page starts at offset 20 and adds the 21st bill.
		assertEquals(20, last("17-6").num("offset", -1));
	}

	@Test
	public void customOrderIsPaidOnBehalfThroughTheWebChannel() throws Exception {
		signIn("payer");
		// prog and amount go in as string extras, yet the request carries prog as the number 3.
		Intent intent = new Intent(app, RechargeCustomActivity.class).putExtra("prog", "3").putExtra("amount", "20");
		RechargeCustomActivity custom = Robolectric.buildActivity(RechargeCustomActivity.class, intent).setup().get();
		custom.findViewById(R.id.recharge_channel_cft).performClick();
		RechargeChannelWebActivity pay = follow(custom, RechargeChannelWebActivity.class);
		WebView web = (WebView) pay.findViewById(R.id.mWebView);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		StandInServer.Call order = last("21-1");
		// The cft button sends the custom order as 21-1 with channel type 4.
		assertEquals(4, order.num("ptype", 0));
		assertEquals(3, order.num("prog", 0));
		assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("未支付"));
		// The status text spans lines, and its second line reads 代付.
		assertEquals("代付", status(bills(custom), 0).split("\n")[1]);
	}
}
