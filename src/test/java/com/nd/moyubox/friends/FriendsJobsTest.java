package com.nd.moyubox.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.FriendGroup;
import com.nd.moyubox.model.NamesModel;
import com.nd.moyubox.request.EmptyRequestX;
import com.nd.moyubox.request.IdPageRequest;
import com.nd.moyubox.request.UkeysRequest;
import com.nd.moyubox.ui.acticity.ChatHistoryActivity;
import com.nd.moyubox.ui.acticity.ChooseRemainsActivity;
import com.nd.moyubox.ui.acticity.GroupInfornationActivity;
import com.nd.moyubox.ui.acticity.ImageCropperActivity;
import com.nd.moyubox.ui.acticity.ImageSelectorActivity;
import com.nd.moyubox.ui.acticity.MainActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.ui.acticity.QLotteryForSendActivity;
import com.nd.moyubox.ui.acticity.SearchResultActivity;
import com.nd.moyubox.ui.fragment.AddFriendFragment;
import com.nd.moyubox.ui.fragment.FriendListFragment;
import com.nd.moyubox.ui.fragment.GroupFragment;
import com.nd.moyubox.ui.fragment.MessageFragment;
import com.nd.moyubox.ui.widget.ChooseFriend_ExpandList;
import com.nd.moyubox.ui.widget.ReportView;
import com.nd.moyubox.ui.widget.XListViewHeader;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.config.ApiConfig;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInServer;

public class FriendsJobsTest extends FriendsAppTest {

