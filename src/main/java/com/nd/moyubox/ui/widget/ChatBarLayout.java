/*
 * A chat input bar that builds itself from the ChatBar styled attributes and the part_chat_bar
 * layout. The constructor reads the attributes, inflates and styles the views, fills the
 * extra-icon grid and wires the listeners, then starts with the send button disabled. Two
 * ViewSwitchers hold the state. barSwitcher flips between child 0 and child 1. extraSwitcher is
 * the extra panel, which is shown, hidden and reset to child 0. Button clicks go through onClick,
 * which tells the optional ChatBarCallback and then usually collapses the extra panel.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description : 聊天bar<br>
 */
public class ChatBarLayout extends LinearLayout implements View.OnClickListener {

	Context context;
	/**
	 * Optional receiver of bar events; every call on it is null-checked, so the bar works without
	 * one.
	 */
	ChatBarCallback worker;
	private ViewSwitcher barSwitcher;
	ViewSwitcher extraSwitcher;
	float extraFloat;
	private LinearLayout barLayout;
	private ImageButton parentSwitchButton;
	private boolean parentSwitchVisible;
	private ImageButton wordButton;
	private ImageButton voiceButton;
	private ImageButton extraButton;
	private Button sendMessageButton, sendVoiceButton;
	private GridView chooseGrid;
	EditText inputText;
	private EmojiScrollLayout emojiLayout;
	private SimpleAdapter emojiAdapter;
	private LayoutInflater inflater;
	private Drawable sendDefaultBackground;

	/**
	 * Icons for the extra grid in display order; initEmojiGrid shows a leading part of this array.
	 */
	private int[] extraIcons = new int[] {
			R.drawable.chat_icon_expression,
			R.drawable.chat_icon_photoablum,
			R.drawable.chat_icon_camera,
			R.drawable.chat_icon_poorhandpainting,
			R.drawable.chat_icon_writing };
	private ArrayList<HashMap<String, Object>> itemData = new ArrayList<HashMap<String, Object>>();

	/**
	 * Resource ids read from attributes use -1 for an absent attribute, and then the layout's own
	 * value is kept.
	 */
	private int barBackground, extraBackground, parentSwitchImage,
			voiceImage, wordImage, extraImage, sendBackground, inputBackground, sendVoiceBackground, maxDefault, emojiPageMode,
			wordButtonVisible;

	/**
	 * Holds the last limit passed to setEtMaxLength; no filter is installed on the EditText until
	 * that call.
	 */
	int maxLength = 100;

	public int expressionType = 1;
	public int albumType = 2;
	public int cameraType = 3;
	public int drawingType = 4;
	public int writingType = 5;
	public int extraType = 6;
	public boolean enabled = true;

	public ChatBarLayout(Context context) {
		this(context, null);
	}

