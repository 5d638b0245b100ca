/*
 * Robolectric tests that drive the group screens (the group list fragment, the group info screen
 * and the member screen) against the server that AppTest's signIn, send, callAs and last reach.
 * Each test signs players in and builds groups through requests, then clicks views and checks the
 * started intents, toasts, result codes and the server state it reads back. Screens load
 * asynchronously, so every check on loaded content first goes through waitFor. The helpers chain:
 * open waits until the info screen has loaded, members opens one of its rows and waits for the
 * member list, and submit confirms a member screen and waits for it to close.
 */
package com.nd.moyubox.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.GroupMemberModel;
import com.nd.moyubox.request.IdPageRequest;
import com.nd.moyubox.request.IdUserKeysRequest;
import com.nd.moyubox.request.ObjectIdRequest;
import com.nd.moyubox.ui.acticity.ChatActivity;
import com.nd.moyubox.ui.acticity.ChatHistoryActivity;
import com.nd.moyubox.ui.acticity.ChooseRemainsActivity;
import com.nd.moyubox.ui.acticity.GroupInfornationActivity;
import com.nd.moyubox.ui.acticity.GroupMemberActivity;
import com.nd.moyubox.ui.acticity.PersonalMessageActivity;
import com.nd.moyubox.ui.fragment.GroupFragment;
import com.nd.moyubox.utils.JsonUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Json;
import standin.backend.StandInServer;

public class GroupsJobsTest extends FriendsAppTest {

