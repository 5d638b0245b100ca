/*
 * Shows a server-merge list screen with a search box. onPauseAction binds the views and attaches
 * ServerMergeAdapter to the shared mergeList. onDestroyAction opens a progress dialog and sends
 * the merge-list request through onStopped. The results are handled by ServerMergeLoadCallback,
 * which receives this activity.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.ToolServerMerge;
import com.nd.moyubox.model.ToolServerMergeModel;
import com.nd.moyubox.request.CommandRequest20_7;
import com.nd.moyubox.ui.adapter.ServerMergeAdapter;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

public class ToolServerMergeActivity extends BaseActivity implements
		OnTouchListener,ActivityActionCallbacks {
	private ImageView backButton;
	private TextView titleText;
	Dialog loadingDialog = null;
	ServerMergeAdapter resultAdapter;
	ListView resultList;
	TextView resultText;

	EditText searchEdit;
	TextView searchButton;
	RelativeLayout resultContainer;
	private TextView emptyText;
	
	ToolServerMergeModel mergeModel;
	
	/**
	 * The adapter is built over this same list instance, so the list must stay the one passed to
	 * it.
	 */
	ArrayList<ToolServerMerge> mergeList = new ArrayList<ToolServerMerge>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_server_merge);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResumeAction() {
		super.onResumeAction();
	}

	@Override
	public void onPauseAction() {
		super.onPauseAction();
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new ServerMergeBackClickListener(this));

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.sermer_title));

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchButton = (TextView) findViewById(R.id.btn_search);
		
		searchButton.setOnClickListener(new ServerMergeSearchClickListener(this));

		resultContainer = (RelativeLayout) findViewById(R.id.aDrawView);
		emptyText = (TextView) findViewById(R.id.tv0);
		emptyText.setText("未找到匹配结果");
		
		resultList = (ListView) findViewById(R.id.lv_server_merge);
		resultText = (TextView) findViewById(R.id.tv_server_merge_result);
		resultText.setFocusable(true);  
		resultText.setFocusableInTouchMode(true);  
		// Initial focus goes to the result text instead of the search field.
		resultText.requestFocus(); 

		resultAdapter = new ServerMergeAdapter(ToolServerMergeActivity.this, mergeList);
		resultList.setAdapter(resultAdapter);
		resultAdapter.notifyDataSetChanged();

	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();

		// The dialog is kept in loadingDialog; it is the only loading indicator, because onStopped
		// turns off the request's own.
		loadingDialog = ToastUtils2.showProgressDialog(this);
		onStopped();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		switch (ev.getAction()) {
		default:
			break;
		}
		return false;
	}

	protected void onStopped() {

		CommandRequest20_7 mergerRequest = new CommandRequest20_7(this);
		final ResponseCallback2 listener = new ServerMergeLoadCallback(
				this, this);
		// The callback's built-in loading display is turned off, so it does not stack on top of
		// the dialog opened before this call.
		listener.setShowLoading(false);
		mergerRequest.send(listener);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

}
