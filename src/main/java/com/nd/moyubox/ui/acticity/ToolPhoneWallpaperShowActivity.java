/*
 * Shows one wallpaper at a time in a swipeable IViewPager, using the ToolPhoneWallpaper items from
 * the launching intent, and offers sharing through Umeng social services and saving the image to
 * the device. The lifecycle hooks split the setup: onResumeAction fills wallpapers, onPauseAction
 * binds the header, buttons and pager and writes the index text, and onDestroyAction builds the
 * image options and attaches the pager adapter, so each step depends on the one before.
 * currentIndex and wallpapers are shared by the header text, the share content and the pager.
 * Downloads run on a WallpaperDownloadThread; downloadFile writes totalBytes and downloadedBytes
 * and reports each stage to downloadHandler as a Message.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolPhoneWallpaper;
import com.nd.moyubox.ui.widget.DropDownPopupWindow;
import com.nd.moyubox.ui.widget.IViewPager;
import com.nd.moyubox.utils.FileUtils;
import com.nd.moyubox.utils.Logger;
import com.polites.android.GestureImageView;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ToolPhoneWallpaperShowActivity extends BaseActivity implements OnClickListener, OnTouchListener, NoticeListener {
	/**
	 * Intent extra key under which the caller passes a serializable ArrayList of
	 * ToolPhoneWallpaper.
	 */
	public static final String EXTRA_ARRAY = "MSG_ARRAY";
	public static final String EXTRA_POSITION = "MSG_POSITION";

	private DisplayImageOptions displayOptions;

	private ImageView backButton;
	TextView titleView;
	private TextView actionView;

	Button downloadButton;

	private TextView pageIndicator;
	private IViewPager pager;
	/**
	 * Zero-based index of the shown wallpaper; the page text adds one, so index 2 of 7 items reads
	 * 3/7.
	 */
	int currentIndex;
	private DropDownPopupWindow sharePopup;

	UMSocialService socialService;

	private UMShakeService shakeService;
	@Override
	protected boolean isPageTracked() {
		return false;
	}

	String url;
	ArrayList<ToolPhoneWallpaper> wallpapers = new ArrayList<ToolPhoneWallpaper>();

	Dialog dialog = null;
	boolean downloading = false;
	GestureDetector gestureDetector2 = new GestureDetector(
			new WallpaperGestureListener(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tool_phone_wallpaper_show);
		// Both services are fetched under the same descriptor string, and the share targets are
		// set up before super.onCreate runs.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        shakeService = UMShakeServiceFactory.getShakeService("com.umeng.share");
        shareToPlatforms(socialService,"魔域盒子-手机壁纸");
        shareToWeixin(socialService,"魔域盒子-手机壁纸");
		super.onCreate(savedInstanceState);
	}

	

	@Override
	public void onResumeAction() {
		super.onResumeAction();

		// The launching intent must carry EXTRA_ARRAY; with no extras or no such key, the call or
		// the loop throws. Items are appended to wallpapers, which is not cleared here, and the
		// view always starts at the first item.
		ArrayList<ToolPhoneWallpaper> wallpapersTmp = (ArrayList<ToolPhoneWallpaper>) getIntent().getExtras()
				.getSerializable(EXTRA_ARRAY);
		for(ToolPhoneWallpaper tn: wallpapersTmp){
			wallpapers.add(tn);
		}
		currentIndex = 0;
	}

	public void prepareShareContent() {
	    try {
		// One message, ending in the app's download URL, is used for the shake share and for all
		// three platforms.
		final String msg = "我在魔域盒子下载了一张精美壁纸,你也来试试吧！盒子下载地址："+CommonApplication.getInstance().getAppLoading().downurl;
		shareByShake(shakeService,msg);
		// Callback listeners are set to an explicit null, and the library's own toasts are turned
		// off before the media are set.
		socialService.registerListener((CallbackConfig.ICallbackListener) null);
		socialService.getConfig().closeToast();
	     
	        // The cached image file is the one the image loader's disk cache keeps for the
	        // wallpaper's src. The cached copy must exist, or the bitmap decodes to null.
	        Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(wallpapers.get(currentIndex).src).getPath());
	        // Sina, WeChat and WeChat Moments each get their own content object with the same
	        // text, bitmap and target URL; WeChat and Moments also use the message as the title.
	        SinaShareContent sinaShareContent = new SinaShareContent();
	        sinaShareContent.setShareContent(msg);
	        sinaShareContent.setShareImage(new UMImage(this, bitmap));
	        sinaShareContent.setTargetUrl(CommonApplication.getInstance().getAppLoading().downurl);
	        socialService.setShareMedia(sinaShareContent);

	        WeiXinShareContent weixinContent = new WeiXinShareContent();
	        weixinContent.setShareContent(msg);
	        weixinContent.setTitle(msg);
	        weixinContent.setShareImage(new UMImage(this, bitmap));
	        weixinContent.setTargetUrl(CommonApplication.getInstance().getAppLoading().downurl);
	        socialService.setShareMedia(weixinContent);
        
	        
	        CircleShareContent circleMedia = new CircleShareContent();
	        circleMedia.setShareContent(msg);
	        circleMedia.setTitle(msg);
	        circleMedia.setShareImage(new UMImage(this, bitmap));
	        circleMedia.setTargetUrl(CommonApplication.getInstance().getAppLoading().downurl);
	        socialService.setShareMedia(circleMedia);
			} catch (Exception e1) {
		e1.getStackTrace();
	}
		
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new ShowBackClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		downloadButton = (Button) findViewById(R.id.btn_download);
		try {
		// The header uses a one-based position: currentIndex 0 with 5 items gives 壁纸详情 (1/5), and
		// the button shows the first item's size. With an empty list the title still reads (1/0),
		// get(0) throws, the catch skips the button text, and the rest of the setup still runs.
		titleView.setText("壁纸详情 ("+(currentIndex+1)+"/"+wallpapers.size()+")");
		downloadButton.setText("下载 ("+wallpapers.get(currentIndex).size+")");
		} catch (Exception e1) {
			e1.getStackTrace();
		}
		actionView = (TextView) findViewById(R.id.tv_action);
		actionView.setText("分享");
		actionView.setOnClickListener(new ShowControlsClickListener(this));
		downloadButton.setOnClickListener(new ShareClickListener(this));
		// The download button starts hidden.
		downloadButton.setVisibility(View.GONE);
		pager = (IViewPager) findViewById(R.id.pager);
		pageIndicator = (TextView) findViewById(R.id.tv_page);
		pageIndicator.setText((currentIndex+1) +"/"+ wallpapers.size());
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		
		// The options must exist before the adapter is set, since each page passes displayOptions
		// to displayImage. cacheOnDisc keeps the loaded file in the disk cache that
		// prepareShareContent decodes for sharing. Empty URIs show pic_default and failed loads
		// show pic_break.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_break)
				.resetViewBeforeLoading().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// pager is only looked up in onPauseAction, so that must have run first or this throws;
		// the pager then opens at currentIndex.
		pager.setAdapter(new WallpaperPagerAdapter(wallpapers));
		pager.setCurrentItem(currentIndex);
		pager.setOnPageChangeListener(new WallpaperPageChangeListener(this));
		pager.setOnTouchListener(new ShowTouchListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		switch (arg1.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		// Every branch just breaks and false is returned, so no touch is consumed.
		return false;
	}

	/**
	 * Pager adapter whose page key is the inflated layout itself, which is why isViewFromObject
	 * compares the view with the object and destroyItem removes that object from the container.
	 */
	class WallpaperPagerAdapter extends PagerAdapter {
		final ToolPhoneWallpaperShowActivity activity = ToolPhoneWallpaperShowActivity.this;
		private LayoutInflater inflater;
		private ArrayList<ToolPhoneWallpaper> wallpapers;

		WallpaperPagerAdapter(ArrayList<ToolPhoneWallpaper> wallpapers) {
			this.wallpapers = wallpapers;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return wallpapers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The layout is inflated without attaching because it is added to the container by
			// hand below and returned as the page key.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
			final GestureImageView imageView = (GestureImageView) imageLayout.findViewById(R.id.image);
				// instantiateItem also runs for off-screen neighbours that the pager builds ahead
				// of time, so currentIndex is left to the page change listener.
				imageView.setOnClickListener(new DownloadToggleClickListener(this));
				final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
				container.addView(imageLayout, 0);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(layoutParams);
				// Loads by src from the activity's wallpapers list, the same list the adapter was
				// built with; the listener gets this page's spinner.
				ImageLoader.getInstance().displayImage(ToolPhoneWallpaperShowActivity.this.wallpapers.get(position).src,imageView, displayOptions, new WallpaperImageLoadListener(this,spinner));
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState restores nothing.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this screen at once; other keys go to the superclass.
			finish();
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void downloadImage(String url) {
		try {
		// The target is the public DCIM directory plus the URL's last path segment with its slash,
		// so a URL ending in /x/a.jpg gives the DCIM path plus /a.jpg. A URL with no slash makes
		// substring(-1) throw, and the catch absorbs it.
		String pictureDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getPath();
		String fullPath = pictureDir + url.substring(url.lastIndexOf("/"));

			// A file that already exists under that name is not downloaded again; a toast shows
			// its path instead.
			if (!new File(fullPath).exists()) {
				FileUtils.prepareFile(getApplicationContext(), fullPath);
				WallpaperDownloadThread wallpaperDownloadThread = new WallpaperDownloadThread(
						this, url, fullPath);
				wallpaperDownloadThread.start();
			} else {
				Toast.makeText(this, "图片已保存至" + fullPath, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

	/**
	 * Byte counts that downloadFile writes while it runs; the progress messages carry only the
	 * stage and the path, so these fields hold the progress numbers.
	 */
	int totalBytes;
	int downloadedBytes;


	private Handler downloadHandler = new DownloadHandler(this);

	/**
	 * 下载文件并保存到本地路径。
	 * 
	 * @param fileUrl
	 *            文件的 URL
	 * @param filePath
	 *            要保存到的本地路径
	 * @throws IOException
	 */
	public void downloadFile(String fileUrl, String filePath) throws IOException {
			// Opens a blocking network connection, so this must run off the main thread, where
			// Android throws NetworkOnMainThreadException.
			URL url = new URL(fileUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			totalBytes = conn.getContentLength();// 获取http响应内容的长度、
			// A response with no length gives -1, which ends the download here before the output
			// file is opened.
			if (totalBytes <= 0) {
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			FileOutputStream fos = new FileOutputStream(filePath);
			byte[] buf = new byte[1024];
			int c = 0;
			downloadedBytes = 0;
			// 0: 开始, 1: 进度, 2: 完成
			notifyProgress(0, filePath);
			// Copies in chunks of up to 1024 bytes and posts stage 1 after each one, so a
			// 10240-byte body posts at least ten progress messages.
			while ((c = is.read(buf)) != -1) {
				fos.write(buf, 0, c);
				downloadedBytes += c;
				notifyProgress(1, filePath);
			}
			try {
				// The saved file is also inserted into MediaStore's image table, and
				// ACTION_MEDIA_MOUNTED is broadcast for the storage root; a failure here is
				// ignored and stage 2 is still sent.
				MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "", "");
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} catch (Exception e1) {
				e1.getStackTrace();
			}
			notifyProgress(2, filePath);
			// The completion message goes out before the streams are closed, and a failure on
			// close is only logged.
			try {
				fos.close();
				is.close();
			} catch (Exception ex) {
				Logger.logErrorTagged("tag", "error: " + ex.getMessage(), ex);
			}
	}

	private void notifyProgress(int flag, String filePath) {
		// The stage goes in what and the file path in obj, and sendMessage queues them for
		// downloadHandler, which is how the download thread reports back.
		Message msg = new Message();
		msg.what = flag;
		msg.obj = filePath;
		downloadHandler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		// The shake share is set again on each resume, before super.onResume, with the same
		// message as prepareShareContent.
		shareByShake(shakeService,"我在魔域盒子下载了一张精美壁纸,你也来试试吧！盒子下载地址："+CommonApplication.getInstance().getAppLoading().downurl);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // On destroy, the shake listener registered for this activity is removed if the service
	    // exists.
	    if(shakeService != null){
	    	shakeService.unregisterShakeListener(this);
	    }
	}
	
	String path;
	String text;
	MediaScannerConnection mediaScanner = new MediaScannerConnection(this, new MediaScanConnectionClient(this));
	

	public void showSharePopup() {
        // The popup is built on first use and then reused. Its width is twice the action view's
        // width at that moment, so 90 px gives 180 px, and later size changes are not picked up.
        // Items are listed as Weibo, WeChat and then Moments.
        if (sharePopup == null) {
            ArrayList<String> items = new ArrayList<String>();
            items.add("分享到微博");
            items.add("分享到微信");
            items.add("分享到朋友圈");
            sharePopup = new DropDownPopupWindow(this, items, false,actionView.getWidth() << 1, 2);
            sharePopup.setOnDropDownListener(new ShareItemClickListener(this));
        }
        sharePopup.showAsDropDown(actionView);
	}

}
