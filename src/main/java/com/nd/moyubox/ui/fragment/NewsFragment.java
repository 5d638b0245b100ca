/*
 * Builds a four-page news ViewPager (latest, guides, events, announcements) kept in step with a
 * category RadioGroup, plus a floating button that opens one news page. onCreateView runs onCancel
 * to build the page list, then onConfirm to bind views and listeners, then onOther to set up the
 * button and attach the adapter. That order matters, because onOther needs both the page list and
 * the bound views. Tapping a category moves the pager, swiping selects the matching category, and
 * both paths report the tab to PageRouter.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.apploging.NewsQuickDoor;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.acticity.WebDisplayActivity;
import com.nd.moyubox.ui.adapter.GenericFragmentPagerAdapter;
import com.nd.moyubox.ui.widget.DragImageView;
import com.nd.moyubox.utils.CommonUtil;
import com.nd.moyubox.utils.PageRouter;

import java.util.ArrayList;

/**
 * 资讯首页
 */
public class NewsFragment extends BaseFragment implements OnPageChangeListener,
		OnClickListener, OnCheckedChangeListener, ViewClickCallbacks {

	private ViewPager viewPager;

	private DragImageView recentButton;

	private RadioGroup categoryGroup;

	/**
	 * 最新资讯默认参数
	 */
	public static final String NEWS_TYPE_1 = "1";

	public static final String NEWS_TYPE_2 = "2";

	public static final String NEWS_CHANNEL_ID_58585 = "58585";

	public static final String NEWS_CHANNEL_ID_56254 = "56254";
	
	public static final String NEWS_CHANNEL_ID_4 = "4";
	
	public static final String NEWS_CHANNEL_ID_26550 = "26550";
	
	public static final String NEWS_CHANNEL_ID_26551 = "26551";
	
	public static final String NEWS_CHANNEL_ID_56602 = "56602";
	
	public static final String NEWS_CHANNEL_IDS = "124800,56599,56600,97660,82713";
	
	public static final String TAG_ID_KEY = "ORI_NEWS_TAGID";
	
	public static final String REF_ID_KEY = "ORI_NEWS_REFID";
	
	/**
	 * Empty by default. While newsUrl or newsTitle is empty, the button falls back to the
	 * app-loading config, and openRecentNews substitutes the config value for each field that is
	 * empty.
	 */
	String newsUrl = "";
	
	String newsTitle = "";
	
	/**
	 * Page order fixes the mapping: indexes 0 to 3 match radio_main, radio_gl, radio_hd and
	 * radio_gg in onCheckedChanged and onPageSelected.
	 */
	private ArrayList<BaseFragment> pages = null;
	
	public NewsFragment() {
		super();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ori_news, null);
		
		this.onCancel();
		
		this.onConfirm(view);
		
		this.onOther(view);
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCancel() {
		
		// An existing list is cleared rather than replaced, so a recreated view starts again with
		// exactly four new page instances.
		if(this.pages != null){
			this.pages.clear();
		}else{
			this.pages = new ArrayList<BaseFragment>();
		}
		
		//最新
		Bundle argsMain = new Bundle();
		// The latest page gets tag type "1" and an empty ref id. The other three pages get only a
		// "key" string.
		argsMain.putString(TAG_ID_KEY, NEWS_TYPE_1);
		argsMain.putString(REF_ID_KEY, "");
		NewsMainFragment newsMainFragment = new NewsMainFragment();
		newsMainFragment.setArguments(argsMain);
		this.pages.add(newsMainFragment);
		
		Bundle argsGL = new Bundle();
		argsGL.putString("key", "NewsGLFragment");
		StrategyFragment strategyFragment = new StrategyFragment();
		strategyFragment.setArguments(argsGL);
		this.pages.add(strategyFragment);
		
		Bundle argsHD = new Bundle();
		argsHD.putString("key", "NewsHDFragment");
		CampaignFragment campaignFragment = new CampaignFragment();
		campaignFragment.setArguments(argsHD);
		this.pages.add(campaignFragment);
		
		Bundle argsGG = new Bundle();
		argsGG.putString("key", "NewsGGFragment");
		AnnouncementFragment announcementFragment = new AnnouncementFragment();
		announcementFragment.setArguments(argsGG);
		this.pages.add(announcementFragment);
	}

	@Override
	public void onConfirm(View view) {
		this.viewPager = (ViewPager) view.findViewById(R.id.vp_news);
		this.recentButton = (DragImageView) view.findViewById(R.id.btn_go2recent);
		this.categoryGroup = (RadioGroup) view.findViewById(R.id.rg_category);
		this.categoryGroup.setOnCheckedChangeListener(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	private void updateRecentButton() {
		// There are three cases. If both fields are non-empty, the button shows a fixed drawable.
		// Otherwise, if the config has isshow equal to 1, it shows a loaded image sized from the
		// screen. In every other case the button is hidden and its click listener is cleared.
		if (!("".equals(newsUrl) || "".equals(newsTitle))) {
			this.recentButton.setVisibility(View.VISIBLE);
			this.recentButton.setOnClickListener(this);
			this.recentButton.setBackgroundResource(R.drawable.ic_launcher);
		} else if (CommonApplication.getInstance().getAppLoading() != null
				&& CommonApplication.getInstance().getAppLoading()
				.getNews().isshow == 1) {
			int width = CommonUtil.getInstance().getScreenWidth(this.activity);
			int height = CommonUtil.getInstance().getScreenHeight(this.activity);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.recentButton.getLayoutParams();
			// The button side is a quarter of the shorter screen edge: 1080x1920 portrait gives
			// 270x270, and 1920x1080 landscape also gives 270x270.
			if (height > width) {
				params.width = (int) (width / 4);
				params.height = (int) (width / 4);
			} else {//横屏
				params.width = (int) (height / 4);
				params.height = (int) (height / 4);
			}
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().getQuickNewsImagePath(), this.recentButton);
			this.recentButton.setVisibility(View.VISIBLE);
			this.recentButton.setOnClickListener(this);
			this.recentButton.setLayoutParams(params);
		} else {
			this.recentButton.setVisibility(View.GONE);
			this.recentButton.setOnClickListener(null);
		}
	}

	@Override
	public void onOther(View view) {
		this.updateRecentButton();
		// hostFragment is set on every page before the adapter is attached, which gives each page
		// a reference to this fragment, for example for setCategoryVisible.
		for (BaseFragment page : this.pages) {
			page.hostFragment = this;
		}
		this.viewPager.setAdapter(new GenericFragmentPagerAdapter<BaseFragment>(this
				.getFragmentManager(), this.pages));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go2recent:
			// 最近点击直接进入资讯
			this.openRecentNews();
			return;
		default:
			break;
		}
	}

	private void openRecentNews(){
		NewsQuickDoor infos = CommonApplication.getInstance().getAppLoading().getNews();
		// Nothing opens unless the quick-news entry passes isQuickNewsRight. A PageRouter failure
		// is swallowed and the page still opens.
		if (infos!=null && infos.isQuickNewsRight()) {
			try{
				if(this.activity instanceof BaseActivity){
					PageRouter.getInstance().openNews1((BaseActivity)this.activity, "资讯点击");
				}
			}catch(Exception e){}
			Intent intent = new Intent(this.activity, WebDisplayActivity.class);
			intent.putExtra("NEWS_URL", "".equals(this.newsUrl) ? infos.url : this.newsUrl);
			intent.putExtra("NEWS_TITLE", "".equals(this.newsTitle) ? infos.title : this.newsTitle);
			intent.putExtra("NEWS_TITLE_STYLE", false);
			this.startActivityWithTransition(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_main:
			// Moving the pager fires onPageSelected, which calls check with the id already
			// checked, so the loop stops there.
			this.viewPager.setCurrentItem(0);
			PageRouter.getInstance().openNewsNav((BaseActivity) this.activity, "最新");
			break;
		case R.id.radio_gl:
			this.viewPager.setCurrentItem(1);
			PageRouter.getInstance().openNewsNav((BaseActivity) this.activity, "攻略");
			break;
		case R.id.radio_hd:
			this.viewPager.setCurrentItem(2);
			PageRouter.getInstance().openNewsNav((BaseActivity) this.activity, "活动");
			break;
		case R.id.radio_gg:
			this.viewPager.setCurrentItem(3);
			PageRouter.getInstance().openNewsNav((BaseActivity) this.activity, "公告");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Any page change shows the category bar again, even if a page had hidden it through
		// setCategoryVisible.
		this.setCategoryVisible(true);
		switch (arg0) {
		case 0:
			// After a swipe, check fires onCheckedChanged, which points the pager at the page
			// already shown and reports the tab to PageRouter, just as a tap does.
			this.categoryGroup.check(R.id.radio_main);
			break;
		case 1:
			this.categoryGroup.check(R.id.radio_gl);
			break;
		case 2:
			this.categoryGroup.check(R.id.radio_hd);
			break;
		case 3:
			this.categoryGroup.check(R.id.radio_gg);
			break;
		default:
			break;
		}
	}

	public void setCategoryVisible(boolean show) {
		if (show) {
			this.categoryGroup.setVisibility(View.VISIBLE);
		} else {
			this.categoryGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public String getPageName() {
		return "资讯首页";
	}
}
