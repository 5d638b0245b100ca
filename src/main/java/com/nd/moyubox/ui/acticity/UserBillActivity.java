/*
 * Shows the user's bill list in an XListView and fetches pages with AccountPagedRequest. onResume
 * asks for the first page of DEFAULT_PAGE_SIZE items from offset 0, and a BillResponseCallback
 * bound to this activity handles the response. bills is the list the BillAdapter displays, so the
 * adapter shows whatever is put into it.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.RechargeItem;
import com.nd.moyubox.request.AccountPagedRequest;
import com.nd.moyubox.ui.adapter.BillAdapter;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;

/**
 * 账单查询页面
 */
public class UserBillActivity extends BaseActivity implements OnClickListener {
	private static final int DEFAULT_PAGE_SIZE = 20;
	private TextView titleText;
	private TextView actionText;
	TextView accountText;

	XListView listView;
	BillAdapter adapter;
	ArrayList<RechargeItem> bills = new ArrayList<RechargeItem>();
	boolean loading = false;
	/**
	 * While this is non-null, loadBills starts nothing; it must be set back to null before another
	 * page can be requested.
	 */
	AccountPagedRequest billRequest = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user_bill);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.loadBills(DEFAULT_PAGE_SIZE, 0);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();

		findViewById(R.id.iv_back).setOnClickListener(this);

		titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText(this.getResources().getString(R.string.bill_query));

		actionText = (TextView) this.findViewById(R.id.tv_action);
		actionText.setVisibility(View.INVISIBLE);

		accountText = (TextView) this.findViewById(R.id.tv_account);

		listView = ((XListView)this.findViewById(R.id.lv_content));
	    adapter = new BillAdapter(this, bills);
	    listView.setAdapter(adapter);
	    // The footer starts hidden even though pull-to-load is enabled.
	    listView.getmFooterView().setVisibility(View.GONE);
	    listView.setPullLoadEnable(true);
	    listView.setXListViewListener(new BillListRefreshListener(this));
	    listView.setOnScrollListener(new BillListScrollListener(this));

	}

	/**
	 * Ends both the refresh and the load-more animations and hides the footer again.
	 */
	final void onStopped(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.getmFooterView().setVisibility(View.GONE);
	}

	void loadBills(int size, int start) {
		if(billRequest == null){
			// The argument order differs: loadBills takes (size, start), while the request takes
			// (start, size).
			billRequest = new AccountPagedRequest(this, start, size);
			billRequest.execute(new BillResponseCallback(this, this));
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();

			break;
		default:
			break;
		}
	}



}
