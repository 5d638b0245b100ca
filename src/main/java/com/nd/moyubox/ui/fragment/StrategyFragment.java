/*
 * Shows three news-list pages in a ViewPager and keeps them in step with a RadioGroup of tabs.
 * onCreateView inflates the layout, calls onCancel to build the page fragments, then calls
 * onConfirm to bind them. The order matters because onConfirm wires up whatever pages holds at
 * that moment. Each page is a NewsListFragment whose arguments carry tag id "2" and a reference id
 * string, and each gets this fragment as its host. Swiping a page checks the matching radio
 * button, and checking a button moves the pager, so the two listeners drive each other.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.GenericFragmentPagerAdapter;

import java.util.ArrayList;

public class StrategyFragment extends BaseFragment  
	implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener,ViewClickCallbacks {
	private ViewPager pager;
	private RadioGroup tabGroup;
	/**
	 * A page's index in this list is its pager position, and both switch statements below assume
	 * the order in which onCancel adds the pages.
	 */
	private ArrayList<NewsListFragment> pages=new ArrayList<NewsListFragment>();
	private GenericFragmentPagerAdapter<NewsListFragment> pageAdapter;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.ori_news_gl,null);
		// The page fragments must exist before onConfirm passes the list to the adapter.
		onCancel();
		onConfirm(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onCancel() {
		// The empty check means a recreated view reuses the same three fragments instead of adding
		// three more each time.
		if(pages.size()==0){
			Bundle bundle=new Bundle();
			bundle.putString("ORI_NEWS_TAGID", "2");
			bundle.putString("ORI_NEWS_REFID", "56602");
			NewsListFragment fragment=new NewsListFragment();
			fragment.setArguments(bundle);
			pages.add(fragment);
			
			bundle=new Bundle();
			bundle.putString("ORI_NEWS_TAGID", "2");
			// Unlike the other two pages, this page's reference id is a comma-separated list of
			// five values, passed on as one string.
			bundle.putString("ORI_NEWS_REFID", "124800,56599,56600,97660,82713");
			fragment=new NewsListFragment();
			fragment.setArguments(bundle);
			pages.add(fragment);
			
			bundle=new Bundle();
			bundle.putString("ORI_NEWS_TAGID", "2");
			bundle.putString("ORI_NEWS_REFID", "56254");
			fragment=new NewsListFragment();
			fragment.setArguments(bundle);
			pages.add(fragment);
		}
	}
	@Override
	public void onConfirm(View view) {
		pager = (ViewPager) view.findViewById(R.id.vp_content);
		tabGroup = (RadioGroup) view.findViewById(R.id.rg_gl_category);
		for (NewsListFragment page : pages) {
			page.hostFragment = this;
		}
		// The adapter is given the pages list itself, and each onConfirm call makes a new adapter
		// over it.
		pageAdapter = new GenericFragmentPagerAdapter<NewsListFragment>(getFragmentManager(), pages);
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onOther(View view) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// Positions 0 to 2 map to the radio ids in the order the pages were built, and any other
		// position leaves the tabs as they are. Checking a button also fires onCheckedChanged,
		// which asks the pager for the position it already shows.
		switch (arg0) {
		case 0:
			tabGroup.check(R.id.radio_jygl);
			break;
		case 1:
			tabGroup.check(R.id.radio_zyxd);
			break;
		case 2:
			tabGroup.check(R.id.radio_xqgs);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The inverse of onPageSelected: checking radio_zyxd, for example, moves the pager to
		// index 1, the page built with the comma-separated reference ids.
		switch (checkedId) {
		case R.id.radio_jygl:
			pager.setCurrentItem(0);
			break;
		case R.id.radio_zyxd:
			pager.setCurrentItem(1);
			break;
		case R.id.radio_xqgs:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		return "资讯-攻略";
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
