/*
 * Lists the user's message conversations in an XListView with both pull gestures turned off.
 * getInstance returns one shared fragment, created on the first call. onCreateView inflates the
 * view and binds the list and adapter through onConfirm. Each onResume then attaches the click
 * listeners again, updates the no-network banner and reloads items from ChatRecordDao. A key
 * containing FRIEND_MESSAGE passed to onSelect repeats the reload and the banner check. The
 * adapter and FriendItemClickListener both read items, and reloadItems clears and refills that
 * same object.
 */
package com.nd.moyubox.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ChatAbsItem;
import com.nd.moyubox.model.apploging.PublicAccount;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.FriendListAdapter;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.ChatRecordDao;
import com.nd.moyubox.utils.exception.ReturnValueException;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements ViewClickCallbacks{
	private XListView listView;
	private FriendListAdapter adapter;
	ArrayList<ChatAbsItem> items=new ArrayList<ChatAbsItem>();
	ChatRecordDao messageStore=new ChatRecordDao();
	private ViewGroup noNetView=null;
	View rootView;
	/**
	 * Shared by every getInstance caller, so items and messageStore carry over from one view
	 * creation to the next.
	 */
	private static MessageFragment instance=null;
	public static MessageFragment getInstance(){
		if(instance==null){
			instance=new MessageFragment();
		}
		return instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against container but not attached; the root is kept because onResume passes it
		// to onOther.
		rootView=inflater.inflate(R.layout.message_fragment, container,false);
		onCancel();
		onConfirm(rootView);
		return rootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// onOther uses listView and noNetView, which onConfirm set during onCreateView.
		onOther(rootView);
		reloadItems();
	}
	@Override
	public void onCancel() {
		
	}
	@Override
	public void onConfirm(View view) {
		noNetView=(ViewGroup)view.findViewById(R.id.ll_no_net_connect);
		listView=(XListView)view.findViewById(R.id.lv_message);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.resetState();
		adapter=new FriendListAdapter(activity, items);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onOther(View view) {
		updateNoNetView();
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		noNetView.setOnClickListener(new SettingsClickListener(this));
	}

	@Override
	public String getPageName() {
		return "好友-消息";
	}
	
	/**
	 * 收到好友消息通知时，刷新列表和网络状态
	 */
	@Override
	public void onSelect(final String key, final String msg) {
		super.onSelect(key, msg);
		if(key!=null&&key.contains("FRIEND_MESSAGE")){
			reloadItems();
			updateNoNetView();
		}
	}
	/**
	 * 加载好友消息
	 */
	private void reloadItems(){
		if(items==null){
			items=new ArrayList<ChatAbsItem>();
		}
		if(messageStore!=null){
			messageStore=new ChatRecordDao();
		}
		// Cleared in place rather than replaced, so FriendItemClickListener, which indexes
		// owner.items, reads the same list the adapter is given.
		items.clear();
		//先把之前的消息都查询出来
		ArrayList<ChatAbsItem> listTemp = new ArrayList<ChatAbsItem>();
		// Without a personal profile or ukey, listTemp stays empty and only public-account rows
		// can appear.
		if(CommonApplication.getInstance().getPersonalMsg(getActivity())!=null&&CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey!=null){
			try {
				listTemp = messageStore.getAbsList(activity, CommonApplication.getInstance().getPersonalMsg(getActivity()).ukey);
			} catch (ReturnValueException e) {
				listTemp = new ArrayList<ChatAbsItem>();
			}
		}
		// When any stored row has ttype 4, the history is used as it is. Otherwise one row per
		// public account from the app-loading data is placed ahead of the history, with time 0 and
		// an empty abstract. For example, two accounts and three history rows with no ttype 4 give
		// five rows, accounts first.
		boolean flag=false;
		for(ChatAbsItem item:listTemp){
			if(item.ttype==4){
				flag=true;
				break;
			}
		}
		if(flag){//如果已有公众号消息，直接使用历史消息
			items.addAll(listTemp);
		}else{
			if(CommonApplication.getInstance().getAppLoading()!=null){
				for(PublicAccount pub:CommonApplication.getInstance().getAppLoading().pubuser){
					ChatAbsItem sys=new ChatAbsItem();
					sys.target_id = pub.id+"";
					sys.target_name = pub.name;
					sys.avatarRes = pub.avtar;
					sys.time = 0;
					sys.abs = "";
					sys.mtype = 0;
					sys.ttype = 4;//公众号
					sys.tag = 0;
					items.add(sys);
				}
			}
			items.addAll(listTemp);
		}
		// adapter stays null until onConfirm has run.
		if(adapter!=null){
			adapter.setItems(items);
		}
	}
	/**
	 * 每次请求更新都检查是否无网络连接
	 */
	private void updateNoNetView() {
		// Any exception here is swallowed, and the banner keeps its previous visibility.
		try {
			if(!NetworkUtils.isNetworkAvailable(activity)){
				noNetView.setVisibility(View.VISIBLE);
			}else{
				noNetView.setVisibility(View.GONE);
			}
		} catch (Exception e) {}
	}
}
