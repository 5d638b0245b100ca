/*
 * Shows a pull-to-refresh list of polls and opens a poll's result screen when a row is tapped. The
 * polls list is shared with the adapter and with PollLoadCallback, which fills it from the server.
 * PollListPullListener and PollRefreshClickListener call loadPolls. At most one request runs at a
 * time: request is set here and cleared by the callback on success or error.
 */
package com.nd.moyubox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ApiClient;
import com.nd.moyubox.model.PollResultModel;
import com.nd.moyubox.ui.acticity.PollResultActivity;
import com.nd.moyubox.ui.adapter.PollResultAdapter;
import com.nd.moyubox.ui.widget.XListView;

import java.util.ArrayList;

import mars.network.StringRequest;

public class PollListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{


	/**
	 * PollLoadCallback fills this list in place, and the adapter is built over this same list.
	 */
	ArrayList<PollResultModel> polls = new ArrayList<PollResultModel>();
	
    private View rootView;
    
    /** 帖子列表 **/
    XListView listView;
    PollResultAdapter adapter;
    ImageView emptyView;
    StringRequest request;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pollpost_by_me, null);
        listView = (XListView) rootView.findViewById(R.id.lv_content);
        emptyView = (ImageView)rootView.findViewById(R.id.lv_none);
        emptyView.setOnClickListener(new PollRefreshClickListener(this));
        adapter = new PollResultAdapter(activity, polls);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new PollListPullListener(this));
        listView.setOnItemClickListener(this);
        return rootView;
    }
    
    
    @Override
    public void onResume() {
        super.onResume();

        // A refresh on resume happens only while no polls are loaded, so returning to the screen
        // keeps the polls already shown.
        if (polls == null || polls.size() == 0) {
            listView.startRefresh();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getPageName() {
        return null;
    }
    
    
    void loadPolls(int offset) {
    	
    	// A call made while a request is in flight is dropped, and that includes a refresh during
    	// a load-more.
    	if(request == null){
			request  = new StringRequest(activity);
			// offset is the number of polls already held, or 0 for a fresh load, and it is also
			// passed to the callback.
			String params = ApiClient.buildOffsetJson(offset);
			request.setHeaders(ApiClient.sendRequestType418(params.getBytes()));
			request.setResult(params);	
			request.send(new PollLoadCallback(this, offset));
		}
    }


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are shifted by one, so position 1 maps to polls.get(0).
		PollResultModel model = polls.get(position-1);
		 Intent intent = new Intent(getActivity(),PollResultActivity.class);
		 Bundle bundle = new Bundle();
		 try{
			 // A non-numeric id leaves poll_id out of the bundle, but the result screen still
			 // opens.
			 bundle.putSerializable("poll_id", Integer.parseInt(model.id));
		 }catch(Exception e){
			 e.getStackTrace();
		 }
		 intent.putExtras(bundle);
		 startActivityWithTransition(intent);
		
	}
}
