/*
 * Placeholder page that inflates a fixed layout and reports the page name "默认", with no data or
 * state of its own.
 */
package com.nd.moyubox.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.moyubox.R;

public class DefaultFragment extends BaseFragment{
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
        // Inflated with no parent, so the root layout params in the XML are dropped; the lint
        // suppression above covers this.
        return inflater.inflate(R.layout.fragment, null);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getPageName() {
		return "默认";
	}
}
