/*
 * Hosts the beast section: four tab pages share one content container, and the radio group swaps
 * them by the checked id. Each tab's fragment is built once and reused. On resume, a config cached
 * for the current user is parsed if one exists; otherwise a progress dialog is shown. In both
 * cases a fresh config request is sent. The fragments share query state (page index, keyword,
 * count, order) through the getters and setters. contrastTip and contentLayout are looked up in
 * onPauseAction, so showContrastTip and postLayout depend on it having run.
 */
package com.nd.moyubox.ui.acticity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.MagicBeastConfig;
import com.nd.moyubox.request.ConfigRequest;
import com.nd.moyubox.ui.fragment.BaseFragment;
import com.nd.moyubox.ui.fragment.MagicBeastContrastFragment;
import com.nd.moyubox.ui.fragment.MagicBeastHomeFragment;
import com.nd.moyubox.ui.fragment.MagicBeastQueryFragment;
import com.nd.moyubox.ui.fragment.MagicBeastRankingFragment;
import com.nd.moyubox.utils.JsonUtils;
import com.nd.moyubox.utils.db.CacheDataDao;
import com.nd.moyubox.utils.database.model.CacheEntry;

import java.util.List;

/**
 * 魔域幻兽
 */
public class MagicBeastActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	TextView titleText;

	ProgressDialog progressDialog;

	int tabIndexA = 0;
	
	int tabIndexB = 0;

	RadioGroup menuGroup;

	ViewGroup contentLayout;

	private BaseFragment huangshouFragment = null;

	private BaseFragment queryFragment = null;
	
	private BaseFragment contrastFragment = null;
	
	TextView contrastTip;
	
	private MagicBeastConfig cachedConfig = null;
	
	CacheDataDao cacheDao = new CacheDataDao();
	
	/**
	 * Null until a cached config is parsed in onResumeAction or the config request delivers one;
	 * getConfig hands out this same object and resetSelections edits it in place.
	 */
	MagicBeastConfig config;
	
	private BaseFragment rankingFragment = null;
	
	/**
	 * Query state kept on the activity so it outlives fragment swaps; only the setters below
	 * change it.
	 */
	private int pageIndex;
	
	private String keyword;
	
	private int count = 0;
	
	/** Sort order of the ranking list, switched by the ranking page's order button. */
	private int order = 0;

	/** Height of the tab bar and the Y it slides to, kept between LayoutRunnable runs. */
	int slideHeight;
	int targetY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_moyu_magicbeast);
		super.onCreate(savedInstanceState);
		// Opens the home tab directly; the radio group's listener is not set up here, so this call
		// does not go through onCheckedChanged.
		showFragment(R.id.radio_huangshou);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	public void onResumeAction() {
		super.onResumeAction();
		// The cache is looked up by the current user's ukey plus the module key, and only the
		// first entry is used when several match.
		List<CacheEntry> cacheList = cacheDao.getList(this, CommonApplication.getInstance().getPersonalMsg(this).ukey,
				"MODULE_MG_CONFIG");
		if (cacheList != null && cacheList.size() > 0) {
			CacheEntry cache = cacheList.get(0);
			config = JsonUtils.fromJson(cache.data, MagicBeastConfig.class);
		} else {
			// Shown only when nothing is cached, so a user with a cached config sees the page at
			// once while it is refreshed.
			progressDialog = ProgressDialog.show(this, "提示", "正在为你加载数据");
		}
		// Runs on every resume, hit or miss, so a cached config is replaced whenever the request
		// succeeds.
		new ConfigRequest(this).execute(new ConfigLoadCallback(this, this));
	}
	
	@Override
    public void onPauseAction() {
		super.onPauseAction();
		contrastTip = (TextView) findViewById(R.id.tv_contrastTip);
        contentLayout = (ViewGroup) findViewById(R.id.layout0);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.moyu_magicbeast);
        findViewById(R.id.tv_action).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        menuGroup = (RadioGroup) findViewById(R.id.rg_menubar);
        menuGroup.setOnCheckedChangeListener(this);
    }
	
	public void showContrastTip(int total) {
		// Zero or a negative total hides the badge but keeps its space (INVISIBLE); a total of 3
		// shows "3".
		if (total > 0) {
			contrastTip.setVisibility(View.VISIBLE); 
			contrastTip.setText(String.valueOf(total));
		} else {
			contrastTip.setVisibility(View.INVISIBLE);
		}
	}

	@Override
    protected boolean isPageTracked() {
        return true;
    }
	
	@Override
    public void onDestroyAction() {
        super.onDestroyAction();
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		showFragment(checkedId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	/*
	 * 使用自定义的ID来标识显示在同一个容器的Fragment
	 */
	private void showFragment(int checkedId) {
		// Uses replace, so only the chosen fragment stays in fl_content. An unknown id commits an
		// empty transaction. A commit after the state is saved throws IllegalStateException, which
		// is caught and printed here.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		try {
			switch (checkedId) {
			case R.id.radio_huangshou:
				if (huangshouFragment == null) {
					huangshouFragment = new MagicBeastHomeFragment();
				}
				ft.replace(R.id.fl_content, huangshouFragment);
				break;
			case R.id.radio_hsquery:
				if (queryFragment == null) {
					queryFragment = new MagicBeastQueryFragment();
				}
				ft.replace(R.id.fl_content, queryFragment);
				break;
			case R.id.radio_hscontrast:
				if (contrastFragment == null) {
					contrastFragment = new MagicBeastContrastFragment();
				}
				ft.replace(R.id.fl_content, contrastFragment);
				break;
			case R.id.radio_hsranking:
				if (rankingFragment == null) {
					rankingFragment = new MagicBeastRankingFragment();
				}
				ft.replace(R.id.fl_content, rankingFragment);
				break;
			default:
				break;
			}
			ft.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void postLayout(final boolean hasTabbar) {
		// Posting defers the LayoutRunnable until after the view's pending layout pass; it fails
		// with a NullPointerException if contentLayout has not been looked up yet.
		contentLayout.post(new LayoutRunnable(this, hasTabbar));
	}
	
	public int getPageIndex() {
		return pageIndex;
	}
	
	public String getKeyword() {
		return keyword;
	}
	
	public int getCount() {
		return count;
	}
	
	public int getOrder() {
		return order;
	}
	
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}
	
	public MagicBeastConfig getConfig() {
		return config;
	}
	
	public void resetSelections() {
		// Each list sits in its own try block, so a null type list still lets the path list be
		// cleared; a null config skips both.
		try {
			for (int i = 0; i < config.type.size(); i++) {
				config.type.get(i).isCheck = false;
			}
		} catch (Exception e) {
		}
		try {
			for (int i = 0; i < config.path.size(); i++) {
				config.path.get(i).isCheck = false;
			}
		} catch (Exception e) {
		}
	}

}
