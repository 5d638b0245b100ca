/*
 * Shows flower rankings in three tabs that use FlowerRankFragment. Only the send fragment, built
 * with 2, is created here, and it is added only on a fresh start. Tab clicks go to three listeners
 * that hold this activity, and onCreate styles the send tab as selected. Tab fields are assigned
 * in onPauseAction and styled in onCreate, so binding must come first. A result for request 8048
 * with a positive num sends flowers to the returned ukey. onDestroy resets the fragment's
 * class-level first-load flags.
 */
package com.nd.moyubox.ui.acticity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.request.SnumSukeyRequest;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.ui.fragment.FlowerRankFragment;

public class FlowerRankActivity extends BaseActivity implements View.OnClickListener,
		ActivityActionCallbacks {

	private TextView titleView;
	private ImageView backView;
	private TextView actionView;
	TextView sendTab;
	TextView receiveTab;
	TextView totalTab;
	/**
	 * This class assigns only sendFragment.
	 */
	FlowerRankFragment sendFragment;
	FlowerRankFragment receiveFragment;
	FlowerRankFragment totalFragment;
	FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_flower_rank);
		super.onCreate(savedInstanceState);

		fragmentManager = this.getSupportFragmentManager();
		fragmentTransaction = fragmentManager
				.beginTransaction();
		// After recreation the fragment manager restores the earlier fragment, so it is not added
		// again; in that case sendFragment stays null here.
		if (savedInstanceState == null) {
			if (sendFragment == null) {
				sendFragment = new FlowerRankFragment(this, 2);
			}
			fragmentTransaction.add(R.id.fragment_container,
					sendFragment);
			fragmentTransaction.commit();
		}
		// Starts with send selected: it gets the pressed background and white text, the others get
		// the normal background and tab colour, and all three get 12 px top padding.
		sendTab.setBackgroundResource(R.drawable.flower_rank_tab_press);
		receiveTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		totalTab.setBackgroundResource(R.drawable.flower_rank_tab_normal);
		sendTab.setPadding(0, 12, 0, 0);
		receiveTab.setPadding(0, 12, 0, 0);
		totalTab.setPadding(0, 12, 0, 0);
		sendTab.setTextColor(getResources().getColor(R.color.white));
		receiveTab
				.setTextColor(getResources().getColor(R.color.flower_rank_tab));
		totalTab.setTextColor(getResources().getColor(R.color.flower_rank_tab));
	}

	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
	}

	@Override
	public void onResumeAction() {
	}

	@Override
	public void onPauseAction() {
		backView = (ImageView) this.findViewById(R.id.iv_back);
		backView.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView
				.setText(getResources().getString(R.string.flower_title_rank));
		actionView = (TextView) this.findViewById(R.id.tv_action);
		actionView.setVisibility(View.INVISIBLE);

		sendTab = (TextView) this.findViewById(R.id.flower_send_top);
		receiveTab = (TextView) this.findViewById(R.id.flower_receive_top);
		totalTab = (TextView) this.findViewById(R.id.flower_total_top);

		sendTab.setOnClickListener(new FlowerRankFirstTabListener(this));
		receiveTab.setOnClickListener(new FlowerRankSecondTabListener(this));
		totalTab.setOnClickListener(new FlowerRankThirdTabListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These setters are called on the class, so the flags outlive this activity and are set
		// back to true when it is destroyed.
		FlowerRankFragment.setFirstSendLoad(true);
		FlowerRankFragment.setFirstTotalLoad(true);
		FlowerRankFragment.setFirstReceiveLoad(true);
	}

	@Override
	protected boolean isPageTracked() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		}
	}

	protected void sendFlowerForRank(int num, String ukey) {
		// Unlike the notice screen, only the count and the recipient are sent, with no notice id.
		SnumSukeyRequest req = new SnumSukeyRequest(this, num, ukey);
		ResponseCallback2 rhc = new FlowerRankSendCallback(this, this);
		rhc.setShowProgress(false);
		req.execute(rhc);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Same request code as the notice screen; a missing num reads as 0 and nothing is sent.
		case 8048:
			if (resultCode == Activity.RESULT_OK) {
				int num = data.getIntExtra("num", 0);
				if (num > 0) {
					String ukey = data.getStringExtra("ukey");
					this.sendFlowerForRank(num, ukey);
				}
			}
			break;
		}
	}
}
