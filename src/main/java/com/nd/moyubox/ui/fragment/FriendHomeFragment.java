/*
 * Hosts four tabs (messages, friends, groups, search) whose radio buttons swap a shared singleton
 * fragment into frameLayout0. checkedId keeps the chosen tab. Each new view re-checks that tab in
 * onConfirm, and onResume adds or reattaches that tab's fragment through onOther. A tab change
 * replaces the content and adds a back-stack entry. While the page is resumed, a back-stack
 * listener reads whatever a pop leaves in the container and re-checks the matching tab, so
 * currentFragment, checkedId and the radio group stay in step.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.acticity.BaseActivity;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.utils.PageRouter;
import com.nd.moyubox.utils.ToastUtils2;

/**
 * 消息首页
 * 
 * 所有消息入口进入的fragment，根据checkId标记判断
 * 
 */
public class FriendHomeFragment extends BaseFragment implements
		OnCheckedChangeListener, ViewClickCallbacks {

	/**
	 * Fragment last put into frameLayout0. While it is null, a tab change only records checkedId
	 * and does not switch any content.
	 */
	private BaseFragment currentFragment = null;
	private BaseFragment messageFragment = null;
	private BaseFragment friendsFragment = null;
	private BaseFragment groupsFragment = null;
	private BaseFragment searchFragment = null;

	/**
	 * 消息首页固定入口为：消息，记录最后入口 此变量记录资源id
	 */
	private int checkedId = R.id.rb_message;
	/**
	 * 跳到消息列表的按钮
	 */
	private RadioButton messageRadio;

	/**
	 * Keeps currentFragment and the checked tab in step with the content after the back stack
	 * changes.
	 */
	private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			FriendHomeFragment.this.syncWithShownFragment();
		}
	};

	public FriendHomeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ori_friends, null);
		this.onCancel();
		this.onConfirm(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the saved tab's fragment on every resume. The back-stack listener is registered
		// only while resumed and is removed again in onPause.
		this.onOther((View) null);
		this.getFragmentManager().addOnBackStackChangedListener(this.backStackListener);
	}

	@Override
	public void onPause() {
		this.getFragmentManager().removeOnBackStackChangedListener(this.backStackListener);
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case follows the same steps: store the tab id, fetch that tab's singleton, and
		// switch only when currentFragment exists and is of another type. Re-checking the tab that
		// is already shown therefore commits nothing. The PageRouter call runs after the switch
		// and any exception it throws is dropped, so it cannot block the change.
		switch (checkedId) {
		case R.id.rb_message: {
			// 消息
			this.checkedId = R.id.rb_message;
			this.messageFragment = this.fragmentFor(this.checkedId);
			// 只有入口切换时才切换关联fragment
			if (this.currentFragment != null) {
				if (!(this.currentFragment instanceof MessageFragment)) {
					this.switchFragment(this.messageFragment);
					try {
						PageRouter
								.getInstance()
								.openIm((BaseActivity) this.activity, "消息");
					} catch (Exception e) {
					}
				}
			}
		}
			break;
		case R.id.rb_friends: {
			// 好友
			this.checkedId = R.id.rb_friends;
			this.friendsFragment = this.fragmentFor(this.checkedId);
			// 只有入口切换时才切换关联fragment
			if (this.currentFragment != null) {
				if (!(this.currentFragment instanceof FriendListFragment)) {
					this.switchFragment(this.friendsFragment);
					try {
						PageRouter.getInstance().openIm((BaseActivity) this.activity,
								"通讯录");
					} catch (Exception e) {
					}
				}
			}
		}
			break;
		case R.id.rb_groups: {
			// 群组
			this.checkedId = R.id.rb_groups;
			this.groupsFragment = this.fragmentFor(this.checkedId);
			// 只有入口切换时才切换关联fragment
			if (this.currentFragment != null) {
				if (!(this.currentFragment instanceof GroupFragment)) {
					this.switchFragment(this.groupsFragment);
					try {
						PageRouter.getInstance().openIm((BaseActivity) this.activity,
								"群组");
					} catch (Exception e) {
					}
				}
			}
		}
			break;
		case R.id.rb_addtion: {
			// 查找
			this.checkedId = R.id.rb_addtion;
			this.searchFragment = this.fragmentFor(this.checkedId);
			// 只有入口切换时才切换关联fragment
			if (this.currentFragment != null) {
				if (!(this.currentFragment instanceof AddFriendFragment)) {
					this.switchFragment(this.searchFragment);
					try {
						PageRouter.getInstance().openIm((BaseActivity) this.activity,
								"查找");
					} catch (Exception e) {
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the container content and records it on the back stack, so Back returns to the
	 * previous tab's fragment and fires the back-stack listener. Passing the fragment that is
	 * already current does nothing.
	 */
	private void switchFragment(BaseFragment fragment) {
		FragmentTransaction transaction = this.getFragmentManager()
				.beginTransaction();
		if (transaction == null) {
			ToastUtils2.showToast(this.activity, "数据有误");
		} else {
			if (this.currentFragment != fragment) {
				this.currentFragment = fragment;
				transaction.replace(R.id.frameLayout0, this.currentFragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack((String) null);
				transaction.commit();
			}
		}

	}

	private void syncWithShownFragment() {
		// Reads the container after a back-stack change. For example, when Back pops a
		// friends-to-groups switch, friends is found and rb_friends is checked; any other
		// BaseFragment type maps to the message tab.
		Fragment shown = this.getFragmentManager().findFragmentById(R.id.frameLayout0);
		if (shown instanceof BaseFragment && shown != this.currentFragment && this.getView() != null) {
			// currentFragment is set before setChecked. The resulting onCheckedChanged then sees a
			// fragment of the same type and commits nothing, so no extra back-stack entry is
			// pushed.
			this.currentFragment = (BaseFragment) shown;
			int id = shown instanceof FriendListFragment ? R.id.rb_friends
					: shown instanceof GroupFragment ? R.id.rb_groups
							: shown instanceof AddFriendFragment ? R.id.rb_addtion : R.id.rb_message;
			((RadioButton) this.getView().findViewById(id)).setChecked(true);
		}
	}

	@Override
	public void onConfirm(View view) {
		// The listener is set before the saved tab is checked. If that check changes the
		// selection, onCheckedChanged runs and updates checkedId and the cached tab fragment.
		RadioGroup group = (RadioGroup) view.findViewById(R.id.rg_switch);
		group.setOnCheckedChangeListener(this);
		RadioButton radio = (RadioButton) view.findViewById(this.checkedId);
		radio.setChecked(true);
		this.messageRadio = (RadioButton) view
				.findViewById(R.id.rb_message);
	}

	/**
	 * Maps a tab id to that class's shared getInstance object. Any id other than the four tabs
	 * falls back to the message fragment.
	 */
	private BaseFragment fragmentFor(int id) {
		BaseFragment fragment = null;
		switch (id) {
		case R.id.rb_message:
			fragment = MessageFragment.getInstance();
			break;
		case R.id.rb_friends:
			fragment = FriendListFragment.getInstance();
			break;
		case R.id.rb_groups:
			fragment = GroupFragment.getInstance();
			break;
		case R.id.rb_addtion:
			fragment = AddFriendFragment.getInstance();
			break;
		default:
			fragment = MessageFragment.getInstance();
			break;
		}
		return fragment;
	}

	@Override
	public void onOther(View parseObj) {
		// 因为是每次恢复fragment时一次性最后触发，所以每次就得重绘关联fragment
		// 1.get对应fragment
		// 2.加载fragment
		try {
			this.currentFragment = this.fragmentFor(this.checkedId);
			FragmentManager fm = this.getFragmentManager();
			FragmentTransaction trans = fm.beginTransaction();
			// A fragment that is already added, for example from an earlier resume, is attached
			// instead of added again. Any exception from this block is discarded.
			if (!this.currentFragment.isAdded() && this.currentFragment != null) {
				trans.add(R.id.frameLayout0, this.currentFragment).commit();
			} else {
				trans.attach(this.currentFragment).commit();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSelect(String selectName, String parmJsonStr) {
		// Checking the message button fires onCheckedChanged, which switches back to the message
		// list. messageRadio is set only after onConfirm has run.
		if (selectName.equals("FRIEND_MESSAGE_RESET_POSITION")) {
			this.messageRadio.setChecked(true);
		}
	}

	@Override
	public String getPageName() {
		return "好友首页";
	}
}
