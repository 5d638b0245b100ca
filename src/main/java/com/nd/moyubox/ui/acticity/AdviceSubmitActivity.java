/*
 * Feedback form screen: the user picks a feedback type with radio buttons, types up to 250
 * characters and may attach up to two images. Each image goes through an image picker, then a
 * preview/edit screen, and only then lands in selectedPaths with a thumbnail. On submit, text
 * without images goes straight out as a FeedbackRequest. Otherwise each image is shrunk,
 * Base64-encoded and sent as its own upload request. onStopped joins uploadPaths with commas, and
 * that string is passed into the feedback request.
 */
package com.nd.moyubox.ui.acticity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.imageloader.utils.FileUriUtils;
import com.nd.moyubox.R;
import com.nd.moyubox.request.FeedbackRequest;
import com.nd.moyubox.request.SubfixMessageRequest;
import com.nd.moyubox.utils.BitmapUtil;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.StringUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdviceSubmitActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton radioType1, radioType2, radioType3, radioType4;
    private Button submitButton;
    private ImageView backView, addImageView;
    private TextView titleView;
    LinearLayout imageContainer;
    EditText contentEdit;
    /**
     * Paths of images accepted from the preview screen; its size drives the two-image limit and
     * the per-image upload loop.
     */
    ArrayList<String> selectedPaths;
    /**
     * Joined by onStopped into the comma-separated attachment string sent with the feedback.
     */
    ArrayList<String> uploadPaths;
    /**
     * Starts at 3, the same value rbtn01 sets, so submitting without touching the radio buttons
     * sends type 3.
     */
    private int feedbackType = 3;
    private DisplayImageOptions imageOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);
        // Built before super.onCreate so addImageThumb can use it; loading, empty-URI and failure
        // placeholders are set, with memory and disk caching.
        imageOptions =new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_default)
                .showImageForEmptyUri(R.drawable.pic_break).showImageOnFail(R.drawable.pic_break).cacheInMemory().cacheOnDisc().build();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPauseAction() {
    	// Both lists are replaced on every call, so any images picked before this runs again are
    	// forgotten.
    	selectedPaths=new ArrayList<String>();
    	uploadPaths=new ArrayList<String>();
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.advicefeedback));
        contentEdit = (EditText) findViewById(R.id.etContent);

        radioType1 = (RadioButton) findViewById(R.id.rbtn01);
        radioType1.setOnClickListener(this);
        radioType2 = (RadioButton) findViewById(R.id.rbtn02);
        radioType2.setOnClickListener(this);
        radioType3 = (RadioButton) findViewById(R.id.rbtn03);
        radioType3.setOnClickListener(this);
        radioType4 = (RadioButton) findViewById(R.id.rbtn04);
        radioType4.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btn_confrim);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        submitButton.setText(R.string.submit);
        addImageView = (ImageView) findViewById(R.id.icon_add);
        addImageView.setOnClickListener(this);
        imageContainer = (LinearLayout) findViewById(R.id.lyimg);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rbtn01:
                // The radio buttons map to type values that do not follow their order: rbtn01→3,
                // rbtn02→1, rbtn03→2, rbtn04→4.
                feedbackType = 3;
                break;
            case R.id.rbtn02:
                feedbackType = 1;
                break;
            case R.id.rbtn03:
                feedbackType = 2;
                break;
            case R.id.rbtn04:
                feedbackType = 4;
                break;
            case R.id.icon_add:
                // start the image choose activity
                if (!CommonUtil.getInstance().canHandleIntent(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
                    ToastUtils2.showToastRes(this, R.string.error_unworkmachine);
                    return;
                }
                // Counts only images already confirmed through the 8044 result, so a pick still in
                // progress is not counted.
                if(selectedPaths.size()>=2){
                	ToastUtils2.showToast(AdviceSubmitActivity.this, "最多只能上传2张图片哦!");
                	return;
                }
                Intent intent = new Intent(this, ImageSelectorActivity.class);

                // Request code 8043 marks the picker step; onActivityResult chains it into the
                // 8044 preview step.
                startActivityForResult(intent, 8043);

                break;
            case R.id.btn_confrim:
                // submit
                submit();
                break;
            default:
                break;
        }

    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with null data or a non-OK code are ignored, so cancelling either screen adds
        // nothing.
        Bundle bundle = new Bundle();
        switch (requestCode) {
            case 8043:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        String realPath = data.getExtras().getString("REAL_PATH");
                        bundle.putString("ADDRESS", realPath);
                        bundle.putString("MODE", "MODE_EDIT");
                        // The picked file is handed to the preview in edit mode; only the IMG_PATH
                        // it returns under 8044 is kept.
                        startActivityForResultWithAnim(this, ShowOriPicActivity.class, bundle, 8044);
                    }
                }
                break;
            case 8044:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        String imgPath = data.getExtras().getString("IMG_PATH");
                        selectedPaths.add(imgPath);
                        addImageThumb(imgPath);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加图片缩略图
     *
     * @param path 图片路径
     */
    public void addImageThumb(String path) {
        ImageView imageView = new ImageView(this);

        // The thumbnail is square and uses the add button's current width for both sides, so it
        // matches the button once layout has run.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(addImageView.getWidth(), addImageView.getWidth());
        lp.setMargins(8, 0, 0, 0);
        imageView.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(FileUriUtils.fromFile(path), imageView, imageOptions);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new RemoveImageClickListener(this, imageView, path));
        // Index 0 places each new thumbnail first, ahead of earlier ones.
        imageContainer.addView(imageView, 0);
    }

    /**
     * 提交反馈
     */

    public void submit() {
        // The length limit is checked before blankness; 251 characters is rejected, 250 passes.
        if (contentEdit.getText().toString().length() > 250) {
            ToastUtils2.showToast(this, "亲爱的玩家，意见反馈内容不能超过250个字哦~");
            return;
        }
        if (StringUtils.isBlank(contentEdit.getText().toString())) {
            ToastUtils2.showToast(this, "请输入反馈信息哦~");
            return;
        }
        if (selectedPaths.size() == 0) {
            submitFeedback();
            return;
        }
        Bitmap bitmap=null;
        ByteArrayOutputStream baos=null;
        // Each image is handled on its own: one that fails to decode, compress or send shows a
        // toast, and the loop moves on to the next.
        for (int i = 0; i < selectedPaths.size(); i++) {
        	try{
        		// Decodes a downsampled copy bounded by 500×300, then compresses it to under 50 KB
        		// before Base64 encoding.
        		bitmap = BitmapUtil.getInstance().decodeSampledBitmapFromFile(this,
        				selectedPaths.get(i), 500, 300);
        		baos = BitmapUtil.getInstance().compressBitmapUnder50kb(this, bitmap);
        		String imgEnStr = BitmapUtil.getInstance().encodeBase64(baos);
        		uploadImage(imgEnStr, getImageExtension(selectedPaths.get(i)));
        	}
        	catch(Exception ex){
        		ToastUtils2.showToast(this, "提交失败，请退出后重试!");
        	}
        	finally{
        		// Runs after every iteration, so each decoded bitmap is recycled and its stream
        		// closed before the next image is loaded.
        		if (null != bitmap && !bitmap.isRecycled()) {
        			bitmap.recycle();
        			bitmap = null;
        			System.gc();
        		}
        		if (baos != null) {
        			try {
        				baos.close();
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}
        	}
        }
    }

    public void submitFeedback() {
        showProgressBar(true);
        // The attachment argument comes from onStopped, so only paths already in uploadPaths at
        // this moment are sent.
        new FeedbackRequest(this, feedbackType, contentEdit.getText().toString(), onStopped()).send(new AdviceSubmitCallback(this, this));
    }

    public void uploadImage(String base64URL, String subfix) {
        // Each image is its own request carrying its extension, a fixed "5" argument and the
        // Base64 text; replies go to AttachUploadCallback.
        new SubfixMessageRequest(this, subfix, "5", base64URL).
                send(new AttachUploadCallback(this, this));
    }

    public String getImageExtension(String selectedPath) {
        // Matches by substring, not suffix, in the order png, gif, jpg, bmp. "a.png.jpg" yields
        // "png". Upper-case names like ".PNG" and names like ".jpeg" yield null.
        if (selectedPath.contains(".png")) {
            return "png";
        } else if (selectedPath.contains(".gif")) {
            return "gif";
        } else if (selectedPath.contains(".jpg")) {
            return "jpg";
        } else if (selectedPath.contains(".bmp")) {
            return "bmp";
        }
        return null;
    }

    public String onStopped() {

        if (uploadPaths.size() != 0) {
            StringBuffer paths = new StringBuffer();
            for (String path : uploadPaths) {
                paths.append(path).append(",");
            }
            // Drops the trailing comma: ["a","b"] builds "a,b," and returns "a,b". An empty list
            // returns "".
            String s = paths.substring(0, paths.length() - 1);
            return s;
        } else {
            return "";
        }

    }
}
