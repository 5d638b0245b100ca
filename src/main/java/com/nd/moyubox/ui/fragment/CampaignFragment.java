/*
 * Shows a pull-to-refresh, load-more list of campaigns, each with a countdown to its expiry.
 * Creating the view records the first load time, starts a thread that reads campaigns from the
 * local CampaignDao, and binds the XListView. The thread passes its result to a Handler, which
 * pushes it into the adapter. Network pages are fetched through requestCampaigns, which runs a
 * PageRequest with a CampaignRequestCallback. Separate listener classes handle refresh, paging and
 * item taps by reading and writing this fragment's package-private fields. The campaigns list is
 * shared by the loader thread, the callback and the listeners, so the methods that replace or
 * extend it are synchronized.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.Campaign;
import com.nd.moyubox.request.PageRequest;
import com.nd.moyubox.ui.acticity.ViewClickCallbacks;
import com.nd.moyubox.ui.adapter.BaseContextAdapter;
import com.nd.moyubox.ui.adapter.ViewUtil;
import com.nd.moyubox.ui.widget.XListView;
import com.nd.moyubox.utils.NetworkUtils;
import com.nd.moyubox.utils.db.CampaignDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯首页->活动
 *
 */
public class CampaignFragment extends BaseFragment implements ViewClickCallbacks {
	/**
	 * 1000*60*3 gives 180000 ms; once this much time has passed since lastLoadTime,
	 * requestCampaigns sends a request even if one is already pending.
	 */
	public static final int REFRESH_INTERVAL_MS = 1000*60*3;//刷新间隔时间为3分钟
	public static final int MSG_LOAD_DONE = 1;
    XListView listView;
    ImageView emptyView;
    CampaignAdapter adapter;
    /**
     * Zero means no load time has been recorded yet. It is set on the first view creation and
     * again before every refresh or load-more in CampaignListListener.
     */
    long  lastLoadTime = 0;
    List<Campaign> campaigns = new ArrayList<Campaign>();
    CampaignDao campaignStore  = null;
    /**
     * Non-null while a request is in flight; CampaignRequestCallback clears it on success or
     * error, and until then the short-window branch of requestCampaigns is blocked.
     */
    PageRequest pendingRequest = null;
    
    /**
     * Replaces the reference only. The adapter keeps its own list reference, so it shows the new
     * list only after adapter.setCampaigns is called.
     */
    synchronized void setCampaigns(List<Campaign> list) {
        this.campaigns = list;
    }
    
    /**
     * Adds to the existing list object in place, so an adapter still holding that same object sees
     * the new rows once it is notified.
     */
    synchronized void appendCampaigns(List<Campaign> list) {
        this.campaigns.addAll(list);
    }
    
