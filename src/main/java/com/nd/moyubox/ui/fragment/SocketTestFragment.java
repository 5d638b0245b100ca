/*
 * Test screen with buttons that start and stop ReceiveMsgService and clear the received messages.
 * ChatTestReceiver is registered with the local broadcast manager for ACTION_UPDATE_VIEW, and it
 * adds each chat-test message to messageContainer.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.moyubox.R;

public class SocketTestFragment extends BaseFragment {
    
    TextView titleView;
    

    /**
     * Receives the lines that ChatTestReceiver adds, and the clear button empties it.
     */
    LinearLayout messageContainer;
    LocalBroadcastManager broadcastManager;
    BroadcastReceiver chatReceiver;
    

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
       // Inflated without a parent, so the root layout params in socket_test are not applied from
       // a container.
       View socketView = arg0.inflate(R.layout.socket_test, null);
       Button button0 = (Button) socketView.findViewById(R.id.btn0);
       Button button1 = (Button) socketView.findViewById(R.id.btn1);
       Button button2 = (Button) socketView.findViewById(R.id.btn2);
       messageContainer = (LinearLayout) socketView.findViewById(R.id.linearLayout0);
       
       button0.setOnClickListener(new StartMsgServiceClickListener(this));
       button1.setOnClickListener(new StopMsgServiceClickListener(this));
       button2.setOnClickListener(new ClearMessagesClickListener(this));
       
       // Registered in onCreateView and again in onResume, and unregistered in onPause, so the
       // receiver is active whenever the screen is in the foreground.
       broadcastManager = LocalBroadcastManager.getInstance(activity);
       chatReceiver = new ChatTestReceiver(this);
       IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("ACTION_UPDATE_VIEW");
       
       broadcastManager.registerReceiver(chatReceiver, intentFilter);
       
        return socketView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here stops broadcasts from adding views while the screen is paused.
        broadcastManager.unregisterReceiver(chatReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView has already registered the receiver, so it is removed
        // first; registering it twice could add each message twice. LocalBroadcastManager ignores
        // an unregister call for a receiver it does not hold.
        broadcastManager.unregisterReceiver(chatReceiver);
        // This filter matches the one built in onCreateView, so only ACTION_UPDATE_VIEW broadcasts
        // arrive.
        broadcastManager.registerReceiver(chatReceiver, new IntentFilter("ACTION_UPDATE_VIEW"));
    }
    
    
    @Override
    public String getPageName() {
        return "SocketTestFragment";
    }
}
