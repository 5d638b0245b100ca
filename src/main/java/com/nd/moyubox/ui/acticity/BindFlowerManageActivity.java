/*
 * Lists flower entries from a BindFlowerListRequest in a pull-to-refresh list and sends an
 * IdRequest for a chosen flower id. onCreate binds the list, starts its refresh and calls
 * onStopped, which issues the list request only while listTask is null; mergeFlower sends an
 * IdRequest only while mergeTask is null. setLoading shows or hides the progress bar and, once
 * loading ends, stops the list refresh. The adapter starts with a null list and shows nothing
 * until setFlowers supplies data.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.model.BindFlowerResponse;
import com.nd.moyubox.request.BindFlowerListRequest;
import com.nd.moyubox.request.IdRequest;
import com.nd.moyubox.ui.adapter.BaseContextAdapter;
import com.nd.moyubox.ui.widget.CustomDialog;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 并服鲜花管理页面
 */
public class BindFlowerManageActivity extends BaseActivity implements View.OnClickListener {
    private XListView listView;
    FlowerAdapter adapter;
    /**
     * Still null when the adapter is built, and no method here assigns it.
     */
    ArrayList<BindFlowerResponse.BindFlowerBean> flowers;

    private ProgressBar progressBar;//显示进度条
    BindFlowerListRequest listTask;
    IdRequest mergeTask;

    CustomDialog mergeDialog;

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_mergeflowermanage);
        super.onCreate(arg0);
        listView = (XListView) findViewById(R.id.list);

        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("并服鲜花管理");

        listView.setPullLoadEnable(false);
        progressBar = (ProgressBar) findViewById(R.id.pb_news);

        adapter = new FlowerAdapter(this, flowers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BindFlowerItemClickListener(this));
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new BindFlowerRefreshListener(this));
        listView.setPullLoadEnable(false);
        // Puts the list into its refresh state; the request itself is sent by the onStopped call
        // just below.
        listView.startRefresh();

        onStopped();
    }

    /**
     * Changes the progress bar only when its visibility differs, and ends the list refresh on
     * every non-loading call.
     */
    void setLoading(boolean isLoading) {
        if (isLoading) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            listView.stopRefresh();
        }
    }

    final void onStopped() {
        // While listTask is held, further calls do nothing, so whatever handles the result has to
        // set listTask back to null before another refresh can run.
        if (listTask == null) {
            setLoading(true);
            listTask = new BindFlowerListRequest(this);
            listTask.execute(new BindFlowerListCallback(this,this));

        }
    }

    void mergeFlower(int flower, int position) {
        // Uses the same guard as onStopped, keyed on mergeTask; the list position is passed to the
        // callback along with the result.
        if (mergeTask == null) {
            setLoading(true);
            mergeTask = new IdRequest(this, flower);
            mergeTask.execute(new BindFlowerMergeCallback(this,this,position));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

        }
    }

    public class FlowerAdapter extends BaseContextAdapter {
        private List<BindFlowerResponse.BindFlowerBean> flowers;

        public FlowerAdapter(Context context, ArrayList<BindFlowerResponse.BindFlowerBean> flowers) {
            super(context);
            this.flowers = flowers;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows before data arrives.
            return flowers == null ? 0 : flowers.size();
        }

        @Override
        public Object getItem(int i) {
            return flowers.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A row is inflated only when no recycled view is given; the holder stored in the tag
            // is then rebound to the entry at i.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_role_merge_flower, null);
                FlowerItemHolder holder = new FlowerItemHolder(view);
                holder.bind(flowers.get(i), i);
                view.setTag(holder);
            } else {
                FlowerItemHolder holder = (FlowerItemHolder) view.getTag();
                holder.bind(flowers.get(i), i);
            }
            return view;
        }

        public void setFlowers(ArrayList<BindFlowerResponse.BindFlowerBean> flowers) {
            // Replaces only the adapter's reference and redraws; the activity's flowers field is
            // not touched.
            this.flowers = flowers;
            notifyDataSetChanged();
        }

        public class FlowerItemHolder {

            TextView titleView;
            TextView flowerView;
            TextView statusView;


            public FlowerItemHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_title);
                flowerView = (TextView) view.findViewById(R.id.tv_folwer);
                statusView = (TextView) view.findViewById(R.id.tv_status);
            }


            /**
             * For example, player "A", asinfo "s1", flower 5 and ismerge 1 show "A(s1)", "5" and
             * "并服"; any ismerge other than 1 shows "正常". The index i is not used.
             */
            public void bind(BindFlowerResponse.BindFlowerBean flower, int i) {
                titleView.setText(flower.player + "(" + flower.asinfo + ")");
                flowerView.setText("" + flower.flower);
                if (flower.ismerge == 1) {
                    statusView.setText("并服");
                } else {
                    statusView.setText("正常");
                }
            }
        }
    }
}
