/*
 * Runs one chat conversation, whose kind (person, group, army rank or public service) comes from
 * the START_MODE extra and decides the title bar, the header buttons and the audio routing.
 * onCreate sets the layout and registers an update receiver. The ActivityActionCallbacks methods
 * then read the extras and load stored chats, look up the views, and wire listeners and the
 * adapter. Sending goes through sendChatMessage, which adds a pending row, encodes the payload and
 * starts a SendMessageRequest. List refreshes are posted to chatHandler as messages. Child screens
 * report back through onActivityResult by request code, and the current recvKey and mode are
 * published to CommonApplication until onDestroy clears them.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.model.WeiboTopInfo;
import com.nd.moyubox.model.apploging.PublicMenuItem;
import com.nd.moyubox.request.ActionRequest;
import com.nd.moyubox.request.SendMessageRequest;
import com.nd.moyubox.request.SnumSukeyRequest;
import com.nd.moyubox.request.TargetRequest;
import com.nd.moyubox.ui.adapter.ChatListAdapter;
import com.nd.moyubox.ui.widget.ArmyMemberPopup;
import com.nd.moyubox.ui.widget.ChatBarLayout;
import com.nd.moyubox.ui.widget.ChatFlowerLayout;
import com.nd.moyubox.ui.widget.ChatPopup;
import com.nd.moyubox.ui.widget.HelpPopupWindow;
import com.nd.moyubox.ui.widget.PublicMenuPopup;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.codec.Base64Utils;
import com.nd.moyubox.utils.audio.VoicePlayer;
import com.nd.moyubox.utils.audio.VoiceRecorder;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.database.dao.ChatStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The ActivityActionCallbacks methods are used for setup despite their names: onResumeAction reads
 * extras and loads chats, onPauseAction looks up views, and onDestroyAction wires them, so
 * onPauseAction must have run before onDestroyAction.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {

	/**
	 * Intent extra keys and mode values shared by callers that open this screen; START_MODE_KEY
	 * selects one of the MODE_ values.
	 */
	public interface ChatExtraKeys {
		public static final String START_MODE_KEY = "START_MODE";
		public static final String TITLE_KEY = "TITLE";
		public static final String RECV_KEY_KEY = "TORECVKEY";
		public static final String AVATAR_KEY = "AVTAR";
		public static final int MODE_PERSON = 0;
		public static final int MODE_GROUP = 1;
		/**
		 * Has the same value as MODE_GROUP, so the two names pick the same case, and no single
		 * switch can list both.
		 */
		public static final int MODE_GROUP_DETAIL = 1;
		public static final int MODE_ARMY_RANK = 2;
		public static final int MODE_THREE = 3;
		public static final int MODE_PUBLIC_SERVICE = 4;
		/**
		 * Used as Message.what for adapter refreshes posted to chatHandler, and not as an activity
		 * request code.
		 */
		public static final int REQUEST_FIVE = 5;
		/**
		 * Multiplied by 1006 in onClick to give request code 8048, which onActivityResult handles
		 * as a flower result.
		 */
		public static final int REQUEST_EIGHT = 8;

	}

	private Bundle extras;
	/**
	 * Id of the peer, group or public service; group and public-service code parses it with
	 * Integer.parseInt, so it must be numeric in those modes.
	 */
	String recvKey;
	int startMode;
	String title;
	private String avatar;

	/**
	 * Rows shown by the list; sendChatMessage appends to it, and loadChatItems replaces it with a
	 * new list.
	 */
	ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();

	XListView listView;
	ChatListAdapter adapter;
	ChatListAdapter.ViewHolder currentHolder;
	/**
	 * Image file read by the 8041 result and cleared after it is sent; it is never set here.
	 */
	File tempFile;

	private AudioManager audioManager;

	// title
	private TextView titleText, actionText;

	// viewflipper
	ViewSwitcher viewSwitcher;
	private ImageButton switchButton;
	private LinearLayout publicMenuLayout;

	ChatFlowerLayout flowerLayout;

	// voice
	VoiceRecorder voicePlayer;
	VoicePlayer player = new VoicePlayer();
	TextView timeRemindText;

	ChatPopup popup = null;

	ChatBarLayout chatBar;

	ChatStore dataSource = new ChatRecordDao();

	private ArmyMemberPopup menuPopup = null;
	private TargetRequest requestTask = null;

	/**
	 * Above zero, onStopped marks the person-mode action label with an icon; opening the feed from
	 * tv_action resets it to zero.
	 */
	int dynamicCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any view lookup reached during base
		// setup finds these views.
		setContentView(R.layout.chat_activity);
		super.onCreate(savedInstanceState);
		registerUpdateReceiver(updateReceiver);
	}

	/**
	 * Refreshes the action label first, then in person mode hides the flower tip and starts a
	 * TargetRequest for recvKey, keeping it in requestTask so onPause can cancel it.
	 */
	private void checkSocketConnection() {
		onStopped();
		switch (startMode) {
		case ChatExtraKeys.MODE_PERSON:
			if (flowerLayout.getVisibility() == View.VISIBLE) {
				flowerLayout.setVisibility(View.GONE);
			}
			requestTask = new TargetRequest(this, recvKey);
			requestTask.execute(new FriendWeiboCallback(this, this));

			break;
		}
	}

	/**
	 * For "动态*", the span from 2 to 3 covers the third character, the '*', so the icon replaces it
	 * and the text stays in front.
	 */
	public void onStopped() {
		if (startMode == ChatExtraKeys.MODE_PERSON) {
			if (dynamicCount > 0) {
				SpannableString ss = new SpannableString("动态*");
				Drawable d = getResources().getDrawable(
						R.drawable.chat_activity_tips);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				ss.setSpan(span, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.actionText.setText(ss);
			} else {
				this.actionText.setText(R.string.dongtai);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkSocketConnection();
		if (menuPopup != null) {
			menuPopup.refresh();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the help popup can appear again each time the window comes
		// back to the front.
		if (hasFocus) {
			if (startMode == ChatExtraKeys.MODE_PERSON) {
				new HelpPopupWindow(ChatActivity.this,
						HelpPopupWindow.HelpPattern.Pattern_ChatPage_Person)
						.showAsDropDown(findViewById(R.id.tv_title));
			} else if (startMode == ChatExtraKeys.MODE_GROUP) {
				new HelpPopupWindow(ChatActivity.this,
						HelpPopupWindow.HelpPattern.Pattern_ChatPage_Group)
						.showAsDropDown(findViewById(R.id.tv_title));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// markRead and stopCounting run before cancel because requestTask is set only in person
		// mode; any exception stops the later steps and is swallowed.
		try {
			dataSource.markRead(this, startMode, recvKey, CommonApplication
					.getInstance().getPersonalMsg(this).ukey);
			flowerLayout.stopCounting();
			requestTask.cancel();

		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(updateReceiver);
		// Undoes the recvKey and mode published in onResumeAction.
		CommonApplication.getInstance().setMessage("");
		CommonApplication.getInstance().setSelectedIndex(-1);
		if (audioManager != null) {
			// Returns audio to normal mode, undoing the MODE_IN_CALL that startPageStatistics may
			// set.
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		if (player != null) {
			player.release();
		}
		if (voicePlayer != null) {
			voicePlayer.stopRecording();
			voicePlayer = null;
		}
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}

	/**
	 * Finishes at once with isActive false when there is no logged-in profile; otherwise it reads
	 * the mode extras and loads the stored chat records.
	 */
	@Override
	public void onResumeAction() {
		this.extras = getIntent().getExtras();

		if (CommonApplication.getInstance().getPersonalMsg(this) == null) {
			this.finish();
			isActive = false;
			return;
		}

		// On missing extras the activity finishes, but the code below still runs with recvKey null
		// and startMode 0.
		if (extras == null) {
			this.finish();
			isActive = false;
		} else {
			recvKey = extras.getString(ChatExtraKeys.RECV_KEY_KEY);
			startMode = extras.getInt(ChatExtraKeys.START_MODE_KEY);
			title = extras.getString(ChatExtraKeys.TITLE_KEY);
			avatar = extras.getString(ChatExtraKeys.AVATAR_KEY);
			if (title == null) {
				title = "Welcome";
			}
			switch (startMode) {
			case ChatExtraKeys.MODE_PERSON:
				break;
			case ChatExtraKeys.MODE_GROUP:
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				break;
			}
		}

		CommonApplication.getInstance().setMessage(recvKey);
		CommonApplication.getInstance().setSelectedIndex(startMode);

		// get the latest records
		loadChatItems(10);
	}

	/**
	 * Only looks up views; later setup dereferences these fields, so this must run before
	 * onDestroyAction.
	 */
	@Override
	public void onPauseAction() {
		chatBar = (ChatBarLayout) findViewById(R.id.layout1);
		listView = (XListView) findViewById(R.id.lv_content);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.vs_service2chat);

		switchButton = (ImageButton) findViewById(R.id.btn_switch2chat);
		publicMenuLayout = (LinearLayout) findViewById(R.id.ll_public_service_menu);
		actionText = (TextView) findViewById(R.id.tv_action);
		titleText = (TextView) findViewById(R.id.tv_title);
		timeRemindText = (TextView) findViewById(R.id.tv_time_remind);
		flowerLayout = (ChatFlowerLayout) findViewById(R.id.cf_tip);
	}

	/**
	 * Builds the adapter from the chatItems list held at this moment, attaches the list listeners
	 * and the chat bar callback, caps input at 250 characters, then configures the title bar.
	 */
	@Override
	public void onDestroyAction() {
		actionText.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		flowerLayout.setOnClickListener(this);

		adapter = new ChatListAdapter(this, chatItems);
		adapter.setListener(new ChatItemActionHandler(this));
		listView.setAdapter(adapter);
		// Posts to chatHandler, so the list update runs on a later loop turn and not inside this
		// call.
		notifyAdapter(0);
		listView.scrollToLast();
		listView.setXListViewListener(new XListViewLoadMoreListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		// chat bar
		chatBar.setiWorker(this.workerListener);
		chatBar.setEtMaxLength(250);
		chatBar.getEtInput().setOnFocusChangeListener(
				new InputFocusChangeListener(this));

		registerMoyuReceiver();
	}

	/**
	 * Configures the header by mode rather than registering a receiver. In public-service mode it
	 * shows the menu child and builds one weighted TextView per menu item; a missing app-loading
	 * object or menu list finishes the activity before the title is set.
	 */
	@SuppressWarnings("deprecation")
	void registerMoyuReceiver() {
		String tempTitle = title;
		switch (startMode) {
		case ChatExtraKeys.MODE_PERSON:
			this.chatBar.setParenSwitchVisibility(View.GONE);
			actionText.setText(R.string.dongtai);
			titleText.setTextColor(Color.parseColor("#ff7e04"));

			break;
		case ChatExtraKeys.MODE_GROUP:
			this.chatBar.setParenSwitchVisibility(View.GONE);
			actionText.setVisibility(View.INVISIBLE);
			titleText.setTextColor(Color.parseColor("#ff7e04"));
			break;
		case ChatExtraKeys.MODE_ARMY_RANK:
			actionText.setText(R.string.army_rank_member);
			this.chatBar.setParenSwitchVisibility(View.GONE);
			break;

		case ChatExtraKeys.MODE_PUBLIC_SERVICE:
			actionText.setVisibility(View.INVISIBLE);
			this.viewSwitcher.setDisplayedChild(1);
			this.switchButton.setOnClickListener(this);
			if (CommonApplication.getInstance().getAppLoading() == null)
			{
				finish();
				return;
			}
			ArrayList<PublicMenuItem> menuList = CommonApplication.getInstance().getAppLoading().getPublicMenuList(Integer.parseInt(recvKey));
			if (menuList == null) {
				finish();
				return;
			}
			for (PublicMenuItem item : menuList) {
				TextView menuText = new TextView(this);
				menuText.setText(item.name);
				menuText.setTextSize(18.0f);
				menuText.setCompoundDrawablesWithIntrinsicBounds(null, null,
						getResources().getDrawable(
								R.drawable.chatbar_public_splite), null);
				// WRAP_CONTENT width with weight 1 lets the menu items divide the row's spare
				// width equally.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp.weight = 1;
				menuText.setGravity(Gravity.CENTER);
				menuText.setLayoutParams(lp);
				menuText.setOnClickListener(new PublicMenuClickListener(this,
						menuText, item));
				publicMenuLayout.addView(menuText);
			}
			break;
		}

		if (tempTitle != null && !("".equals(tempTitle.trim()))) {
			title = tempTitle;
		}

		titleText.setGravity(Gravity.CENTER);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		actionText.setOnClickListener(this);
	}

	/**
	 * Type 0 opens a sub-menu popup (failures are swallowed and no popup appears), type 1 opens
	 * the action URL in WebDisplayActivity, and any other type goes to handleSubMenuItem.
	 */
	void handleMenuItem(TextView view, PublicMenuItem item) {
		switch (item.type) {
		case 0:
			try {
				ArrayList<PublicMenuItem> subMenuList = CommonApplication.getInstance().getAppLoading().getPublicSubMenuList(Integer.parseInt(recvKey), item.id);
				subMenuPopup = new PublicMenuPopup(this, subMenuList,
						new PublicMenuListener(this));
				subMenuPopup.showAt(view);
			} catch (Exception e) {

			}
			break;
		case 1:
			Intent intent = new Intent(this, WebDisplayActivity.class);
			intent.putExtra("NEWS_URL", item.action);
			intent.putExtra("NEWS_TITLE", item.name != null ? item.name
					: "");
			startActivityWithAnim(intent);
			break;
		default:
			// With a null menu nothing is dismissed; only types 2, 3 and 4 then do anything.
			handleSubMenuItem(null, null, item);
			break;
		}
	}

	private PublicMenuPopup subMenuPopup;

	/**
	 * Type 1 opens a web page, and types 2 to 4 send an ActionRequest with the action and the type
	 * as a string; the popup, if given, is dismissed in every case.
	 */
	void handleSubMenuItem(PublicMenuPopup menu, View actionView,
			PublicMenuItem item) {
		if (item.type == 1) {
			Intent intent = new Intent(ChatActivity.this,
					WebDisplayActivity.class);
			intent.putExtra("NEWS_URL", item.action);
			intent.putExtra("NEWS_TITLE", item.name != null ? item.name
					: "");
			startActivityWithAnim(intent);
		} else if (item.type == 2 || item.type == 3 || item.type == 4) {
			ActionRequest request = new ActionRequest(ChatActivity.this,
					item.action, item.type + "");
			request.execute(new PublicMessageCallback(this, this));
		}
		if (menu != null) {
			menu.dismiss();
		}
	}

	final void endPageStatistics() {
	}

	/**
	 * Sets up audio routing, not statistics. A false soundconfig preference, or a group whose
	 * issoundtip is "0", sends audio to the earpiece in call mode; otherwise the speakerphone is
	 * turned on.
	 */
	final void startPageStatistics() {
		GroupItem currentGroup;
		switch (this.startMode) {
		// default is listed first but still matches only modes other than MODE_GROUP; every case
		// ends with break.
		default:
			if (audioManager == null) {
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			}

			boolean statu = PreferenceHelper.getInstance().getBooleanOrDefault(
					this, "soundconfig", true);
			if (!statu) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				audioManager.setSpeakerphoneOn(true);
			}

			break;
		// Looks up the group by id in the application's group list; with no match the audio
		// settings are left unchanged.
		case ChatExtraKeys.MODE_GROUP:
			currentGroup = null;
			Iterator<GroupItem> iterator = CommonApplication.getInstance().groupItems
					.iterator();
			while (iterator.hasNext()) {
				GroupItem groupItem = iterator.next();
				if (groupItem.id.equals(this.recvKey)) {
					currentGroup = groupItem;
					break;
				}
			}
			if (currentGroup == null) {
				return;
			}
			if (audioManager == null) {
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			}

			String s = currentGroup.issoundtip.trim();
			if ("0".equals(s)) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			} else {
				audioManager.setSpeakerphoneOn(true);
			}
			break;
		}
	}

	void loadChatItems(int mode) {
		// Reassigns the list rather than filling it, so the adapter sees these rows only if it is
		// built after this call.
		chatItems = dataSource.queryChats(
					this,
					recvKey,
					CommonApplication.getInstance().getPersonalMsg(this).ukey,
					startMode, mode);
		this.notifyAdapter(1);
	}

	void notifyAdapter(int position) {
		// All adapter updates go through chatHandler so they run on the main thread; arg1 is the
		// position value read by ChatHandler.
		Message message = new Message();
		message.what = ChatExtraKeys.REQUEST_FIVE;
		message.arg1 = position;
		chatHandler.sendMessage(message);
	}

	@SuppressLint("HandlerLeak")
	Handler chatHandler = new ChatHandler(this);

	private BroadcastReceiver updateReceiver = new ChatLayoutReceiver(this);

	/**
	 * Registers the updateReceiver field whatever receiver is passed in; onDestroy unregisters it.
	 */
	private void registerUpdateReceiver(BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_VIEW");
		// Maximum priority puts this receiver first when ACTION_UPDATE_VIEW is sent as an ordered
		// broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(updateReceiver, filter);
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {
		case R.id.iv_back:
			try {
				// The routing call is wrapped so that its failure cannot block leaving the screen;
				// onBackPressed may still only close the chat bar panel.
				PageRouter.getInstance().openChat(ChatActivity.this, "返回");
			} catch (Exception e) {
			}
			onBackPressed();
			break;
		case R.id.tv_title:
			bundle = new Bundle();
			switch (startMode) {
			case ChatExtraKeys.MODE_PERSON:
				bundle.putString("userkey", recvKey);
				startActivityForResultWithAnim(ChatActivity.this,
						PersonalMessageActivity.class, bundle,
						5701);
				break;
			// Group mode, since MODE_GROUP_DETAIL equals MODE_GROUP; the group id is parsed as an
			// int.
			case ChatExtraKeys.MODE_GROUP_DETAIL:
				bundle.putInt("groupid", Integer.parseInt(recvKey));
				startActivityForResultWithAnim(ChatActivity.this,
						GroupInfornationActivity.class, bundle,
						5701);
				break;
			}
			break;
		case R.id.tv_action:
			switch (startMode) {
			case ChatExtraKeys.MODE_PERSON:
				// Cleared before opening the feed so that the next onStopped shows the plain
				// label.
				dynamicCount = 0;
				Intent intent = new Intent(ChatActivity.this,
						WeiboPersonalActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("info", new WeiboTopInfo(title, "",
						recvKey, avatar));
				intent.putExtras(bundle);
				startActivityWithAnim(intent);
				break;
			case ChatExtraKeys.MODE_GROUP_DETAIL:
				break;
			case ChatExtraKeys.MODE_ARMY_RANK:
				if (this.menuPopup == null) {
					// The popup is created once and then toggled; on a 1080-pixel-wide screen it
					// is 720 wide and as tall as the screen minus the title text height.
					int height = CommonUtil.getInstance().getScreenHeight(
							ChatActivity.this)
							- titleText.getHeight();
					int width = CommonUtil.getInstance().getScreenWidth(
							ChatActivity.this);
					this.menuPopup = new ArmyMemberPopup(this,
							(width * 2) / 3, height, recvKey);
					this.menuPopup
							.setOnMemberSelectedListener(new ArmyMemberClickListener(
									this));
				}
				if (this.menuPopup.isShowing()) {
					this.menuPopup.dismiss();
				} else {
					this.menuPopup.showAsDropDown(findViewById(R.id.tv_action));
				}
				break;
			}
			break;
		case R.id.btn_switch2chat:
			this.viewSwitcher.setDisplayedChild(0);
			break;
		case R.id.cf_tip:
			Intent flowerIntent = new Intent(ChatActivity.this,
					FlowerSendActivity.class);
			bundle = new Bundle();
			bundle.putString("ukey", recvKey);
			bundle.putString("head", avatar);
			flowerIntent.putExtras(bundle);
			// 8 * 1006 = 8048, the flower case in onActivityResult.
			startActivityForResult(flowerIntent,
					ChatExtraKeys.REQUEST_EIGHT * 1006);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open chat bar extra panel and only leaves the screen when none is
		// showing.
		if (this.chatBar != null && this.chatBar.isExtraShowing()) {
			this.chatBar.resetExtraPanel();
		} else {
			super.onBackPressed();
		}
	}

	int retryCount = 0;
	ChatBarLayout.ChatBarCallback workerListener = new ChatBarListener(this);
	int pendingCount = 0;

	/**
	 * Returns at once when isActive is false, which is why result handlers set it true first. The
	 * row is shown with a progress bar before the payload is encoded, so a slow encode does not
	 * delay it.
	 */
	final void sendChatMessage(String ttmsg, String msg, int mType,
			int tType, String targetID, int second, int groupMsgRelay) {
		if (!isActive) {
			return;
		}

		// Posts what 4 to chatHandler ahead of the new row; the handler decides what that does.
		Message message = new Message();
		message.what = 4;
		chatHandler.sendMessage(message);

		String mTimestamp = System.currentTimeMillis() + "";
		ChatItem chatItem = new ChatItem();
		chatItem.msg = ttmsg;
		chatItem.mtype = mType;
		chatItem.ttype = tType;
		chatItem.targetid = targetID;
		chatItem.targetname = title;
		chatItem.seconds = second;
		// The same millisecond string is stored as mstatus and passed to the request, so the row
		// and the request carry one shared value.
		chatItem.mstatus = mTimestamp;
		try {
			// Converts milliseconds to seconds, e.g. 1700000000123 becomes 1700000000.
			chatItem.stime = Long.parseLong(mTimestamp) / 1000;
		} catch (Exception e) {
			chatItem.stime = System.currentTimeMillis() / 1000;
		}
		if (tType == ChatExtraKeys.MODE_ARMY_RANK) {
			chatItem.rank = CommonApplication.getInstance()
					.getPersonalMsg(this).rank;
		}

		chatItem.name = CommonApplication.getInstance().getPersonalMsg(this).name;
		chatItem.ukey = CommonApplication.getInstance().getPersonalMsg(this).ukey;
		chatItem.avtar = CommonApplication.getInstance().getPersonalMsg(this).avtar;
		chatItem.status = "1";
		chatItem.isShowProgressBar = true;

		// Added and refreshed before the network call, so the row stays visible even if sending
		// fails.
		chatItems.add(chatItem);
		notifyAdapter(0);

		String content = "";
		switch (mType) {
		case 0:
			content = ttmsg;
			break;
		case 1:
		    Bitmap bitmap = null;
		    ByteArrayOutputStream stream=null;
            try {
                // Decodes a sampled bitmap using 500 and 300 as size bounds, compresses it under
                // 50 KB and Base64-encodes it; on failure content stays "" and the request is
                // still sent.
                bitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(this,ttmsg, 500, 300);
                stream=BitmapUtil.getInstance().compressBitmapUnder50kb(this, bitmap);
                //压缩以后再转成base64
                content = BitmapUtil.getInstance().encodeBase64(stream);
            } catch (Exception e) {
                e.getStackTrace();
            }finally
            {
                if (bitmap != null && !bitmap.isRecycled()) { 
                    bitmap.recycle(); 
                    System.gc(); 
                }
                if(stream!=null)
                {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
			break;
		case 2:
			try {
				// Any mType other than 0, 1 or 2 leaves content as "".
				content = Base64Utils.encodeFile(ttmsg);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		// msg is sent next to content; for images the callers pass the file extension here.
		SendMessageRequest request = new SendMessageRequest(this, content, msg,
				mType, tType, targetID, second, groupMsgRelay, mTimestamp);
		request.execute(new ChatItemSendCallback(this, this, request));
	}

	// all result from this page return
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = new Bundle();
		// This local avatar shadows the field and holds other strings: the option flag for 5701
		// and file paths for 8041 and 8043.
		String avatar;
		String str;
		switch (requestCode) {
		case 5701:
			if (data == null) {
				break;
			}
			if (resultCode != RESULT_OK) {
				break;
			}
			avatar = data.getStringExtra("ACTION_CHAT_DETAIL_OPT_KEY");
			str = data.getStringExtra("ACTION_CHAT_DETAIL_CONTENT_KEY");
			// Flag "0" closes the chat, and "1" renames it to the returned content, using "" for
			// the stored title when that content is null.
			if (avatar != null && "0".equals(avatar)) {
				finish();
			} else if (avatar != null && "1".equals(avatar)) {
				this.title = str == null ? "" : str;
				titleText.setText(str);
			}
			break;
		case 8041:
			if (resultCode != RESULT_OK) {
				return;
			}
			// Camera result: the photo in tempFile is sent as an image, and tempFile is cleared so
			// it is not sent twice.
			if (this.tempFile != null) {
				avatar = this.tempFile.getPath();
				isActive = true;
				sendChatMessage(avatar,
						StringUtils.getExtension(avatar), 1, startMode,
						recvKey, 0, 0);
				tempFile = null;
			}
			break;
		case 8043:
			if (data == null || resultCode != RESULT_OK) {
				return;
			}
			// A picked image is first passed to ShowOriPicActivity for editing, and its result
			// comes back as 8044.
			avatar = data.getExtras().getString("REAL_PATH");
			bundle.putString("ADDRESS", avatar);
			bundle.putString("MODE", "MODE_EDIT");
			startActivityForResultWithAnim(ChatActivity.this,
					ShowOriPicActivity.class, bundle,
					8044);
			break;
		case 8044:
			if (data == null || resultCode != RESULT_OK) {
				return;
			}
			str = data.getExtras().getString("IMG_PATH");
			isActive = true;
			sendChatMessage(str,
					StringUtils.getExtension(str), 1, startMode,
					recvKey, 0, 0);
			break;
		case 8046:
		case 8047:
			if (data == null || resultCode != RESULT_OK) {
				return;
			}
			str = data.getExtras().getString("DRAW_FLAG");
			isActive = true;
			sendChatMessage(str,
					StringUtils.getExtension(str), 1, startMode,
					recvKey, 0, 0);
			break;
		case 8048:
			if (data == null || resultCode != RESULT_OK) {
				return;
			}

			// Only a positive count sends flowers, to the ukey returned by FlowerSendActivity.
			int num = data.getIntExtra("num", 0);
			if (num > 0) {
				sendFlower(num, data.getStringExtra("ukey"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Locks the flower tip before the request starts; the callback receives the count and runs
	 * without a loading indicator.
	 */
	protected void sendFlower(int number, String sukey) {
		flowerLayout.setLock(true);
		SnumSukeyRequest sentTask = new SnumSukeyRequest(this, number, sukey);
		ResponseCallback2 callback = new FlowerSendCallback(this, this, number);
		callback.setShowLoading(false);

		sentTask.execute(callback);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
