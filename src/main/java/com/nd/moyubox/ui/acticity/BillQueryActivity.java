/*
 * Shows a bill history screen: an expandable tree of months, each opening to transaction rows,
 * with a bottom bar giving the account, balance and VIP level. The lifecycle hooks split the work:
 * onPauseAction looks up the views, onResumeAction builds the group and child lists, and
 * onDestroyAction wires the adapter, listeners and account bar from both. onDestroyAction needs
 * the other two to have run first, or treeView and the lists are null. The data is built locally,
 * with random prices.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BillChildrenBean;
import com.nd.moyubox.model.BillGroupBean;
import com.nd.moyubox.ui.adapter.BillExpandableAdapter;
import com.nd.moyubox.ui.widget.IphoneTreeView;
import com.nd.moyubox.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 列表交易的
 * 
 */
public class BillQueryActivity extends BaseActivity implements
		View.OnClickListener {

	private IphoneTreeView treeView;

	LinearLayout bottomLayout;

	TextView accountText;

	TextView balanceText;

	TextView vipText;

	View headerView;

	private ImageView backImage;

	private TextView titleText;

	private TextView actionText;

	ArrayList<BillGroupBean> groupList;

	ArrayList<BillChildrenBean> childList;

	BillExpandableAdapter adapter;

	int[] presetAmounts = { 10, 50, 100, 200, 500 };

	@Override
	public void onResumeAction() {
		super.onResumeAction();

		// Builds nine groups: i from 1 to 9 gives years "2011" to "2019" and months "01" to "09",
		// and truncating Math.random() * 1000 gives a price from 0 to 999.
		groupList = new ArrayList<BillGroupBean>();
		for (int i = 1; i <= 9; i++) {
			BillGroupBean group = new BillGroupBean();
			int random = (int) (Math.random() * 1000);
			group.setPrice(random);
			group.setYear("201" + i);
			group.setMonth("0" + i);
			groupList.add(group);
		}
		// One child is built per group, in the same order, and each holds nine copies of the same
		// HTML row.
		childList = new ArrayList<BillChildrenBean>();
		for (int i = 1; i <= 9; i++) {
			BillChildrenBean child = new BillChildrenBean();
			ArrayList<String> tempChildList = new ArrayList<String>();
			for (int j = 1; j <= 9; j++) {
				tempChildList
						.add("<font color='#c6b889'>6月03日     17:00</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color=''#ffffff'>第一大区(福建二区)  40元</font>");
			}
			child.setChildList(tempChildList);
			childList.add(child);
		}
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();

		// A view keeps only one click listener, so this listener on iv_back and the
		// BillBackClickListener set in onPauseAction replace each other; whichever is set last
		// handles the tap.
		findViewById(R.id.iv_back).setOnClickListener(this);
		// Passing null removes the default expand arrow from the groups.
		treeView.setGroupIndicator(null);
		adapter = new BillExpandableAdapter(this, treeView, groupList,
				childList);
		treeView.setAdapter(adapter);
		treeView.setiPullListener(new BillTreeScrollListener(this));

		// The numbers 3000 and 2 fill the balance and the VIP star count.
		showAccountInfo("账号:player@example.com", 3000, 2);

	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();

		backImage = (ImageView) findViewById(R.id.iv_back);
		backImage.setOnClickListener(new BillBackClickListener(this));

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getResources().getString(R.string.bill_query));

		actionText = (TextView) findViewById(R.id.tv_action);
		actionText.setVisibility(View.INVISIBLE);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_paybottom);
		accountText = (TextView) findViewById(R.id.tv_account);

		treeView = ((IphoneTreeView) findViewById(R.id.iphone_tree_view));
		// Inflated against treeView without attaching, so the layout's params resolve for that
		// parent.
		treeView.setHeaderView(getLayoutInflater().inflate(
				R.layout.bill_list_group_view, treeView, false));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// setContentView comes before super.onCreate, so the layout is in place before the base
		// class's onCreate runs.
		setContentView(R.layout.activity_bill);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Renders account, balance and VIP as colored HTML in accountText, then moves bottomLayout
	 * right by a margin derived from the screen width. accountText and bottomLayout must already
	 * be looked up.
	 */
	private void showAccountInfo(String account, int balance, int vip) {
		accountText
				.setText(Html
						.fromHtml("<font color='#ffffff'>"
								+ account
								+ "</font><br>"
								+ "<font color='#ffffff'>余额：</font>"
								+ "<font color='#f0fa00'>"
								+ balance
								+ "</font>"
								+ "<font color='#ffffff'>元</font>&nbsp;&nbsp;&nbsp;"
								+ "<font color='#ffffff'>VIP：</font>"
								+ "<font color='#f0fa00'>" + vip
								+ "</font><font color='#ffffff'>星</font>"));
		int width = CommonUtil.getInstance().getScreenWidth(
				BillQueryActivity.this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout
				.getLayoutParams();
		// The divisions by 9 are integer divisions and round down before the double math. For
		// width 1080: 1080/9 = 120, 2*1080/9 = 240, and (1080-240)*0.7*400/2000 = 117.6, so 120 +
		// 117.6 - 15 = 222.6, which is cast to 222.
		params.leftMargin = (int) (width / 9 + (width - 2 * width / 9) * 0.7
				* 400.0 / 2000.0 - 15);

		bottomLayout.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {

		// Only iv_back is handled. It goes through onBackPressed rather than finish, so back
		// handling up the activity chain still applies.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
