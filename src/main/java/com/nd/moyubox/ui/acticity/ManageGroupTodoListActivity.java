/*
 * Hosts two swipeable pages, a to-do list and a poll list, under a two-button radio bar.
 * onResumeAction creates the fragments and the pager adapter, and onPauseAction attaches that
 * adapter, so the adapter must already exist when onPauseAction runs. Radio checks and page
 * selection map to each other in both directions, index 0 to radio_all and 1 to radio_vote, which
 * keeps the bar and the pager in step.
 */
package com.nd.moyubox.ui.acticity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.adapter.FragmentListPagerAdapter;
import com.nd.moyubox.ui.fragment.BaseFragment;
import com.nd.moyubox.ui.fragment.PollListFragment;
import com.nd.moyubox.ui.fragment.TodoListFragment;

import java.util.ArrayList;

public class ManageGroupTodoListActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> pages = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_todo_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isPageTracked() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResumeAction() {
        super.onResumeAction();
        // Each call appends both fragments to pages and builds a new adapter over that list.
        pages.add(new TodoListFragment());
        pages.add(new PollListFragment());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, pages);
    }

    @Override
    public void onPauseAction() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.moyu_manage_todo_list);
        findViewById(R.id.iv_back).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.container);
        radioGroup = (RadioGroup) findViewById(R.id.rg_menubar);
        // pagerAdapter is null here unless onResumeAction has already run.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tapping a radio button moves the pager. Ids other than the two known ones do nothing.
        switch (checkedId) {
            case R.id.radio_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_vote:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Swiping checks the matching radio button. That check fires onCheckedChanged, which asks
        // for the page already shown.
        switch (arg0) {
            case 0:
                radioGroup.check(R.id.radio_all);
                break;
            case 1:
                radioGroup.check(R.id.radio_vote);
                break;
            default:
                break;
        }
    }
}
