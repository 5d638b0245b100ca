/*
 * Shows the signed-in user's avatar and name above a list of that user's servers, each row giving
 * its zone, server, last login time and load status. onPauseAction binds the views, and
 * onDestroyAction fills the header and then sends CommandRequest20_6 with a response callback
 * holding this activity. parseServerList turns each response entry into a ServerEntry in
 * serverList, which ServerStatusAdapter reads, so it must run before the adapter is asked for
 * rows. checkSocketConnection shows the wait layer, onStopped hides it, and registerMoyuReceiver
 * switches it to the retry state.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nd.moyubox.CommonApplication;
import com.nd.moyubox.R;
import com.nd.moyubox.model.ToolsPersonalServerStatusList;
import com.nd.moyubox.request.CommandRequest20_6;
import com.nd.moyubox.ui.widget.RoundImageView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * 我的状态
 *
 */
public class ToolMyStatusActivity extends BaseActivity implements OnClickListener, OnTouchListener, ActivityActionCallbacks {

   
	private DisplayImageOptions displayOptions;
    class ServerStatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return serverList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // Every field, the status icon included, is rewritten on each call, so a recycled row
            // keeps nothing from its earlier position. lastLogin is in seconds and is scaled to
            // milliseconds before formatting, so 1 becomes 1000 ms.
            View view = converView;
            if (view == null)
                view = LayoutInflater.from(ToolMyStatusActivity.this).inflate(R.layout.tool_istatus_item, null);

            ((TextView) view.findViewById(R.id.tv_name)).setText(Html
                    .fromHtml("<font color='#888888'>大区:</font><font color='#000000'>" + serverList.get(position).zoneName
                            + "</font>"));
            ((TextView) view.findViewById(R.id.tv_center_one)).setText(Html
                    .fromHtml("<font color='#888888'>服务器:</font><font color='#000000'>" + serverList.get(position).serverName
                            + "</font>"));
            ((TextView) view.findViewById(R.id.tv_center_two)).setText(Html
                    .fromHtml("<font color='#888888'>上一次登录:</font>"));
            ((TextView) view.findViewById(R.id.tv_arg4)).setText(CalendarUtils.formatMillis("yyyy-MM-dd HH:mm:ss",
                    serverList.get(position).lastLogin * 1000L));
            // Status 1, 2 and 3 map to green, orange and red icons with their labels; any other
            // value, such as 0, shows the gray powered-off state.
            if (serverList.get(position).status == 1) {
                view.findViewById(R.id.iv0).setBackgroundResource(R.drawable.icon_tool_serverstatus_green);
                ((TextView) view.findViewById(R.id.state)).setText("通畅");
            } else if (serverList.get(position).status == 2) {
                view.findViewById(R.id.iv0).setBackgroundResource(R.drawable.tool_serverstatus_oranage);
                ((TextView) view.findViewById(R.id.state)).setText("繁忙");
            } else if (serverList.get(position).status == 3) {
                view.findViewById(R.id.iv0).setBackgroundResource(R.drawable.icon_tool_serverstatus_red);
                ((TextView) view.findViewById(R.id.state)).setText("超负荷");
            } else {
                view.findViewById(R.id.iv0).setBackgroundResource(R.drawable.tool_serverstatus_gray);
                ((TextView) view.findViewById(R.id.state)).setText("关机");
            }
            return view;
        }
    }

    ServerStatusAdapter listAdapter;
    private RoundImageView avatarView;
    private TextView nameView;

    private RelativeLayout waitLayout;
    ImageView retryImage;
    ProgressBar progressBar;

    // list member
    private class ServerEntry implements Comparable<Object> {
        public String zoneName; // 大区名
        public String serverName; // 服务器名
        public int zoneId; // 大区Id
        public int serverIndex; // 服务器下标
        public int serverId; // 服务器id
        public int status; // 服务器状态
        /**
         * Last login time in seconds; the adapter multiplies it by 1000 before formatting.
         */
        public long lastLogin;

        @Override
        public int compareTo(Object obj) {
            // The argument is cast to ServerEntry, so comparing with any other type throws
            // ClassCastException.
            return compareByLastLogin((ServerEntry) obj);
        }

        /**
         * Returns the other entry's time minus this one's, so the larger lastLogin orders first:
         * this at 100 and other at 200 gives 100, placing this after other.
         */
        public int compareByLastLogin(ServerEntry se) {
            return (int) (se.lastLogin - this.lastLogin);
        }

    }

    // cache
    ArrayList<ServerEntry> serverList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tool_server_mystatus);
        super.onCreate(savedInstanceState);

        // The logo stands in while loading, for an empty URL and on failure; images are cached in
        // memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.logo)
		.showImageForEmptyUri(R.drawable.logo)
		.showImageOnFail(R.drawable.logo)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
    }

    @Override
    public void onResumeAction() {

    }

    @Override
    public void onPauseAction() {
        waitLayout = (RelativeLayout) findViewById(R.id.ly_wait);
        retryImage = (ImageView) findViewById(R.id.iv_retry);
        // retryImage gets its own click listener; only iv_back goes through onClick.
        retryImage.setOnClickListener(new MyStatusClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.pb_news);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("我的状态");
        avatarView = (RoundImageView) findViewById(R.id.image_ave);
        nameView = (TextView) findViewById(R.id.tv_arg1);
    }

    @Override
    public void onDestroyAction() {

        // A failure reading the app loading data or the personal message, or in the image call,
        // ends in a toast, and the server request below still runs.
        try {
        	// The URL is the static base URL with the user's avtar path appended directly.
        	ImageLoader.getInstance().displayImage(CommonApplication.getInstance().getAppLoading().staticurl + CommonApplication.getInstance().personalMsg.avtar, avatarView,
                    displayOptions);
            nameView.setText(CommonApplication.getInstance().personalMsg.name);
        } catch (Exception e) {
            ToastUtils2.showToast(this, "加载个人头像失败！");
            e.printStackTrace();
        }

        startPageStatistics();
    }

    public void onStopped() {
        waitLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the wait layer to its retry state: the retry image replaces the progress bar.
     */
    public void registerMoyuReceiver() {
        retryImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The switch does nothing and false is returned, so touches are never consumed here.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        default:
            break;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_back:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once instead of going through the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void checkSocketConnection() {
        waitLayout.setVisibility(View.VISIBLE);
    }

    final void startPageStatistics() {
        new CommandRequest20_6(this).execute(new MyStatusResponseCallback(this,this));
    }

    void parseServerList(ToolsPersonalServerStatusList response) {
        // A fresh list replaces the old one on each call, so earlier entries are dropped.
        serverList = new ArrayList<ToolMyStatusActivity.ServerEntry>();
        for (int i = 0; i < response.list.size(); i++) {
            // An entry with missing or non-numeric parts, such as gkey "5-x", is skipped alone,
            // and the rest are still parsed.
            try {
                ServerEntry se = new ServerEntry();
                // gkey "12-3" gives zoneId 12 and serverIndex 3; asinfo "a;b" gives zone name a
                // and server name b.
                String[] gkey = response.list.get(i).gkey.split("-");
                String[] serverInfo = response.list.get(i).asinfo.split(";");
                se.zoneName = serverInfo[0];
                se.serverName = serverInfo[1];
                se.zoneId = Integer.parseInt(gkey[0]);
                se.serverIndex = Integer.parseInt(gkey[1]);
                se.serverId = response.list.get(i).serverid;
                se.status = response.list.get(i).status;
                se.lastLogin = response.list.get(i).lastlogin;
                serverList.add(se);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }



}
