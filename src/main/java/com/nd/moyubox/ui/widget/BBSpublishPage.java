/*
 * Form for writing a new forum post, with a title, a category, content, an emoji panel and an
 * image button. The category list is kept on the application singleton's publishMsg, fetched on
 * demand when it is null, and shown in a lazily built popup. Send validates the fields in turn and
 * hands the result to a PublishListener. Image picking and keyboard hiding go through the
 * BBSPublishActivity given to setSwitcher, which must be called before those buttons are used.
 */
package com.nd.moyubox.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.request.OpTypeRequest;
import com.nd.moyubox.ui.acticity.BBSPublishActivity;
import com.nd.moyubox.ui.acticity.ImageSelectorActivity;
import com.nd.moyubox.utils.AppLoadingLoader;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.emoji.EmojiScrollLayout;

public class BBSpublishPage extends LinearLayout implements View.OnClickListener {
    public static final int SORT_ALL = 0;

    private BBSPublishActivity activity;

    EmojiScrollLayout emojiLayout;

    EditText contentEdit;
    private EditText titleEdit;

    private ImageButton imageButton;

    private ImageButton faceButton;

    private Button sendButton;

    private boolean emojiVisible = false;

    private Bitmap bitmap;

    private LinearLayout sortLayout;

    private PublishListener publishListener;

    DropDownPopupWindow sortPopup;

    TextView sortView;

    /**
     * Index into publishMsg.sorts of the chosen category; -1 means none is chosen and blocks
     * sending.
     */
    int selectedSort = -1;

    Context context;

    public interface PublishListener {
        public void onPublish(String content, int sort, String title);
    }

    public BBSpublishPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View newsshow = inflater.inflate(R.layout.bbs_publish, null);
        sortLayout = (LinearLayout) newsshow.findViewById(R.id.ly_sort);
        sortLayout.setOnClickListener(this);

        sortView = (TextView) newsshow.findViewById(R.id.tv_sort);

        titleEdit = (EditText) newsshow.findViewById(R.id.bbs_title);
        titleEdit.setOnFocusChangeListener(new PublishFocusListener(this));

        contentEdit = (EditText) newsshow.findViewById(R.id.content);
        contentEdit.setOnClickListener(new PublishHideClickListener(this));

        faceButton = (ImageButton) newsshow.findViewById(R.id.face);
        faceButton.setOnClickListener(this);

        imageButton = (ImageButton) newsshow.findViewById(R.id.image);
        imageButton.setOnClickListener(this);

        sendButton = (Button) newsshow.findViewById(R.id.newmsg);
        sendButton.setOnClickListener(this);

        emojiLayout = (EmojiScrollLayout) newsshow.findViewById(R.id.emoji);
        emojiLayout.setOnCorpusSelectedListener(new EmojiSelectListener2(this));

        addView(newsshow);
    }

    public void setSwitcher(BBSPublishActivity act) {
        this.activity = act;

        // The sort list is shared through the application singleton, so it is only requested when
        // no earlier page has loaded it.
        if (CommonApplication.getInstance().publishMsg.sorts == null)
            fetchSorts();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        // Checks run in order, and the first failure shows a toast and stops: blank title, title
        // over 100 characters, no category, blank content, content over 10000 characters. Blank
        // checks trim whitespace but length checks do not; e.g. a 101-character title fails even
        // if it ends in spaces.
        case R.id.newmsg:
            if ("".equals(titleEdit.getText().toString().trim())) {
                ToastUtils2.showToast(context, "标题就是面子，怎么能空空的呢？");
                return;
            }

            if (titleEdit.getText().toString().length() > 100) {
                ToastUtils2.showToast(context, "标题不能大于100个字符");
                return;
            }

            if (selectedSort < 0) {
                ToastUtils2.showToast(context, "请选择帖子类别");
                return;
            }

            if ("".equals(contentEdit.getText().toString().trim())) {
                ToastUtils2.showToast(context, "亲！您的内容忘记写了么");
                return;
            }

            if (contentEdit.getText().toString().length() > 10000) {
                ToastUtils2.showToast(context, "内容长度不能超过10000个字");
                return;
            }

            if (publishListener != null) {
                // The content gets the literal [IMAGE] suffix, and the category is passed as the
                // id of the sort at selectedSort, not as the index.
                publishListener.onPublish(contentEdit.getText().toString() + "[IMAGE]",
                        CommonApplication.getInstance().publishMsg.sorts.get(selectedSort).id, titleEdit
                                .getText().toString());
            }
            break;
        case R.id.ly_sort:
            // Uses the popup when sorts are loaded and requests them otherwise; the keyboard is
            // hidden either way.
            if (CommonApplication.getInstance().publishMsg.sorts != null)
                showSortPopup();
            else
                fetchSorts();

            activity.hideSoftInput();
            break;
        case R.id.image:
            pickImage(0);
            break;
        case R.id.face:
            toggleEmoji();
            activity.hideSoftInput();
            break;
        default:
            break;
        }
    }

    public void showImage(String path) {
        try {
            // Recycles the previous bitmap before decoding the new one; any decode error is only
            // printed.
            if (bitmap != null)
                bitmap.recycle();

            bitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(context, path, 500, 300);
            imageButton.setImageBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetImage() {
        // The placeholder is set before recycling so the button never draws a recycled bitmap,
        // which Android rejects.
        Drawable fb = context.getResources().getDrawable(R.drawable.photo);
        imageButton.setImageDrawable(fb);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Notifies the activity only if setSwitcher has run.
        if (activity != null) {
            activity.onStopped();
        }

    }

    public void toggleEmoji() {
        // The flag mirrors the panel's visibility and starts hidden; each call flips it.
        emojiVisible = !emojiVisible;
        if (emojiVisible) {
            emojiLayout.setVisibility(View.VISIBLE);
        } else {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    public void pickImage(int source) {
        // Clears the current image first, then opens the selector; the activity's result handling
        // must use request code 8043.
        resetImage();
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        activity.startActivityForResult(intent, 8043);
    }

    public void showSortPopup() {
        // Built once from the sort names and reused, so later changes to publishMsg.sorts do not
        // reach an existing popup.
        if (sortPopup == null) {
            sortPopup = new DropDownPopupWindow(getContext(), AppLoadingLoader.getItemNames(
                    CommonApplication.getInstance().publishMsg.sorts,
                    -1, -1),
                    false, 400, 2);
            sortPopup.setOnDropDownListener(new SortPickerListener(this));
        }
        sortPopup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setListener(PublishListener listener) {
        this.publishListener = listener;
    }

    public void fetchSorts() {
        // The loaded sorts are delivered to a callback that holds this page.
        new OpTypeRequest(context, "").execute(new PublishPrexLoadCallback(BBSpublishPage.this, context));
    }
}
