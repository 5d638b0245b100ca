/*
 * Shows the stored chat history with one receiver, ten records per page. The user can step back or
 * forward, jump to a typed page, clear the history through a confirm dialog, and route voice
 * playback to the speaker or the earpiece. Setup runs in three dependent steps: onResumeAction
 * reads the intent extras, onPauseAction finds the list and page views, and onDestroyAction wires
 * the clicks, builds the adapter and loads the first page through onStopped. onStopped is the one
 * loader: each page change sets pageIndex and calls it again, and it refreshes both the
 * "current/total" label and the adapter's items.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatItem;
import com.nd.moyubox.model.GroupItem;
import com.nd.moyubox.ui.adapter.ChatListAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.utils.PreferenceHelper;
import com.nd.moyubox.utils.audio.VoicePlayer;
import com.nd.moyubox.utils.db.ChatRecordDao;

import java.util.ArrayList;

public class ChatHistoryActivity extends BaseActivity implements View.OnClickListener, NoticeListener {
	
	/**
	 * Keys this screen reads from its launching intent, plus the message code and start modes it
	 * compares against.
	 */
	public interface ExtraKeys {
		String TORECVKEY_KEY = "TORECVKEY";
		String TITLE_KEY = "TITLE";
		String START_MODE_KEY = "START_MODE";
		String AVATAR_KEY = "AVTAR";
		int CODE_EIGHT = 8;
		int CODE_FIVE = 5;
		int MODE_NONE = 0;
		int MODE_SINGLE = 1;
	}
	
	
	String recvKey;// 接收方
	ArrayList<ChatItem> items = new ArrayList<ChatItem>();
	VoicePlayer player = new VoicePlayer(); // 声音播放器
	ChatRecordDao fileReader = new ChatRecordDao();
	private EditText pageInput; //页码输入框
	private TextView pageLabel; //页码标签
	/**
	 * Zero-based. The label shows it as pageIndex + 1, and the previous and next buttons keep it
	 * between 0 and page count - 1.
	 */
	int pageIndex = 0;  //当前页码标记
	ListView listView;
	ChatListAdapter adapter;
	ChatListAdapter.ViewHolder itemActionListener;
	private Bundle extras;
	int startMode;
	private String title; //活动标题
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.chat_history_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the MODE_IN_CALL that checkSocketConnection may set, so the system audio mode
		// does not stay in call mode after this screen closes.
		if (audioManager != null)
			audioManager.setMode(AudioManager.MODE_NORMAL);
		if (player != null)
			player.stop();
		player.release();
	}
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void onResumeAction() {
		extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			this.isActive = false;
		} else {
			recvKey = extras.getString(ExtraKeys.TORECVKEY_KEY);
			// A missing START_MODE yields -1, which onStopped treats as invalid and answers by
			// closing the screen.
			startMode = extras.getInt(ExtraKeys.START_MODE_KEY, -1);
			title = extras.getString(ExtraKeys.TITLE_KEY);
			if (title == null) {
				title = "Welcome";
			}

			// Only MODE_SINGLE fetches the audio service here; other modes get it lazily in
			// checkSocketConnection.
			switch (startMode) {
			case ExtraKeys.MODE_SINGLE:
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				break;
			}
		}
	}

	final void onStopped() {
		// Loading needs a non-empty receiver key, a known start mode and a logged-in user key; if
		// any is missing the screen closes instead of querying.
		if (recvKey == null || "".equals(recvKey) || startMode == -1 || CommonApplication.getInstance().getPersonalMsg(this)==null
				||CommonApplication.getInstance().getPersonalMsg(this).ukey == null) {
			isActive = false;
			finish();
		} else {
		// The label reads current/total: with 25 records and pageIndex 1 it shows "2/3".
		pageLabel.setText((pageIndex + 1) +"/"+ registerMoyuReceiver());
		// Replaces the whole item list with the rows of the current page, and the adapter is then
		// handed this new list.
		items = fileReader.getChatHistoryPage(this,recvKey, CommonApplication
				.getInstance().getPersonalMsg(this).ukey, startMode, pageIndex);
		}
		adapter.setItems(items);
	}
	

	/**
	 * 获取页码标签总数，页码为聊天记录数除以每页记录数向上取整，如果总记录数为0，页码也为1
	 */
	private int registerMoyuReceiver() {
		// 获取记录总数
		int recordCount = fileReader.countChats(this,startMode , recvKey, CommonApplication.getInstance().getPersonalMsg(this).ukey);
		// 如果记录数为0，页码也为1
		if (recordCount == 0)
			recordCount += 1;
		// Float division lets ceil round up: 25 records give 2.5 and so 3 pages, 30 give exactly
		// 3, and an empty history, bumped to 1, gives 1 page.
		return (int) Math.ceil(recordCount / 10f);
	}
	
	@Override
	public void onPauseAction() {
		listView = (ListView) findViewById(R.id.lv_content);
		pageInput = (EditText)findViewById(R.id.et_pageinput);
		pageLabel = (TextView)findViewById(R.id.tv_page_account);
	}

	
	final void checkSocketConnection() {
		// In single mode the matching group's issoundtip decides the route. "0" sends voice to the
		// earpiece in call mode, and any other value turns the speaker on. The loop stops at the
		// first group whose id equals recvKey and changes nothing if none matches.
		if (startMode == ExtraKeys.MODE_SINGLE) {
			for (GroupItem item : CommonApplication.getInstance().groupItems) {
				if (item.id.equals(recvKey)) {
					if (audioManager == null) {
						audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					}
					if ("0".equals(item.issoundtip.trim())) {
						audioManager.setSpeakerphoneOn(false);
						
						audioManager.setRouting(AudioManager.MODE_NORMAL,
								AudioManager.ROUTE_EARPIECE,
								AudioManager.ROUTE_ALL);
						// Makes the hardware volume keys adjust the call stream that earpiece
						// playback now uses.
						setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
						audioManager.setMode(AudioManager.MODE_IN_CALL);
						
					} else {
						audioManager.setSpeakerphoneOn(true);
					}
					break;
				}
			}
		} else {
			if (audioManager == null) {
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			}
			// Other modes follow the "soundconfig" preference, which means the speaker when it was
			// never set.
			if (PreferenceHelper.getInstance().getBooleanOrDefault(this,
					"soundconfig", true)) {
				audioManager.setSpeakerphoneOn(true);
			} else {
				audioManager.setSpeakerphoneOn(false);
				
				audioManager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler chatHistoryHandler = new ChatHistoryHandler(this);
	
	/**
	 * The message is only queued; chatHistoryHandler handles it after this call returns, not
	 * during it.
	 */
	void sendPageMessage(int value) {
		Message message = new Message();
		message.what = ExtraKeys.CODE_FIVE;
		message.arg1 = value;
		chatHistoryHandler.sendMessage(message);
	}

	@Override
	public void onDestroyAction() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_go).setOnClickListener(this);
		findViewById(R.id.iv_upon_page).setOnClickListener(this);
		findViewById(R.id.iv_next_page).setOnClickListener(this);
		findViewById(R.id.tv_action).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_action)).setText(R.string.delete);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		((TextView) findViewById(R.id.tv_title)).setGravity(Gravity.CENTER);

		// The adapter starts with the current, possibly empty, list; onStopped below swaps in the
		// first page.
		adapter = new ChatListAdapter(this, items);
		adapter.setListener(new ChatHistoryItemActionHandler(this));
		listView.setAdapter(adapter);
		
		 onStopped();
	}

	@Override
	public void onClick(View view) {
		// Every button first stops playback and clears each item's playing and progress flags, so
		// no row keeps a stale playing state after the page changes.
		if (player != null) {// 停止音频播放
			player.stop();
		}
		for (ChatItem lastItem : items) {// 恢复原状态
			lastItem.isPlaying = false;
			lastItem.isShowProgressBar = false;
		}
		sendPageMessage(1);
		switch (view.getId()) {
		case R.id.iv_back:// 返回
			onBackPressed();
			break;
		case R.id.tv_action:// 清空聊天记录
			CustomDialog dialog = new CustomDialog(this,
					R.string.confirm_clear_history);
			dialog.setListener(new ClearHistoryDialogListener(this));
			dialog.show();
			break;
		case R.id.iv_upon_page: {// 上一页
			if (pageIndex != 0) {
				pageIndex -= 1;
				onStopped();
			}
			break;
		}
		case R.id.iv_next_page: {// 下一页
			// The last valid index is page count - 1: with 3 pages, index 2 blocks further
			// advances.
			if (pageIndex != registerMoyuReceiver() - 1) {
				pageIndex += 1;
				onStopped();
			}
			break;
		}
		case R.id.btn_go: {// 跳转页
			// Typed page numbers are one-based. A number over the page count clears the box, and 0
			// is corrected to "1" without navigating. With 3 pages, "3" loads index 2.
			if (!(pageInput.getText().toString() == null ||"".equals(pageInput.getText().toString()))) {
				// Non-numeric text makes parseInt throw, and the empty catch leaves the page
				// unchanged.
				try {
					if (Integer.parseInt(pageInput.getText().toString()) > registerMoyuReceiver()) {
						pageInput.setText("");
						return;
					} else {
						if (Integer.parseInt(pageInput.getText().toString()) == 0) {
							pageInput.setText("1");
							return;
						}
						pageIndex = (Integer.parseInt(pageInput.getText().toString()) - 1);
						onStopped();
						pageInput.setText("");
						pageInput.clearFocus();
						hideSoftInput();
					}
				} catch (Exception e) {
				}

			}
			break;
		}

		}
	}
	

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
