/*
 * A bottom input bar: a text field with a send button, plus buttons that work a ViewSwitcher whose
 * panels include an emoji scroll layout. initView inflates the layout, routes every button to
 * onClick, and starts with sending disabled. An InputTextWatcher and an EmojiSelectListener, each
 * given this component, react to text edits and emoji picks. Sending checks the trimmed text,
 * hands it to the InputListener, then clears the field and disables send again. Before its own
 * action, each button first calls PageRouter.navigatePosts with its own number and swallows any
 * exception.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

public class BottomInputComponent extends LinearLayout implements View.OnClickListener {

    Context context;
    EditText inputEdit;
    Button sendButton;

    private ImageButton functionButton;
    private ViewSwitcher switcher;
    private LinearLayout emojiContainer;
    private ImageButton faceButton;
    private LinearLayout tempLayout;
    private ImageButton imageButton;
    private InputListener listener;
    private boolean emojiShown;
    private InputMethodManager inputMethodManager;
    /**
     * Corpus loaded during construction; loadEmojiCorpus overwrites this value.
     */
    private String emojiCorpus = "bbsemoji";

    /**
     * Field initialisers run before the constructor body, so this listener exists when initView
     * reaches loadEmojiCorpus and attaches it.
     */
    private EmojiScrollLayout.OnCorpusSelectedListener corpusListener = new EmojiSelectListener(this);

    public BottomInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated without a parent, then added to this LinearLayout by addView at the end of
        // initView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_input_component, null);

        tempLayout = (LinearLayout) rootView.findViewById(R.id.templayout);

        inputEdit = (EditText) rootView.findViewById(R.id.etcontent);
        sendButton = (Button) rootView.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        functionButton = (ImageButton) rootView.findViewById(R.id.function);
        functionButton.setOnClickListener(this);
        switcher = (ViewSwitcher) rootView.findViewById(R.id.switcher);
        // The first child is shown at start.
        switcher.setDisplayedChild(0);
        emojiContainer = (LinearLayout) rootView.findViewById(R.id.emoji);
        // Must come after emojiContainer is looked up, because loading clears and refills that
        // container.
        loadEmojiCorpus(emojiCorpus);
        faceButton = (ImageButton) rootView.findViewById(R.id.face);
        faceButton.setOnClickListener(this);
        imageButton = (ImageButton) rootView.findViewById(R.id.image);
        imageButton.setOnClickListener(this);

        addView(rootView);
        // Send starts gray and disabled; enableSend restores it.
        sendButton.setBackgroundColor(context.getResources().getColor(R.color.gray));
        sendButton.setEnabled(false);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.send:
            try {
                // A failure here, including a ClassCastException when the context is not a
                // BaseActivity, is caught, and the button's own action still runs.
                PageRouter.getInstance().navigatePosts((BaseActivity) context, 7);
            } catch (Exception e) {
                e.getStackTrace();
            }
            // Whitespace-only text counts as empty. The toast and early return leave the text and
            // the button state unchanged.
            if ("".equals(inputEdit.getText().toString().trim())) {
                ToastUtils2.showToast(context, "内容空空的！盒子做不到！");
                return;
            }
            if (listener != null) {
                // The listener is called before the field is cleared on the next line.
                listener.onSendText(inputEdit.getText());
            }
            inputEdit.setText("");
            sendButton.setBackgroundColor(context.getResources().getColor(R.color.gray));
            sendButton.setEnabled(false);
            break;
        case R.id.face:
            try {
                PageRouter.getInstance().navigatePosts((BaseActivity) context, 8);
            } catch (Exception e) {
                e.getStackTrace();
            }
            // Only changes the displayed child; the switcher's visibility is left as it is.
            switcher.setDisplayedChild(1);
            break;
        case R.id.function:
            try {
                PageRouter.getInstance().navigatePosts((BaseActivity) context, 5);
            } catch (Exception e) {
                e.getStackTrace();
            }
            toggleEmojiPanel();
            break;
        case R.id.image:
            try {
                PageRouter.getInstance().navigatePosts((BaseActivity) context, 9);
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (listener != null) {
                listener.onImageRequested();
            }
            break;
        default:
            break;
        }
    }

    public void hideSwitcher() {
        switcher.setVisibility(View.GONE);
    }

    /**
     * On show, the child is chosen by emojiShown, which only showEmojiPanel sets and nothing here
     * clears. The keyboard is hidden so it does not cover the panel.
     */
    private void toggleEmojiPanel() {
        if (switcher.getVisibility() == View.VISIBLE) {
            switcher.setVisibility(View.GONE);
        } else {
            switcher.setVisibility(View.VISIBLE);
            if (!emojiShown) {
                switcher.setDisplayedChild(0);
            } else {
                switcher.setDisplayedChild(1);
            }
            hideKeyboard();
        }
    }

    public void disableSend() {
        sendButton.setBackgroundColor(getResources().getColor(R.color.gray));
        sendButton.setEnabled(false);
    }

    public void enableSend() {
        sendButton.setEnabled(true);
        sendButton.setBackgroundResource(R.drawable.btn_lightblue_n);
    }

    public void showEmojiPanel() {
        emojiShown = true;
        switcher.setDisplayedChild(1);
    }

    /**
     * A blank name falls back to a fixed hint; in both cases any typed text is cleared.
     */
    public void setToSomeOne(String userName) {
        if (StringUtils.isBlank(userName)) {
            inputEdit.setHint("@微博");
        } else {
            inputEdit.setHint("@" + userName);
        }
        inputEdit.setText("");
    }

    public void setToSomeOneModel(String content) {
        inputEdit.setHint(content);
    }

    public void setItemClick(InputListener Onclick) {
        this.listener = Onclick;
    }

    public interface InputListener {
        void onSendText(Editable content);

        void onImageRequested();
    }

    /**
     * A null bitmap restores the default photo drawable.
     */
    public void setImageView(Bitmap bitmap) {
        if (bitmap == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.photo);
            imageButton.setImageDrawable(drawable);
        } else {
            imageButton.setImageBitmap(bitmap);
        }
    }

    /**
     * Does the same as hideSwitcher.
     */
    public void hideEmojiPanel() {
        switcher.setVisibility(View.GONE);
    }

    /**
     * Focus is requested before showing the keyboard. showKeyboard does nothing while the field
     * has no window token, that is, before it is attached.
     */
    public void getRequest() {
        inputEdit.setFocusable(true);
        inputEdit.requestFocus();
        showKeyboard(inputEdit);
    }

    /**
     * The InputMethodManager is fetched on first use and then reused by both keyboard methods.
     */
    public void showKeyboard(View editText) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (editText != null && editText.getWindowToken() != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputEdit != null && inputEdit.getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void loadEmojiCorpus(String corpus) {
        emojiCorpus = corpus;
        this.emojiContainer.removeAllViews();
        final EmojiScrollLayout scrollLayout = new EmojiScrollLayout(getContext(), corpus);
        // 120 dp converted to pixels; a density of 2.0 gives 240 px.
        final int hgt =(int) (120 * context.getResources().getDisplayMetrics().density);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, hgt );
        scrollLayout.setLayoutParams(params);

        scrollLayout.setOnCorpusSelectedListener(corpusListener);
        emojiContainer.addView(scrollLayout);
    }

    /**
     * x and y are screen coordinates compared against the view's on-screen bounds plus a 10 px
     * margin. For a 1080 by 150 view at (0, 1000), y from 990 up to 1159 and x from -9 up to 1089
     * count as near.
     */
    public boolean isPointNearView(float x, float y) {
        int subTop, subBottom, subLeft, subRight;
        int[] location = new int[2];
        getLocationOnScreen(location);

        subTop = location[1];
        subBottom = subTop + getHeight();
        subLeft = location[0];
        subRight = subLeft + getWidth();
        // Allow a 10px margin around the view's bounds
        if (y >= subTop - 10 && y < subBottom + 10 && x > subLeft - 10 && x < subRight + 10) {
            return true;
        }
        return false;
    }

}