	public ChatBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// initAttributes must run before setupView, which reads the fields it fills, and the later
		// calls need the views that setupView binds.
		initAttributes(context.obtainStyledAttributes(attrs, R.styleable.ChatBar));
		setupView();
		initEmojiGrid();
		setupCorpusListener();
		initSendState();
	}

	public interface ChatBarCallback {
		void onParentSwitched();

		void onEmojiPageChanged(int page);

		void onViewClicked(View v);

		void onViewLongPressed(View v, boolean isLongPressed);

		void onViewTouched(View v, boolean isTouched);

		void onViewFocusChanged(View v, boolean hasFocus);

		void onPanelReset();

		void onSendText(String text, EditText inputText);
	}

	public EditText getEtInput() {
		return inputText;
	}

	/**
	 * Replaces the EditText's whole filter array with a single length filter, so any filters set
	 * elsewhere are dropped.
	 */
	public void setEtMaxLength(int maxLength) {
		this.maxLength = maxLength;
		inputText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public void setEtInputHint(String text) {
		if (inputText != null) {
			inputText.setHint(text);
		}
	}

	/**
	 * Reads attributes by raw index into R.styleable.ChatBar, so these indexes must match the
	 * attribute order declared there. wordButtonVisible defaults to 1 and only 0 hides the word
	 * button. emojiPageMode defaults to 2, which shows every extra icon.
	 */
	private void initAttributes(TypedArray a) {
		barBackground = a.getResourceId(0, -1);
		extraBackground = a.getResourceId(1, -1);
		inputBackground = a.getResourceId(2, -1);

		parentSwitchVisible = a.getBoolean(3, false);
		parentSwitchImage = a.getResourceId(4, -1);
		voiceImage = a.getResourceId(5, -1);
		extraImage = a.getResourceId(8, -1);
		sendBackground = a.getResourceId(9, -1);
		sendVoiceBackground = a.getResourceId(10, -1);

		wordImage = a.getResourceId(6, -1);

		maxDefault = a.getResourceId(11, 5);
		emojiPageMode = a.getInt(12, 2);
		wordButtonVisible = a.getInt(7, 1);

		// The TypedArray must not be read after recycle, so this stays last.
		a.recycle();
	}

	private void setupView() {
		inflater = LayoutInflater.from(context);

		// With attachToRoot true, inflate returns this view itself, so the findViewById calls on v
		// and on this search the same tree.
		bindViews(inflater.inflate(R.layout.part_chat_bar, this, true));

		if (barBackground != -1) {
			barLayout.setBackgroundResource(barBackground);
		}

		if (parentSwitchVisible) {
			parentSwitchButton.setVisibility(View.VISIBLE);
			if (parentSwitchImage != -1) {
				parentSwitchButton.setImageResource(parentSwitchImage);
			}
		} else {
			parentSwitchButton.setVisibility(View.GONE);
		}

		if (wordImage != -1) {
			wordButton.setImageResource(wordImage);
		}
		if (voiceImage != -1) {
			voiceButton.setImageResource(voiceImage);
		}
		if (extraImage != -1) {
			extraButton.setImageResource(extraImage);
		}

		if (sendBackground != -1) {
			sendMessageButton.setBackgroundResource(sendBackground);
		}
		if (sendVoiceBackground != -1) {
			sendVoiceButton.setBackgroundResource(sendVoiceBackground);
		}

		if (inputBackground != -1) {
			inputText.setBackgroundResource(inputBackground);
		}

		if (wordButtonVisible == 0) {
			wordButton.setVisibility(View.GONE);
		}
	}

	public void setParenSwitchVisibility(int visibility) {
		parentSwitchButton.setVisibility(visibility);
	}

	private void bindViews(View v) {
		barLayout = (LinearLayout) v.findViewById(R.id.ll_bar);
		emojiLayout = (EmojiScrollLayout) v.findViewById(R.id.layout_emoji);
		parentSwitchButton = (ImageButton) v.findViewById(R.id.btn_parent_switch);
		barSwitcher = (ViewSwitcher) findViewById(R.id.vs_bar);
		extraSwitcher = (ViewSwitcher) findViewById(R.id.vs_extra);
		wordButton = (ImageButton) v.findViewById(R.id.btn_word);
		voiceButton = (ImageButton) v.findViewById(R.id.btn_voice);
		extraButton = (ImageButton) v.findViewById(R.id.btn_extra);
		sendMessageButton = (Button) v.findViewById(R.id.btn_sendmessage);
		sendVoiceButton = (Button) v.findViewById(R.id.btn_sendvoice);
		chooseGrid = (GridView) v.findViewById(R.id.gv_choose);
		inputText = (EditText) findViewById(R.id.et_input);
		parentSwitchButton.setOnClickListener(this);
		wordButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		sendVoiceButton.setOnTouchListener(voiceTouchListener);
	}

	public void setbtnSendMessageText(String titel) {
		sendMessageButton.setText(titel);
	}

	public void setbtnSendMessageText(int titResId) {
		sendMessageButton.setText(titResId);
	}

	private void initEmojiGrid() {

		itemData.clear();
		// emojiPageMode 0 shows one item, 1 shows two, anything else shows all icons
		int maxIndex = emojiPageMode == 0 ? 1 : emojiPageMode == 1 ? 2 : extraIcons.length;
		// With the default emojiPageMode of 2, maxIndex is 5 and all five icons appear. With 1 it
		// is 2, giving the expression and photo album icons.
		for (int i = 0; i < maxIndex; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The adapter below binds only the "res" key; "position" is stored in the map but not
			// bound to any view.
			map.put("position", i);
			map.put("res", extraIcons[i]);
			itemData.add(map);
		}

		emojiAdapter = new SimpleAdapter(context, itemData, R.layout.item_chatbar,
				new String[] { "res" }, new int[] { R.id.iv0 });

		chooseGrid.setAdapter(emojiAdapter);
		chooseGrid.setOnItemClickListener(new ChatBarItemClickListener(this));
	}

	/**
	 * The enabled branch may fall back to sendDefaultBackground, which initSendState captures in
	 * the constructor.
	 */
	public void setSendButtongable(boolean isSendClickable) {
		if (isSendClickable) {
			// Restores sendBackground, or the layout's own background when that attribute is
			// absent.
			if (sendBackground != -1) {
				sendMessageButton.setBackgroundResource(sendBackground);
			} else {
				sendMessageButton.setBackgroundDrawable(sendDefaultBackground);
			}
			sendMessageButton.setClickable(true);
		} else {
			// The disabled state always uses this fixed drawable, whatever the sendBackground
			// attribute says.
			sendMessageButton.setClickable(false);
			sendMessageButton.setBackgroundResource(R.drawable.chatbar_send_un_press_bg);
		}

	}

	private void initSendState() {
		// Captured before the next line replaces it, so that setSendButtongable(true) can restore
		// it.
		sendDefaultBackground = sendMessageButton.getBackground();
		sendMessageButton.setBackgroundResource(R.drawable.chatbar_send_un_press_bg);
		// The button starts disabled even if setupView has just applied sendBackground.
		sendMessageButton.setClickable(false);
		inputText.addTextChangedListener(new ChatBarTextWatcher(this));
	}

	private void setupCorpusListener() {
		emojiLayout.setOnCorpusSelectedListener(new EmojiInsertListener(this));
	}

	/**
	 * A field initializer runs right after super() and before the constructor body, so this
	 * listener already exists when bindViews attaches it.
	 */
	private View.OnTouchListener voiceTouchListener = new ChatBarTouchListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_parent_switch:
			
			// Any exception from routing is swallowed, including the cast failing for a context
			// that is not a BaseActivity, so the callbacks and panel collapse below still run.
			try {
				PageRouter.getInstance().openChat((BaseActivity)context, "语音");
			} catch (Exception e) {
				
			}
			if (worker != null) {
				worker.onParentSwitched();
				worker.onPanelReset();
			}
			// Each button except btn_extra ends the same way: the extra panel goes back to child 0
			// and is hidden.
			if (extraSwitcher.getDisplayedChild() != 0) {
				extraSwitcher.setDisplayedChild(0);
			}
			if (extraSwitcher.getVisibility() == View.VISIBLE) {
				extraSwitcher.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_word:
			
			try {
				PageRouter.getInstance().openChat((BaseActivity)context, "文字");
			} catch (Exception e) {
				
			}
			// Shows child 1 of the bar switcher; btn_voice below returns it to child 0.
			barSwitcher.setDisplayedChild(1);
			if (worker != null) {
				worker.onPanelReset();
			}
			if (extraSwitcher.getDisplayedChild() != 0) {
				extraSwitcher.setDisplayedChild(0);
			}
			if (extraSwitcher.getVisibility() == View.VISIBLE) {
				extraSwitcher.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_voice:
			barSwitcher.setDisplayedChild(0);
			if (worker != null) {
				worker.onPanelReset();
			}
			if (extraSwitcher.getDisplayedChild() != 0) {
				extraSwitcher.setDisplayedChild(0);
			}
			if (extraSwitcher.getVisibility() == View.VISIBLE) {
				extraSwitcher.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_extra:
			if (worker != null) {
				worker.onPanelReset();
			}

			// Visibility toggles only while child 0 is showing. From any other child, the first
			// tap just returns to child 0 and keeps the panel visible, and a second tap hides it.
			if (extraSwitcher.getDisplayedChild() == 0) {
				if (extraSwitcher.getVisibility() == View.VISIBLE) {
					extraSwitcher.setVisibility(View.GONE);
				} else {
					extraSwitcher.setVisibility(View.VISIBLE);
				}
			} else {
				extraSwitcher.setDisplayedChild(0);
			}

			break;
		case R.id.btn_sendmessage:
			if (worker != null) {
				worker.onPanelReset();
			}
			// The panel closes before the text is checked, so a rejected blank send still
			// collapses it.
			if (extraSwitcher.getDisplayedChild() != 0) {
				extraSwitcher.setDisplayedChild(0);
			}
			if (extraSwitcher.getVisibility() == View.VISIBLE) {
				extraSwitcher.setVisibility(View.GONE);
			}
			// Whitespace-only input, such as three spaces, counts as empty: the field is cleared
			// and nothing is sent.
			if (inputText.getText().toString().trim().length() == 0) {
				ToastUtils2.showToast(context, "发送内容不能为空");

				inputText.setText("");
				return;
			}

			if (worker != null) {
				// Passes the untrimmed text along with the EditText; this method does not clear
				// the field itself.
				worker.onSendText(inputText.getText().toString(), inputText);
			}

			// Runs even when no worker is set.
			setEtInputHint("");
			break;
		
		default:
			break;
		}
	}

	public void setiWorker(ChatBarCallback iWorker) {
		this.worker = iWorker;
	}

	/**
	 * Unlike the click paths, this neither notifies worker nor checks the current state first.
	 */
	public void hideExtraPanel() {
		extraSwitcher.setDisplayedChild(0);
		extraSwitcher.setVisibility(View.GONE);
	}

	public boolean isExtraShowing() {
		return extraSwitcher.getVisibility() == View.VISIBLE;
	}

	public void resetExtraPanel() {
		extraSwitcher.setDisplayedChild(0);
		extraSwitcher.setVisibility(View.GONE);
	}

}