	@Test
	public void myGroupsOpenTheGroupAndArmyChats() throws Exception {
		StandInServer.Account alice = signIn("alice");
		// The group is created while alice is signed in, so she owns it and it is listed as her
		// group.
		int groupId = createGroup("鲍家军");
		// an army (军团), made by the game, with bob in it and carol (same server) not
		Map<?, ?> army = (Map<?, ?>) Json.read(callAs(alice, "4-1", "{\"name\":\"鲍家军团\",\"islegion\":1}"));
		// The army id comes from the 4-1 answer; adding bob's ukey makes alice and bob its only
		// members, which the member count of 4 at the end depends on.
		send(new IdUserKeysRequest(app, ((Number) army.get("id")).intValue(), player("bob", true).ukey));
		// carol is created but never added, so a fifth row in the army member list would mean a
		// non-member was listed.
		player("carol", true);
		FragmentActivity host = host(new GroupFragment()).get();
		ListView list = (ListView) host.findViewById(R.id.lv_content);
		// The two rows are the plain group and the army, and the list fills asynchronously, so the
		// empty-state view is checked only after both appear.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, host.findViewById(R.id.tv_no_group).getVisibility());
		// Row 0 is the plain group: its chat opens in group mode, with the group id as a string
		// receive key and the group name as the title.
		list.performItemClick(null, 0, 0);
		Intent chat = nextStarted(host);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(ChatActivity.ChatExtraKeys.MODE_GROUP, chat.getIntExtra(ChatActivity.ChatExtraKeys.START_MODE_KEY, -1));
		assertEquals(String.valueOf(groupId), chat.getStringExtra(ChatActivity.ChatExtraKeys.RECV_KEY_KEY));
		assertEquals("鲍家军", chat.getStringExtra(ChatActivity.ChatExtraKeys.TITLE_KEY));
		// Row 1 is the army, which opens the chat in army-rank mode instead.
		list.performItemClick(null, 1, 1);
		Intent armyChat = nextStarted(host);
		assertEquals(ChatActivity.ChatExtraKeys.MODE_ARMY_RANK, armyChat.getIntExtra(ChatActivity.ChatExtraKeys.START_MODE_KEY, -1));
		// its member list: header, alice, bob, footer
		launch(ChatActivity.class, armyChat).findViewById(R.id.tv_action).performClick();
		// The action button of the army chat opens a popup window, and its list holds the members.
		ListView members = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list);
		waitFor(() -> members.getAdapter().getCount() == 4);
	}

	@Test
	public void ownerRenamesSetsMessagesAndDisbands() throws Exception {
		signIn("alice");
		int groupId = createGroup("鲍家军");
		GroupInfornationActivity info = open(groupId);
		// Because alice owns the group, the bottom button offers to disband it rather than to
		// apply or quit.
		assertEquals("解散该群", ((Button) info.findViewById(R.id.btnexit)).getText().toString());

		// 修改群名称: over 10 characters is refused
		input(info.findViewById(R.id.ly_groupname), "一二三四五六七八九十一");
		// The name "一二三四五六七八九十一" has 11 characters, so it is refused with a toast and no 4-4
		// rename request reaches the server.
		assertEquals("群组名字不能超过10个字", toast());
		assertEquals(null, last("4-4"));
		input(info.findViewById(R.id.ly_groupname), "鲍家新军");
		// A name of 4 characters passes, and waiting for the 4-4 request ensures the rename is
		// stored before it is read back.
		waitFor(() -> last("4-4") != null);
		assertTrue(send(new ObjectIdRequest(app, groupId)).contains("鲍家新军"));

		// 消息设置 and 声音
		info.findViewById(R.id.ly_group_message).performClick();
		// The entry chosen in the message-setting dialog is stored by the server as isrecvtip 2.
		pick(2);
		waitFor(() -> send(new ObjectIdRequest(app, groupId)).contains("\"isrecvtip\":2"));
		info.findViewById(R.id.img_soundcfg).performClick();
		// Tapping the sound switch stores issoundtip 1; each change is polled, since the screen
		// sends it asynchronously.
		waitFor(() -> send(new ObjectIdRequest(app, groupId)).contains("\"issoundtip\":1"));

		info.findViewById(R.id.ly_groupinvite).performClick();
		Intent invite = nextStarted(info);
		assertEquals(ChooseRemainsActivity.class.getName(), invite.getComponent().getClassName());
		// The invite screen gets the group id as an int extra, while the history screen below gets
		// it as a string receive key.
		assertEquals(groupId, invite.getIntExtra(GroupInfornationActivity.GROUP_ID_KEY, 0));
		info.findViewById(R.id.ly_recoder).performClick();
		Intent history = nextStarted(info);
		assertEquals(ChatHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(String.valueOf(groupId), history.getStringExtra(ChatActivity.ChatExtraKeys.RECV_KEY_KEY));
		// back gives the new name to the chat screen
		info.findViewById(R.id.iv_back).performClick();
		// Leaving by the back button sets a result that carries the new name, so the chat screen
		// can update its title.
		assertEquals("鲍家新军", shadowOf(info).getResultIntent().getStringExtra("ACTION_CHAT_DETAIL_CONTENT_KEY"));

		// A fresh screen is opened, because the first one is finishing after the back tap.
		GroupInfornationActivity again = open(groupId);
		again.findViewById(R.id.btnexit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		// After the disband is confirmed, the screen ends with RESULT_OK and an ObjectIdRequest
		// for the id returns null.
		assertEquals(null, send(new ObjectIdRequest(app, groupId)));
	}

	@Test
	public void visitorAppliesThenQuits() throws Exception {
		StandInServer.Account alice = signIn("alice");
		signIn("bob");
		// bob creates the group, so when alice signs in again she is a visitor to a group she does
		// not belong to.
		int groupId = createGroup("鲍家军");
		signIn("alice");
		GroupInfornationActivity info = open(groupId);
		Button apply = (Button) info.findViewById(R.id.btnexit);
		assertEquals("申请加入", apply.getText().toString());
		apply.performClick();
		// The disabled button is the only sign on the screen that the application was sent.
		waitFor(() -> !apply.isEnabled());

		GroupInfornationActivity member = open(groupId);
		// The reopened screen offers to quit, so the application made alice a member straight
		// away.
		assertEquals("退出该群", ((Button) member.findViewById(R.id.btnexit)).getText().toString());
		member.findViewById(R.id.btnexit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitFor(() -> member.isFinishing());
		// After she quits, the first page of 10 members no longer holds alice's ukey.
		assertFalse(send(new IdPageRequest(app, groupId, 10, 0)).contains(alice.ukey));
	}

	@Test
	public void unknownGroupOffersRetry() throws Exception {
		signIn("alice");
		// No group with id 999 was created, so loading fails and the retry image is shown.
		GroupInfornationActivity info = launch(GroupInfornationActivity.class,
				new Intent(app, GroupInfornationActivity.class).putExtra(GroupInfornationActivity.GROUP_ID_KEY, 999));
		waitFor(() -> info.findViewById(R.id.iv_retry).getVisibility() == View.VISIBLE);
		info.findViewById(R.id.ly_groupmember).performClick();
		// With nothing loaded, the member row starts no screen.
		assertEquals(null, nextStarted(info));
	}

	@Test
	public void membersOpenProfilesSetAdminsAndRemove() throws Exception {
		signIn("alice");
		StandInServer.Account bob = player("bob", true);
		StandInServer.Account carol = player("carol", false);
		int groupId = createGroup("鲍家军");
		// Both ukeys go in a single comma-separated request, which gives the group three members:
		// alice, bob and carol.
		send(new IdUserKeysRequest(app, groupId, bob.ukey + "," + carol.ukey));

		// the list: header row first, then alice (群主), bob, carol
		GroupMemberActivity list = members(groupId, R.id.ly_groupmember);
		((ListView) list.findViewById(R.id.lv_result)).performItemClick(null, 2, 0);
		Intent profile = nextStarted(list);
		assertEquals(PersonalMessageActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.ukey, profile.getStringExtra(PersonalMessageActivity.USER_KEY_EXTRA));

		GroupMemberActivity admins = members(groupId, R.id.ly_groupadmin);
		((ListView) admins.findViewById(R.id.lv_result)).performItemClick(null, 1, 0);
		// Picking the owner, at position 1, is refused with a toast.
		assertEquals("群主无法设置为管理员", toast());
		((ListView) admins.findViewById(R.id.lv_result)).performItemClick(null, 2, 0);
		submit(admins);
		// After bob is picked and submitted, the second member, bob, has role 1 in the member
		// page.
		assertEquals(1, JsonUtils.fromJson(send(new IdPageRequest(app, groupId, 10, 0)), GroupMemberModel.class).list.get(1).role);

		GroupMemberActivity remove = members(groupId, R.id.ly_groupmember_del);
		((ListView) remove.findViewById(R.id.lv_result)).performItemClick(null, 3, 0);
		submit(remove);
		assertFalse(send(new IdPageRequest(app, groupId, 10, 0)).contains(carol.ukey));
	}

	private GroupInfornationActivity open(int groupId) throws Exception {
		GroupInfornationActivity info = launch(GroupInfornationActivity.class,
				new Intent(app, GroupInfornationActivity.class).putExtra(GroupInfornationActivity.GROUP_ID_KEY, groupId));
		// The wait layout hides only when the info has loaded, so the labels and rows read after
		// this show server data and not layout defaults.
		waitFor(() -> info.findViewById(R.id.ly_wait).getVisibility() == View.GONE);
		return info;
	}

	/** The member screen that this row of the group info opens (list, remove, admins), loaded. */
	private GroupMemberActivity members(int groupId, int row) throws Exception {
		GroupInfornationActivity info = open(groupId);
		info.findViewById(row).performClick();
		// The row starts GroupMemberActivity through an intent, which is launched here explicitly.
		GroupMemberActivity members = launch(GroupMemberActivity.class, nextStarted(info));
		ListView list = (ListView) members.findViewById(R.id.lv_result);
		// Five adapter rows means the list has loaded; with the three members of the test that
		// uses it, that is two rows beside the members.
		waitFor(() -> list.getAdapter().getCount() == 5);
		return members;
	}

	private void submit(Activity members) throws Exception {
		members.findViewById(R.id.btn_confrim).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Waiting for the screen to finish makes sure its request is done before the caller checks
		// the server.
		waitFor(() -> members.isFinishing());
	}
}