    /**
     * 首次创建视图时记录加载时间
     */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first creation records the time; a recreated view keeps the earlier timestamp.
		if(lastLoadTime == 0){
			lastLoadTime = System.currentTimeMillis();
		}
		View view=inflater.inflate(R.layout.fragment_huodong, null);
		// The loader's message is handled on the handler's looper after this method returns, so
		// the adapter and emptyView that onConfirm sets are in place by then.
		onCancel();//设置
		onConfirm(view);//显示
		onOther(view);
		return view;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOAD_DONE:
				adapter.setCampaigns(campaigns);
				if(campaigns==null||campaigns.size()==0){
					emptyView.setVisibility(View.VISIBLE);
				}else{
					emptyView.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				
				break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// If the application's signature no longer equals userId, a network refresh is started,
		// but only when a network is available. Otherwise the current list is just shown again
		// through the handler.
		if(!CommonApplication.getInstance().getSignature().equals(userId)){
			if(NetworkUtils.isNetworkAvailable(activity)){
				listView.startRefresh();
			}
		}else{//账号未变化时只重新显示内容即可
			Message msg = handler.obtainMessage(MSG_LOAD_DONE);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 从本地查询活动列表的异步线程
	 *
	 */
	public class CampaignLoader implements Runnable{
		private CampaignDao store;
		private Handler handler;
		public CampaignLoader(CampaignDao store, Handler handler){
			this.store = store;
			this.handler = handler;
		}
		@Override
		public void run() {
			// Runs off the main thread. The stored list replaces campaigns before the done message
			// is sent, so the handler reads the new list.
			List<Campaign> items = store.getLatest(activity, 10);
			setCampaigns(items);
			Message msg = handler.obtainMessage(MSG_LOAD_DONE);
			handler.sendMessage(msg);
		}
	}
	
	private void startLoadThread(){
    	// Each call starts a separate thread.
    	new Thread(new CampaignLoader(campaignStore, this.handler)).start();
	}

	@Override
	public void onCancel() {
		// The store is created here, before the thread starts, because both the loader and
		// CampaignRequestCallback read campaignStore.
		campaignStore = new CampaignDao();
		startLoadThread();
	}

	@Override
	public void onConfirm(View view) {
		emptyView=(ImageView)view.findViewById(R.id.iv_empty);
		listView=(XListView)view.findViewById(R.id.lv_content);
		// The adapter starts with the same list object as campaigns, so appendCampaigns changes
		// what it displays.
		adapter=new CampaignAdapter(activity, campaigns);
		
		listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setCanPull(true);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new CampaignListListener(this));
		listView.setOnItemClickListener(new CampaignItemClickListener(this));
		// A refresh is started only when a network is available; offline, the list shows only what
		// the local loader read.
		if(NetworkUtils.isNetworkAvailable(activity)){
			listView.startRefresh();
		}
	}

	@Override
	public void onOther(View view) {
		
	}
	
	/**
	 * 向服务器发起请求，获取活动数据
	 */
    void requestCampaigns(boolean isRefresh, int start) {
        // A listener records lastLoadTime just before calling here, so elapsed is usually close to
        // 0. The request then goes out only if none is pending; with elapsed at 0 and a request in
        // flight, the call is dropped.
        long elapsed = System.currentTimeMillis() - lastLoadTime;
        if((elapsed > REFRESH_INTERVAL_MS) || (elapsed < 50 && pendingRequest == null)) {
            // Asks for pages of 10 items from offset start: 0 on refresh, and the current list
            // size on load-more.
            pendingRequest = new PageRequest(activity, 10, start);
            pendingRequest.execute(new CampaignRequestCallback(this,activity,isRefresh));
        }
    }
	@Override
	public String getPageName() {
		return "资讯首页->活动";
	}
	
	public class CampaignAdapter extends BaseContextAdapter {
		private List<Campaign> campaigns;
		private DisplayImageOptions displayOptions;
		public CampaignAdapter(Context context, List<Campaign> campaigns){
			super(context);
			this.campaigns = campaigns;
			displayOptions = new DisplayImageOptions.Builder()
			  .showImageOnLoading(R.drawable.pic_default)
			  .showImageForEmptyUri(R.drawable.pic_break)
			  .showImageOnFail(R.drawable.pic_break)
			  .cacheInMemory().cacheOnDisc().build();
		}
		@Override
		public int getCount() {
			// A null list counts as empty.
			return campaigns!=null?campaigns.size():0;
		}
	
		@Override
		public Object getItem(int position) {
			return campaigns.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public synchronized void setCampaigns(List<Campaign> list) {
			this.campaigns = list;
			notifyDataSetChanged();
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field is set again below to keep a recycled row from
			// showing an older campaign's values.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.ori_news_huodong_item, parent, false);
			}
			try{
				ImageView ivNew = (ImageView)ViewUtil.findView(convertView, R.id.iv_new_icon);
				ImageView ivPic = (ImageView)ViewUtil.findView(convertView, R.id.iv_pic);
				TextView tvTitle = (TextView)ViewUtil.findView(convertView, R.id.tv_title);
				TextView tvDesc = (TextView)ViewUtil.findView(convertView, R.id.tv_abs);
				TextView tvExpire = (TextView)ViewUtil.findView(convertView, R.id.tv_time);
				
				Campaign item = campaigns.get(position);
				// Only isnew equal to 1 shows the "new" marker; any other value hides it.
				if(item.isnew!=1){
					ivNew.setVisibility(View.GONE);
				}else{
					ivNew.setVisibility(View.VISIBLE);
				}
				// A null or empty image source hides the picture instead of starting a load.
				if(item.src!=null&&!"".equals(item.src)){
					ivPic.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(item.src, ivPic, displayOptions);
				}else{
					ivPic.setVisibility(View.GONE);	
				}
				tvTitle.setText(item.title);
				tvDesc.setText(item.desc.trim());
				tvExpire.setText(formatExpireTime(item.expire));
			}catch(Exception e){}
			return convertView;
		}
		
		/**
		 * expireTime is in epoch seconds and is compared with the current time in seconds. With
		 * 93784 s left, days = 1 and 7384 s remain, giving hours = 2 and minutes = 3, so the text
		 * is "1天2小时". Under a day, only hours are shown, or only minutes when hours is 0, and an
		 * expiry equal to now gives "0分钟".
		 */
		private String formatExpireTime(int  expireTime){
			String expireTimeStr;
			int now = (int) (System.currentTimeMillis()/1000);
			if(now>expireTime){
				expireTimeStr = "已过期";
			}else{
				int mis = expireTime - now;
				int days = mis/(60*60*24);
				int hours = (mis -days*60*60*24 )/(60*60);
				int minutes = (mis -days*60*60*24 - hours*60*60)/(60);
				if(days==0){
					if(hours==0){
						expireTimeStr = minutes+"分钟";
					}else{
						expireTimeStr = hours+"小时";
					}
				}else{
					expireTimeStr = days+"天"+hours+"小时";
				}
			}
			return expireTimeStr;
		}
	}
}