	@Test
	public void friendsTabSwitchesBetweenItsPages() throws Exception {
		signIn("alice");
		MainActivity host = launch(MainActivity.class, new Intent(app, MainActivity.class));
		// the 好友 tab
		((RadioGroup) host.findViewById(R.id.rg_menu)).getChildAt(1).performClick();
		// The friends tab lands on the message page before any sub-tab is clicked, so the loop
		// below starts from a known page.
		waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.frameLayout0) instanceof MessageFragment);
		int[] tabs = { R.id.rb_friends, R.id.rb_groups, R.id.rb_addtion, R.id.rb_message };
		Class<?>[] pages = { FriendListFragment.class, GroupFragment.class, AddFriendFragment.class, MessageFragment.class };
		// tabs and pages are paired by index, so a new sub-tab goes into both arrays at the same
		// position; ending on rb_message checks that going back to the page shown first also
		// works.
		for (int i = 0; i < tabs.length; i++) {
			final Class<?> page = pages[i];
			host.findViewById(tabs[i]).performClick();
			waitFor(() -> page.isInstance(host.getSupportFragmentManager().findFragmentById(R.id.frameLayout0)));
		}
	}

	@Test
	public void contactsListOnlineFirstAndFilterOpensProfile() throws Exception {
		signIn("alice");
		// player(…, false) leaves bob's signature empty (offline) while carol's is set (online),
		// which is what the online count and the ordering below rely on.
		StandInServer.Account bob = player("bob", false);
		StandInServer.Account carol = player("carol", true);
		FriendListFragment fragment = contacts(bob, carol);
		FragmentActivity host = fragment.getActivity();
		// The list loads through requests finishing on background threads, so the online count is
		// awaited rather than read at once.
		waitFor(() -> CommonApplication.getInstance().friendGroups.get(0).currentOnlineCount == 1);
		FriendGroup friends = CommonApplication.getInstance().friendGroups.get(0);
		assertEquals("我的好友", friends.name);
		// carol comes first although she was added after bob: online friends are listed ahead of
		// offline ones.
		assertEquals(carol.ukey, friends.list.get(0).ukey);
		assertEquals(bob.ukey, friends.list.get(1).ukey);
		// The count reads online over total: one of two friends is online.
		assertEquals("1/2", ((TextView) host.findViewById(R.id.tv_friend_count)).getText().toString());
		// the pull-to-refresh header is back once the list has loaded
		ExpandableListView expand = fragment.getFriendList().getExpandlist();
		// Position 0 of the expandable list's adapter is the pull-to-refresh header, which must be
		// back in its normal state after the load.
		assertEquals(XListViewHeader.STATE_NORMAL, ((XListViewHeader) expand.getAdapter().getView(0, null, expand)).getState());

		// Tapping the content opens the filter; "caro" matches only carol, so the first query row
		// is hers and opens her profile with her ukey.
		host.findViewById(R.id.tv_content).performClick();
		((EditText) host.findViewById(R.id.et_input)).setText("caro");
		((ListView) host.findViewById(R.id.lv_query)).performItemClick(null, 0, 0);
		Intent profile = nextStarted(host);
		assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(carol.ukey, profile.getStringExtra(PersonalMessageActivity.USER_KEY_EXTRA));
	}

	@Test
	public void contactsCreateMoveCopyAndDeleteGroups() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", false);
		StandInServer.Account carol = player("carol", false);
		FriendListFragment fragment = contacts(bob, carol);
		FragmentActivity host = fragment.getActivity();

		// 新建分组: an empty name is refused by the request, nothing is sent
		check(host, fragment, bob.ukey);
		input(host.findViewById(R.id.btn_create), "");
		assertEquals("分组名称不能为空！", toast());
		// No 3-1 call at all proves the empty name stopped the request before it was sent.
		assertEquals(null, last("3-1"));
		input(host.findViewById(R.id.btn_create), "同学");
		// The app's list grows to two groups only once the 3-1 answer is back.
		waitFor(() -> CommonApplication.getInstance().friendGroups.size() == 2);
		assertEquals("同学", last("3-1").params.get("name"));
		assertEquals(bob.ukey, members(1));

		// 移动 carol from 我的好友 to 同学, then 复制 her back to 我的好友
		check(host, fragment, carol.ukey);
		// Index 1 in the group drop-down is 同学, in the same order as friendGroups.
		pickGroupAndConfirm(host, R.id.btn_move, 1);
		// Moving appends carol after bob in 同学 and removes her from 我的好友, which keeps only bob.
		waitFor(() -> members(1).equals(bob.ukey + "," + carol.ukey));
		assertEquals(bob.ukey, members(0));
		check(host, fragment, carol.ukey);
		// Copying keeps carol in 同学 as well, so both groups end up holding bob and carol.
		pickGroupAndConfirm(host, R.id.btn_copy, 0);
		waitFor(() -> members(0).equals(bob.ukey + "," + carol.ukey));
		assertEquals(bob.ukey + "," + carol.ukey, members(1));

		// 删除分组 同学: its friends stay in 我的好友
		String groupId = String.valueOf(CommonApplication.getInstance().friendGroups.get(1).id);
		check(host, fragment, groupId);
		host.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> CommonApplication.getInstance().friendGroups.size() == 1);
		assertEquals(bob.ukey + "," + carol.ukey, members(0));
	}

	@Test
	public void findPlayersAndGroupsOpensProfileOrGroup() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", false);
		player("bobby", false).profile.put("sex", 2);
		int groupId = createGroup("鲍家军");
		AddFriendFragment fragment = new AddFriendFragment();
		FragmentActivity host = host(fragment).get();

		// a keyword over 15 characters is refused
		((EditText) host.findViewById(R.id.et_personal_keyword)).setText("一二三四五六七八九十一二三四五六");
		host.findViewById(R.id.btn_personal_search).performClick();
		assertEquals("关键字信息过长", toast());
		// No results screen was started, so the search was stopped on the screen itself.
		assertEquals(null, nextStarted(host));

		// players named "bob", male (男)
		((EditText) host.findViewById(R.id.et_personal_keyword)).setText("bob");
		host.findViewById(R.id.out_tv_personal_sex).performClick();
		// Row 0 of the sex drop-down is 男.
		pick(0);
		host.findViewById(R.id.btn_personal_search).performClick();
		SearchResultActivity results = launch(SearchResultActivity.class, nextStarted(host));
		waitFor(() -> last("2-4") != null);
		assertEquals(1L, last("2-4").params.get("sex"));
		assertEquals(1L, last("2-4").params.get("gameid"));
		ListView list = (ListView) results.findViewById(R.id.lv_result);
		// bobby, whose sex is set to 2 above, also matches the keyword; the count of 3 and bob at
		// position 1 follow the row layout of the results list.
		waitFor(() -> list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 0);
		Intent profile = nextStarted(results);
		assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.ukey, profile.getStringExtra(PersonalMessageActivity.USER_KEY_EXTRA));

		// groups
		host.findViewById(R.id.btn_groupsearch).performClick();
		((EditText) host.findViewById(R.id.et_group_keuword)).setText("鲍家");
		host.findViewById(R.id.btn_group_search).performClick();
		results = launch(SearchResultActivity.class, nextStarted(host));
		ListView groups = (ListView) results.findViewById(R.id.lv_result);
		waitFor(() -> groups.getAdapter().getCount() == 3);
		groups.performItemClick(null, 1, 0);
		Intent group = nextStarted(results);
		assertEquals(GroupInfornationActivity.class.getName(), group.getComponent().getClassName());
		// Position 1 of the group results is the group created above, passed on by its id.
		assertEquals(groupId, group.getIntExtra(GroupInfornationActivity.GROUP_ID_KEY, 0));
	}

	@Test
	public void strangerProfileAddFriendAndReport() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", false);
		PersonalMessageActivity profile = launch(PersonalMessageActivity.class, profileIntent(bob));
		waitFor(() -> ((TextView) profile.findViewById(R.id.tv_personal_name)).getText().toString().equals("bob"));
		// bob is not yet a friend, so only the no-friend actions are shown.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.ly_nofriend).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.ly_friend).getVisibility());

		profile.findViewById(R.id.btn_addfriend).performClick();
		// The add button is disabled once the add request has completed, which is the signal to go
		// on.
		waitFor(() -> !profile.findViewById(R.id.btn_addfriend).isEnabled());
		assertTrue(send(new EmptyRequestX(app)).contains(bob.ukey));

		// 举报: the report panel over the screen sends 4-1-15 with the first reason
		profile.findViewById(R.id.btn_confrim).performClick();
		// Runs the main looper once so the report panel posted by the click is in place.
		waitFor(() -> true);
		// The panel is reached through the activity's requestHelper field, since no view or
		// accessor gives it out.
		ReportView report = (ReportView) field(profile, "requestHelper");
		report.findViewById(R.id.confirm).performClick();
		waitFor(() -> last("4-1-15") != null);
		assertEquals(bob.ukey, last("4-1-15").params.get("refid"));
		// Nothing was ticked, so the memo sent is the text of the first reason, cb01.
		assertEquals(((TextView) report.findViewById(R.id.cb01)).getText().toString(), last("4-1-15").params.get("memo"));
	}

	@Test
	public void friendProfileRemarkHistoryAndBlacklist() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", false);
		send(new UkeysRequest(app, bob.ukey));
		// friendGroups is read at the remark check below, so it is filled before the profile
		// opens.
		loadFriendGroups();
		PersonalMessageActivity profile = launch(PersonalMessageActivity.class, profileIntent(bob));
		waitFor(() -> ((TextView) profile.findViewById(R.id.tv_personal_name)).getText().toString().equals("bob"));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.ly_friend).getVisibility());

		// 修改备注: more than 7 characters is refused, nothing is sent
		input(profile.findViewById(R.id.btn_modify), "十二三四五六七八");
		assertEquals("好友备注不能超过7个字符哦", toast());
		assertEquals(null, last("6-1"));
		input(profile.findViewById(R.id.btn_modify), "老鲍");
		// The name line shows the nickname followed by the remark.
		waitFor(() -> ((TextView) profile.findViewById(R.id.tv_personal_name)).getText().toString().equals("bob老鲍"));
		assertEquals("老鲍", CommonApplication.getInstance().friendGroups.get(0).list.get(0).marks);
		assertTrue(send(new EmptyRequestX(app)).contains("老鲍"));

		profile.findViewById(R.id.btn_recode).performClick();
		Intent history = nextStarted(profile);
		assertEquals(ChatHistoryActivity.class.getName(), history.getComponent().getClassName());
		// The chat history screen gets the friend's ukey under TORECVKEY.
		assertEquals(bob.ukey, history.getStringExtra("TORECVKEY"));

		// 拉黑
		profile.findViewById(R.id.btn_black).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertTrue(!send(new EmptyRequestX(app)).contains(bob.ukey));
	}

	@Test
	public void ownProfileAvatarUpload() throws Exception {
		StandInServer.Account alice = signIn("alice");
		// Robolectric's package manager resolves no implicit intent by default, so the
		// image-capture intent is given a match before the photo dialog is used.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		// The avatar path before the upload; the wait below compares against it.
		String before = (String) alice.profile.get("avtar");
		PersonalMessageActivity profile = launch(PersonalMessageActivity.class, profileIntent(alice));
		// Waits for the profile call (2-1) so the screen has loaded before the avatar is tapped.
		waitFor(() -> last("2-1") != null);
		profile.findViewById(R.id.image_ave1).performClick();
		// button1 of the photo dialog takes the gallery route, hence the image selector next.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent gallery = nextStarted(profile);
		assertEquals(ImageSelectorActivity.class.getName(), gallery.getComponent().getClassName());
		File picture = png("avatar.png", 300, 300);
		// The selector's result hands back the file path under REAL_PATH, which makes the profile
		// start the cropper; the cropper's IMAGE_PATH result starts the upload.
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("REAL_PATH", picture.getPath()));
		Intent cropper = nextStarted(profile);
		assertEquals(ImageCropperActivity.class.getName(), cropper.getComponent().getClassName());
		shadowOf(profile).receiveResult(cropper, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", picture.getPath()));
		waitFor(() -> !CommonApplication.getInstance().getPersonalMsg(app).avtar.equals(before));
		assertEquals(alice.profile.get("avtar"), CommonApplication.getInstance().getPersonalMsg(app).avtar);
		assertTrue(server.files.containsKey("/static" + alice.profile.get("avtar")));
		// preLoginMsg ends up as the config's static URL joined with the new avatar path.
		assertEquals(CommonApplication.getInstance().getAppLoading().staticurl + alice.profile.get("avtar"),
				PreferenceHelper.getInstance().getString(app, "preLoginMsg"));
	}

	@Test
	public void pickFriendsToRemindInviteOrSendPacket() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", false);
		StandInServer.Account carol = player("carol", false);
		send(new UkeysRequest(app, bob.ukey + "," + carol.ukey));
		loadFriendGroups();
		int groupId = createGroup("鲍家军");

		// 提醒谁看 (from a weibo): the tapped friends go back as names
		ChooseRemainsActivity remind = launch(ChooseRemainsActivity.class, new Intent(app, ChooseRemainsActivity.class));
		// Confirming with nothing ticked only shows a toast and returns no result.
		remind.findViewById(R.id.btn_ok).performClick();
		assertEquals("您还未选择任何好友", toast());
		ExpandableListView list = ((ChooseFriend_ExpandList) remind.findViewById(R.id.friend_choose)).getExpandlist();
		list.expandGroup(0);
		// getFlatListPosition turns child 1 of group 0 into its row position in the expanded list,
		// which is what performItemClick expects.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
		remind.findViewById(R.id.btn_ok).performClick();
		assertEquals(200, shadowOf(remind).getResultCode());
		List<NamesModel> names = shadowOf(remind).getResultIntent().getParcelableArrayListExtra("names");
		// The name returned is the friend at list position 1 of the first group, however the app
		// ordered bob and carol.
		assertEquals(CommonApplication.getInstance().friendGroups.get(0).list.get(1).ukey, names.get(0).ukey);

		// 邀请群成员 (from the group info)
		ChooseRemainsActivity invite = launch(ChooseRemainsActivity.class,
				new Intent(app, ChooseRemainsActivity.class).putExtra(GroupInfornationActivity.GROUP_ID_KEY, groupId));
		tick(invite, carol.ukey);
		invite.findViewById(R.id.btn_confrim).performClick();
		waitFor(() -> invite.isFinishing());
		// With a group id in the intent the picker invites the ticked friends, and the group's
		// member page now lists carol.
		assertTrue(send(new IdPageRequest(app, groupId, 10, 0)).contains(carol.ukey));

		// 选择赠送好友 (red packet from the web page), after a first pick is cancelled
		ChooseRemainsActivity gift = launch(ChooseRemainsActivity.class,
				new Intent(app, ChooseRemainsActivity.class).putExtra("model", 1));
		tick(gift, carol.ukey);
		gift.findViewById(R.id.btn_confrim).performClick();
		// The first confirmation is cancelled, so nothing is sent and carol's box stays ticked.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		// The second tick on carol takes her off again, so the confirm below sends only bob as
		// rukey.
		tick(gift, carol.ukey);
		tick(gift, bob.ukey);
		gift.findViewById(R.id.btn_confrim).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> last(ApiConfig.CMD_REMAINS) != null);
		assertEquals(bob.ukey, last(ApiConfig.CMD_REMAINS).params.get("rukey"));
		waitFor(() -> gift.isFinishing());
		// After the red-packet call the picker finishes and starts the sending screen.
		assertEquals(QLotteryForSendActivity.class.getName(), nextStarted(gift).getComponent().getClassName());
	}

	/** The contacts page with these players as friends of the signed-in player, loaded. */
	private FriendListFragment contacts(StandInServer.Account... friends) throws Exception {
		StringBuilder ukeys = new StringBuilder();
		for (StandInServer.Account friend : friends) {
			// Joins the ukeys with commas, with no comma before the first, e.g. bob and carol give
			// "bobkey,carolkey".
			ukeys.append(ukeys.length() > 0 ? "," : "").append(friend.ukey);
		}
		send(new UkeysRequest(app, ukeys.toString()));
		FriendListFragment fragment = new FriendListFragment();
		host(fragment);
		fragment.getFriendList().refresh();
		// One group, the default one, means the list has loaded.
		waitFor(() -> CommonApplication.getInstance().friendGroups.size() == 1);
		return fragment;
	}

	private Intent profileIntent(StandInServer.Account player) {
		return new Intent(app, PersonalMessageActivity.class).putExtra(PersonalMessageActivity.USER_KEY_EXTRA, player.ukey);
	}

	/** Ticks the friend's box in a friend picker. */
	private void tick(Activity picker, String ukey) throws Exception {
		ChooseFriend_ExpandList list = (ChooseFriend_ExpandList) picker.findViewById(R.id.friend_choose);
		// Child rows only exist once their group is expanded, and the box is found by the friend's
		// ukey as its tag.
		list.getExpandlist().expandGroup(0);
		waitFor(() -> list.findViewWithTag(ukey) != null);
		list.findViewWithTag(ukey).performClick();
	}

	/** Enters the manage mode afresh and ticks the friend (ukey) or whole group (id) with that tag. */
	private void check(android.app.Activity host, FriendListFragment fragment, String tag) throws Exception {
		// A click toggles manage mode; if the label still reads the manage text afterwards, the
		// mode was on and has just been left, so a second click enters it again.
		host.findViewById(R.id.btn_manager).performClick();
		if (((TextView) host.findViewById(R.id.btn_manager)).getText().toString().equals(host.getString(R.string.manager))) {
			host.findViewById(R.id.btn_manager).performClick();
		}
		// Every group is expanded so that any friend or group row can be found by its tag.
		for (int i = 0; i < CommonApplication.getInstance().friendGroups.size(); i++) {
			fragment.getFriendList().getExpandlist().expandGroup(i);
		}
		waitFor(() -> fragment.getFriendList().findViewWithTag(tag) != null);
		fragment.getFriendList().findViewWithTag(tag).performClick();
	}

	private void pickGroupAndConfirm(android.app.Activity host, int button, int group) {
		host.findViewById(button).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((LinearLayout) dialog.findViewById(R.id.layout0)).getChildAt(0).findViewById(R.id.layout0).performClick();
		// Chooses the target by its position in the drop-down, which follows the order of
		// friendGroups.
		pick(group);
		dialog.findViewById(R.id.confirm).performClick();
	}

	/** The ukeys of the friend group at this position, as the app holds them. */
	private String members(int group) {
		// The ukeys in the order the app holds them, joined with commas, so moves and copies can
		// be compared as one string.
		StringBuilder ukeys = new StringBuilder();
		for (com.nd.moyubox.model.FriendChild child : CommonApplication.getInstance().friendGroups.get(group).list) {
			ukeys.append(ukeys.length() > 0 ? "," : "").append(child.ukey);
		}
		return ukeys.toString();
	}

	@Test
	public void thePickedGameStaysAfterSwitchingBetweenPlayerAndGroupSearch() throws Exception {
		signIn("alice");
		AddFriendFragment fragment = new AddFriendFragment();
		FragmentActivity host = host(fragment).get();
		host.findViewById(R.id.out_tv_personal_version).performClick();
		// The game choice is made on the player search before switching away and back.
		pick("怀旧版");
		host.findViewById(R.id.btn_groupsearch).performClick();
		host.findViewById(R.id.btn_personalsearch).performClick();

		((EditText) host.findViewById(R.id.et_personal_keyword)).setText("bob");
		host.findViewById(R.id.btn_personal_search).performClick();
		launch(SearchResultActivity.class, nextStarted(host));
		waitFor(() -> last("2-4") != null);
		// The 2-4 call carries gameid 2 for the version picked before the switch, and the label
		// still shows it.
		assertEquals(2L, last("2-4").params.get("gameid"));
		assertEquals("怀旧版", text(host, R.id.iv_verification_code));
	}
}
