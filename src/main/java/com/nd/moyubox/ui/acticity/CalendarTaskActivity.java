/*
 * Shows a month or week calendar pager above a draggable list of subscribed tasks for the selected
 * day, and keeps the calendar marks, title and list in step with the selected date. Each resume
 * rebuilds two search strings from the stored tasks (days that have tasks, and each task's start
 * and expire dates) and reloads the festival list, then re-marks the current page through
 * onPageSelected. setDate is the common path for every date change: it updates selectedDate and
 * the title and, once the list view is bound, keeps the tasks whose subdays text contains that
 * day's yyyy-MM-dd key. Vertical drags move the slider's top margin between one and six units of
 * the width reported by onWidthChanged and shift the pager up by the selected row; on release,
 * background runnables step the margins one pixel per millisecond and report each step to
 * scrollHandler, switching between the month and week adapters.
 */
package com.nd.moyubox.ui.acticity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.moyubox.R;
import com.nd.moyubox.callback.ResponseCallback2;
import com.nd.moyubox.model.CalendarTaskBean;
import com.nd.moyubox.model.CalendarTaskFestivalBean;
import com.nd.moyubox.model.CalendarViewCell;
import com.nd.moyubox.model.MarsDate;
import com.nd.moyubox.request.CalendarTaskRequest;
import com.nd.moyubox.request.ServerTimeRequest;
import com.nd.moyubox.ui.adapter.CalendarTaskAdapter2;
import com.nd.moyubox.ui.adapter.MonthPagerAdapter;
import com.nd.moyubox.ui.adapter.WeekPagerAdapter;
import com.nd.moyubox.ui.misc.CalendarBuilder;
import com.nd.moyubox.ui.widget.BaseCalendarView;
import com.nd.moyubox.ui.widget.CalendarPopupWindow;
import com.nd.moyubox.ui.widget.DateWheelDialog;
import com.nd.moyubox.ui.widget.SliderListView;
import com.nd.moyubox.utils.CalendarUtils;
import com.nd.moyubox.utils.DateUtils;
import com.nd.moyubox.utils.ToastUtils2;
import com.nd.moyubox.utils.db.CalendarFestivalDao;
import com.nd.moyubox.utils.db.CalendarTaskDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarTaskActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, BaseCalendarView.CalendarListener{
	
	public static final String EXTRA_YEAR = "YEAR";
	/**
	 * Set to false in onDestroy.
	 */
	protected boolean isAlive = true;
	public static final String EXTRA_MONTH = "MONTH";
	public static final String EXTRA_DAY = "DAY";
	
	/**
	 * setDate mutates this object's fields in place; only setSelectedDate replaces the object
	 * itself.
	 */
	MarsDate selectedDate;//选中的
	
	@Override
	protected boolean isPageTracked(){
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs the full mark rebuild on every resume, not just the first.
		onStopped();
	}
	@SuppressLint("SimpleDateFormat")
	protected void onStopped(){
		try {			
			// Both buffers are emptied first so that repeated resumes do not append the same dates
			// again.
			eventDays.setLength(0);
			eventRanges.setLength(0);
			ArrayList<CalendarTaskBean> datas = taskLoader.getSubscribedTasks(this,true);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			for(int i=0;i<datas.size();i++){
				eventDays.append(datas.get(i).subdays);
				// start and expire are in seconds, hence the * 1000L; each task appends
				// "start#expire#" as yyyy-MM-dd in the device time zone, so two tasks give
				// "a#b#c#d#".
				eventRanges.append(format.format(new Date(datas.get(i).start * 1000L)));
				eventRanges.append("#");
				eventRanges.append(format.format(new Date(datas.get(i).expire * 1000L)));
				eventRanges.append("#");
			}
			
			//节假日的数据 信息
			festivals.clear();
			festivals.addAll(festivalLoader.getAll(this));
			
			// Re-marks the page already showing so new marks appear without a swipe; any exception
			// during the reload is swallowed.
			onPageSelected(currentPage);
			
		} catch (Exception e) {e.getStackTrace();}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.calendar_task); 
		super.onCreate(savedInstanceState);
		// The back key dismisses this dialog before it will finish the activity.
		dialog = ToastUtils2.showProgressDialog(this);
		// The server time request is sent at creation, with no loading indicator of its own.
		endPageStatistics();
		// Year -1 never equals a real date, so the first refreshTaskList copies selectedDate into
		// listDate.
		listDate.year = -1;
		dayTasks = new ArrayList<CalendarTaskBean>();
		taskAdapter = new CalendarTaskAdapter2(dayTasks, this);
		// taskList must already be bound here; onPauseAction repeats this setup, so whichever of
		// the two runs last owns dayTasks and taskAdapter.
		taskList.setAdapter(taskAdapter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.isAlive = false;
		try{
			// Drops any queued scroll messages so none are handled after destroy; errors here are
			// ignored.
			scrollHandler.removeCallbacksAndMessages(null);
		}catch (Exception e) {}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the progress dialog if it is showing and otherwise finishes; in both
		// cases the key is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (null!=dialog && dialog.isShowing()) {
				dialog.dismiss();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPauseAction() {
		// Binds the views and listeners that setDate, onTouch and checkSocketConnection use.
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setOnClickListener(this);
		
		actionView = (TextView) findViewById(R.id.tv_action);
		
		//后退按钮
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		
		taskList = (SliderListView)findViewById(R.id.lv_content);
		slider = (LinearLayout) findViewById(R.id.layout_slider);
		calendarPager = (ViewPager) findViewById(R.id.vp_calendar);
		emptyLayout = (RelativeLayout) findViewById(R.id.aDrawView);
		
		emptyLayout.setOnClickListener(new CalendarTaskOpenSubClickListener(this));
		
		listDate.year = -1;
		dayTasks = new ArrayList<CalendarTaskBean>();
		taskAdapter = new CalendarTaskAdapter2(dayTasks, this);
		taskList.setAdapter(taskAdapter);
		taskList.setOnItemClickListener(new CalendarTaskItemClickListener(this));
	
		extraButton = (Button) findViewById(R.id.btn_extra);
		extraButton.setOnClickListener(this);		
		

	}
	
	//请求拿数据
	@Override
	public void onResumeAction() {
		super.onResumeAction();
		// With no extras, a fresh MarsDate supplies the date; with extras, any absent key reads as
		// 0 from getInt.
		selectedDate = new MarsDate();// 如果没有传入参数，默认当前日期
		Bundle extras = getIntent().getExtras();

		if (extras == null) {
			setDate(selectedDate.year, selectedDate.month, selectedDate.day);
		} else {
			setDate(extras.getInt(EXTRA_YEAR), extras.getInt(EXTRA_MONTH),
					extras.getInt(EXTRA_DAY));
		}
		//计算月
		monthCells = CalendarBuilder.getMonthCells(this, selectedDate);
		// 在后台线程中加载
		new Thread(new CalendarTaskLoadRunnable(this)).start();
	}
 
	private void createMonthAdapter() {
		monthAdapter = new MonthPagerAdapter(this, selectedDate, monthCells, this);
	}
	
	final void createWeekAdapter() {
		weekAdapter = new WeekPagerAdapter(this, selectedDate, weekCells, this);
	}
	//更新列表
	private void updateEmptyView() {
		// The placeholder is shown only when the selected day has no tasks, so call this after
		// dayTasks has been refilled.
		if(dayTasks.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroyAction() {
		super.onDestroyAction();
		// Needs monthCells from onResumeAction and the views from onPauseAction, so it has to run
		// after both.
		createMonthAdapter();
		switchToMonthMode(selectedDate);
		
		actionView.setBackgroundResource(R.drawable.calendar_sub);
		actionView.setVisibility(View.VISIBLE);			
		actionView.setOnClickListener(new CalendarTaskSubClickListener(this));
		backButton.setOnClickListener(this);
		slider.setOnTouchListener(this);
		
		updateTitle(selectedDate);
		// setDate runs again once the adapters and listeners are in place, so the list is filtered
		// for the final selection.
		setDate(selectedDate.year, selectedDate.month, selectedDate.day);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reopens the order popup under the action view on every focus change, both gain and loss.
		showOrderPopup();
	}

	// 日期切换
	private void setDate(int year, int month, int day) {
		selectedDate.year = year;
		selectedDate.month = month;
		// A day of -1 keeps the current day; onPageSelected passes it when only the month changes
		// and the day still fits.
		if(day!=-1){
			selectedDate.day = day;
		}
		updateTitle(selectedDate);
		// Before onPauseAction binds the list, only the date and the title change.
		if(taskList!=null){
			refreshTaskList();
		}
	}
	
	private void refreshTaskList() {
		// listDate mirrors selectedDate; after this block the two hold the same year, month and
		// day.
		if (listDate.year != selectedDate.year
				|| listDate.month != selectedDate.month
				|| listDate.day != selectedDate.day) {
			listDate.year = selectedDate.year;
			listDate.month = selectedDate.month;
			listDate.day = selectedDate.day;
		}

		// The key is a zero-padded yyyy-MM-dd, so year 2015, month 3, day 7 gives "2015-03-07",
		// the same key the mark methods build.
		StringBuffer keyDays = new StringBuffer();
		keyDays.append(listDate.year).append("-");
		if (listDate.month < 10) {
			keyDays.append("0").append(listDate.month);
		} else {
			keyDays.append(listDate.month);
		}
		keyDays.append("-");
		if (listDate.day < 10) {
			keyDays.append("0").append(listDate.day);
		} else {
			keyDays.append(listDate.day);
		}
		// Reloads the subscribed tasks on each call and keeps the ones whose raw subdays string
		// contains the key as a substring.
		ArrayList<CalendarTaskBean> newTasks = taskLoader
				.getSubscribedTasks(this,true);
		dayTasks.clear();
		for (int i = 0; i < newTasks.size(); i++) {
			if (newTasks.get(i).subdays.indexOf(keyDays.toString()) != -1) {
				dayTasks.add(newTasks.get(i));
			}
		}
		// dayTasks is refilled in place rather than replaced, then the adapter is notified and the
		// placeholder updated.
		taskAdapter.notifyDataSetChanged();
		updateEmptyView();
	}
	
	// 显示年月份的对话框
	private void showYearPicker() {
		if (null == yearPicker) {
			// Created only once; the wheel covers fifteen years, from the current year Y - 7 to Y
			// + 7.
			yearPicker = new DateWheelDialog(this, DateUtils.getCurrYear() - 7, DateUtils.getCurrYear() + 7);
			yearPicker.setOnDateSetListener(new DatePickClickListener(this));
		}
		// Because the dialog is reused, it is preset to the current selection each time it opens.
		yearPicker.setDate(selectedDate.year, selectedDate.month,
				selectedDate.day);
		yearPicker.show();
	}
	private CalendarPopupWindow orderPopup;
	private void showOrderPopup() {
		if(orderPopup==null){
			orderPopup = new CalendarPopupWindow(this, CalendarPopupWindow.CalendarPattern.Calendar_Order);
		}
		orderPopup.showAsDropDown(actionView, 0, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_title:
			showYearPicker();
			break;
		case R.id.btn_extra:
			// Jumps back to today while keeping the current view mode.
			MarsDate day = new MarsDate();
			if (isMonthMode()) {
				switchToMonthMode(day);
			} else {
				switchToWeekMode(day);
			}
			break;
		}
	}
	
	final boolean isMonthMode() {
		// Month mode is the default: a missing pager or adapter counts as month, and only a
		// WeekPagerAdapter means week mode.
		return calendarPager == null
				|| calendarPager.getAdapter() == null
				|| !(calendarPager.getAdapter() instanceof WeekPagerAdapter);
	}
	
	public void updateTitle(MarsDate day) {
		if (titleView != null) {//加载页面不更新
			// Shows the year and month only, without zero padding: year 2015, month 3 gives "2015"
			// + year text + "3" + month text.
			titleView.setText(day.year + getString(R.string.calendar_year)
					+ day.month + getString(R.string.calendar_month));
		}
	}

	final void switchToMonthMode(MarsDate day) {
		// setDate runs first so the title and list match the day before the pager changes page;
		// the page index is then looked up in monthCells.
		setDate(day.year, day.month, day.day);
		monthAdapter.setDate(day);
		calendarPager.setAdapter(monthAdapter);
		currentPage = CalendarUtils.findMonthIndex(monthCells, day);
		calendarPager.setCurrentItem(currentPage);
		calendarPager.setOnPageChangeListener(this);
	}
	
	final void switchToWeekMode(MarsDate day) {
		setDate(day.year, day.month, day.day);
		weekAdapter.setDate(day);
		calendarPager.setAdapter(weekAdapter);
		// Index of the week row that holds the day within weekCells.
		currentPage = CalendarUtils.findRowIndexInList(weekCells, day);
		calendarPager.setCurrentItem(currentPage);
		calendarPager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onDateSelected(MarsDate day) {		
		setDate(day.year, day.month, day.day);
		// The row offset is recomputed because the selected row may have changed.
		updateWeekOffset();// 需更新偏移量

		updateTitle(day);
		// In week mode the pager stays on its current page.
		if (isMonthMode()) {// 若是月视图，单独更新
			currentPage = CalendarUtils.findMonthIndex(monthCells, day);
			calendarPager.setCurrentItem(currentPage);
		}
	}
	@Override
	public void onDateFocused(MarsDate day) {}
	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	@Override
	public void onWidthChanged(float width) {
		// The width sets the slider bounds: a width of 100 gives min 100 and max 600.
		slideOffset = width;
		minTopMargin = (int) width;
		maxTopMargin = (int) (6 * width);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slider
				.getLayoutParams();
		// A topMargin of 0 means the slider has not been placed yet, so it starts expanded at 6 ×
		// width; later calls keep the user's position.
		if (0 == params.topMargin) {// 初始化
			params.topMargin = (int) (6 * width);
			slider.setLayoutParams(params);
		}
	}
	private void markWeekEvents(CalendarViewCell[] list) {
		for (int i = 0; i < list.length; i++) {
			// Builds the same zero-padded yyyy-MM-dd key that refreshTaskList uses.
			StringBuffer keyDays = new StringBuffer();
			keyDays.append(list[i].mMarsDate.year);
			keyDays.append("-");
			if (list[i].mMarsDate.month < 10) {
				keyDays.append("0" + list[i].mMarsDate.month);
			} else {
				keyDays.append(list[i].mMarsDate.month);
			}
			keyDays.append("-");
			if (list[i].mMarsDate.day < 10) {
				keyDays.append("0" + list[i].mMarsDate.day);
			} else {
				keyDays.append(list[i].mMarsDate.day);
			}

			// Event flag: the key appears anywhere in the concatenated subdays text.
			if (eventDays.toString().indexOf(keyDays.toString()) >= 0) {
				list[i].mMarsDate.setEvent(true);
			} else {
				list[i].mMarsDate.setEvent(false);
			}
			
			// BOE flag: the key appears in eventRanges, meaning it is some task's start or expire
			// day.
			if (eventRanges.toString().indexOf(keyDays.toString()) >= 0) {
				list[i].mMarsDate.setEventBOE(true);
			} else {
				list[i].mMarsDate.setEventBOE(false);
			}
				
			// A festival match loads the icon from DCIM using only the last path part of icon,
			// from the final "/" with the slash included, so "x/y/a.png" gives the DCIM path +
			// "/a.png"; decodeFile returns null if that file is missing. Each non-matching
			// festival checked before a match calls recycle, and a match stops the loop.
			for (int j = 0; j < festivals.size(); j++) {
				if (keyDays.toString().equals(festivals.get(j).sdate)
						) {
					Bitmap bm = BitmapFactory.decodeFile(Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DCIM)
							.getPath()
							+ festivals
									.get(j).icon
									.substring(festivals.get(j).icon
											.lastIndexOf("/")));
					list[i].mMarsDate.setNetBitmap(bm);
					break;
				} else {
					list[i].mMarsDate.recycle();
				}
			}		
		}
	}

	// 标记事件的日子
	private void markMonthEvents(CalendarViewCell[][] list) {
		// Same marking as markWeekEvents, applied to every row and column; each cell is keyed by
		// its own date, not by the page's month.
		for (int i = 0; i < list.length; i++) {
			for (int j = 0; j < list[i].length; j++) {

				StringBuffer keyDays = new StringBuffer();
				keyDays.append(list[i][j].mMarsDate.year);
				keyDays.append("-");
				if (list[i][j].mMarsDate.month < 10) {
					keyDays.append("0" + list[i][j].mMarsDate.month);
				} else {
					keyDays.append(list[i][j].mMarsDate.month);
				}
				keyDays.append("-");
				if (list[i][j].mMarsDate.day < 10) {
					keyDays.append("0" + list[i][j].mMarsDate.day);
				} else {
					keyDays.append(list[i][j].mMarsDate.day);
				}

				if (eventDays.toString().indexOf(keyDays.toString()) >= 0) {
					list[i][j].mMarsDate.setEvent(true);
				} else {
					list[i][j].mMarsDate.setEvent(false);
				}
				
				if (eventRanges.toString().indexOf(keyDays.toString()) >= 0) {
					list[i][j].mMarsDate.setEventBOE(true);
				} else {
					list[i][j].mMarsDate.setEventBOE(false);
				}


				for (int k = 0; k < festivals.size(); k++) {
					if (keyDays.toString().equals(festivals.get(k).sdate)
							) {
						Bitmap bm = BitmapFactory.decodeFile(Environment
								.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_DCIM)
								.getPath()
								+ festivals
										.get(k).icon
										.substring(festivals.get(k).icon
												.lastIndexOf("/")));
						list[i][j].mMarsDate.setNetBitmap(bm);
						break;
					} else {
						list[i][j].mMarsDate.recycle();
					}
				}
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
		// Marks the page, takes its dominant month and year, and keeps the day number unless it
		// does not fit: day 31 on a page whose month has 30 days becomes 30.
		if (isMonthMode()) {
	
			// monthCells 在 onResumeAction中初始化
			// 标记事件
			markMonthEvents(monthCells.get(position));
			CalendarViewCell[][] newCells = monthCells.get(position);
			int newMonth = CalendarUtils.getDominantMonth(newCells);
			int newYear = CalendarUtils.getDominantYear(newCells);
			int maxDays = CalendarUtils.getDaysInMonth(newYear, newMonth);

			if (selectedDate.day > maxDays) /* 防止越界 */{
				setDate(newYear, newMonth, maxDays);
			} else {
				setDate(newYear, newMonth, -1);
			}

			// Page views are found by the tag "CalendarMonthPagerAdapter" + position; if the view
			// is not found, only the adapter receives the new date.
			View currentView = this.calendarPager
					.findViewWithTag("CalendarMonthPagerAdapter" + position);
			if (currentView != null && currentView instanceof BaseCalendarView) {
				BaseCalendarView monthView = (BaseCalendarView) currentView;
				monthView.setSelectedDate(selectedDate);
			}

			monthAdapter.setDate(selectedDate);

		} else {

			// Keeps the same weekday column: index is the selected day's place in its week, and
			// the cell at that index on the new page becomes the selection.
			int index = CalendarUtils.getWeekIndex(selectedDate.year,
					selectedDate.month, selectedDate.day);// 计算选择的是一周中的第几天，日历中的Index

			markWeekEvents(weekCells.get(position));
			CalendarViewCell[] list = weekCells.get(position);
			CalendarViewCell cell = list[index];
			setDate(cell.mMarsDate.year, cell.mMarsDate.month,
					cell.mMarsDate.day);

			View currentView = this.calendarPager
					.findViewWithTag("CalendarWeekPagerAdapter" + position);
			if (currentView != null && currentView instanceof BaseCalendarView) {
				BaseCalendarView weekView = (BaseCalendarView) currentView;
				weekView.setSelectedDate(selectedDate);
			}

			weekAdapter.setDate(selectedDate);
		}

		// updateWeekOffset still reads the previous currentPage, because currentPage is only set
		// after it.
		updateWeekOffset();
		currentPage = position;
	}
	
	private void updateWeekOffset() {
		// weekTopMargin is recomputed only in month mode; in week mode it keeps its last value.
		if (!isMonthMode()) {
			return;
		}

		float minusOffset = -slideOffset;

		int row = CalendarUtils.findRowIndex(monthCells.get(currentPage),
				selectedDate);
		// The pager offset is negative and scales with the row: slideOffset 100 and row 2 give
		// -200.
		weekTopMargin = (int) (minusOffset * row);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Down is consumed only when weekAdapter exists and neither animation thread is
			// running; otherwise returning false lets the gesture pass on.
			lastTouchY = event.getRawY();
			updateWeekOffset();
			if(weekAdapter != null && pagerAnimating == false && sliderAnimating == false){
				break;
			}
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			float dy = event.getRawY() - lastTouchY;
			lastTouchY = event.getRawY();
			// dy is scaled by DRAG_RATIO, so a 20 px move becomes 19.
			dy = DRAG_RATIO * dy;
			if (dy >= 0) {
				draggingDown = true;
			} else {
				draggingDown = false;
			}
			pagerParams = (RelativeLayout.LayoutParams)calendarPager.getLayoutParams();
			sliderParams = (RelativeLayout.LayoutParams)(slider.getLayoutParams());
			int margin = sliderParams.topMargin;
			// A move past a bound in the same direction is consumed but changes nothing.
			if (draggingDown && margin > maxTopMargin) {
				return true;
			}
			if (!draggingDown && margin < minTopMargin) {
				return true;
			}
			if (margin >= minTopMargin || margin <= maxTopMargin) {
				// Dragging down from the collapsed bound, within 3 px of it, returns to month mode
				// and starts the pager at the selected row's offset.
				if (draggingDown && Math.abs(margin - minTopMargin) < 3) {//回到月模式
					switchToMonthMode(selectedDate);
					pagerParams.topMargin = weekTopMargin;
					calendarPager.setLayoutParams(pagerParams);
				}
				// The slider margin is clamped to [minTopMargin, maxTopMargin]: with min 100 and
				// max 600, margin 590 plus dy 19 gives 600.
				int topMargin = (int) (margin+dy);
				if(topMargin < minTopMargin){
					topMargin = minTopMargin;
				}else if(topMargin > maxTopMargin){
					topMargin = maxTopMargin;
				}
				sliderParams.topMargin = topMargin;
				slider.setLayoutParams(sliderParams);
			}
			// The pager follows the drag only while strictly between weekTopMargin and 0, or while
			// at one end moving back inward; otherwise an out-of-range margin snaps to the nearest
			// end and the move ends there.
			margin = pagerParams.topMargin;
			if(margin > weekTopMargin && margin < 0){
			}else if((margin == weekTopMargin && draggingDown) ||
					(margin == 0 && !draggingDown)){
			}else {
				if(pagerParams.topMargin < weekTopMargin && pagerParams.topMargin != weekTopMargin){
					pagerParams.topMargin = weekTopMargin;
					calendarPager.setLayoutParams(pagerParams);
				}else if(pagerParams.topMargin > 0 && pagerParams.topMargin != 0){
					pagerParams.topMargin = 0;
					calendarPager.setLayoutParams(pagerParams);
				}
				break;
			}
			int topMargin = (int) (margin + dy);
			// In month mode a negative result is clamped at weekTopMargin, so offset -200, margin
			// -150 and dy -80 give -200; any other result, or week mode, resets the pager to 0.
			if (topMargin < 0 && this.isMonthMode()) {
				topMargin = (topMargin > weekTopMargin) ? topMargin : weekTopMargin;
			} else {
				topMargin = 0;
			}
			pagerParams.topMargin = topMargin;
			calendarPager.setLayoutParams(pagerParams);
			break;
		}
		case MotionEvent.ACTION_UP: {
			// Release re-applies the selection, then snaps around the midpoint of the slider
			// range: min 100 and max 600 give a threshold of 250.
			setDate(selectedDate.year, selectedDate.month, selectedDate.day);
			sliderParams = (RelativeLayout.LayoutParams)slider.getLayoutParams();
			pagerParams = (RelativeLayout.LayoutParams)calendarPager.getLayoutParams();
			if (sliderParams.topMargin > (maxTopMargin - minTopMargin) / 2) {
				// Above the threshold, two threads slide the pager back to 0 and expand the slider
				// to maxTopMargin.
				new Thread(new PagerSnapToTopTask()).start();
				new Thread(new SliderExpandTask()).start();
			} else if (sliderParams.topMargin <= (maxTopMargin - minTopMargin) / 2) {
				// At or below it, the slider collapses; in month mode the pager slides to the week
				// offset, while in week mode the margins are set at once and the week adapter is
				// applied again.
				new Thread(new SliderCollapseTask()).start();
				if(isMonthMode()){
					new Thread(new PagerSnapToWeekTask()).start();
				}else{
					sliderParams.topMargin = minTopMargin;
					slider.setLayoutParams(sliderParams);
					pagerParams.topMargin = 0;
					calendarPager.setLayoutParams(pagerParams);
					switchToWeekMode(selectedDate);
				}
				// Clearing this flag changes which branch checkSocketConnection takes.
				taskList.setPullORLoad(false);
			}
			break;
		}
		};
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The runnables set these to true while they step and to false when they finish; ACTION_DOWN
	 * reads them.
	 */
	private boolean pagerAnimating = false;
	private boolean sliderAnimating = false;
	/**
	 * On its own thread, lowers the pager's layout-param margin 1 px per ms until it reaches
	 * weekTopMargin, then sets it to 0; each step sends SCROLL_STATE_IDLE to scrollHandler.
	 */
	public class PagerSnapToWeekTask implements Runnable{

		@Override
		public void run() {
			while(true) {
				pagerParams = (RelativeLayout.LayoutParams)calendarPager.getLayoutParams();
				if(pagerParams.topMargin <= weekTopMargin){
					pagerParams.topMargin = 0;
					scrollHandler.sendEmptyMessage(SCROLL_STATE_IDLE);
					pagerAnimating = false;
					break;
				} else {
					pagerParams.topMargin -= 1;
				}
				scrollHandler.sendEmptyMessage(SCROLL_STATE_IDLE);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				pagerAnimating =true;
			}
		}
		
	}
	/**
	 * Raises the pager margin 1 px per ms until it reaches 0, sending SCROLL_STATE_IDLE on each
	 * step.
	 */
	public class PagerSnapToTopTask implements Runnable{

		@Override
		public void run() {
			while(true) {
				pagerParams = (RelativeLayout.LayoutParams)calendarPager.getLayoutParams();
				if(pagerParams.topMargin >= 0){
					pagerParams.topMargin = 0;
					scrollHandler.sendEmptyMessage(SCROLL_STATE_IDLE);
					pagerAnimating = false;
					break;
				} else {
					pagerParams.topMargin += 1;
				}
				scrollHandler.sendEmptyMessage(SCROLL_STATE_IDLE);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				pagerAnimating = true;
			}
		}
		
	}
	/**
	 * Grows the slider margin 1 px per ms up to maxTopMargin with SCROLL_STATE_UP messages; going
	 * from 250 to 600 takes 350 steps.
	 */
	public class SliderExpandTask implements Runnable{
		
		@Override
		public void run() {
			while(true) {
				sliderParams = (RelativeLayout.LayoutParams)slider.getLayoutParams();
				if(sliderParams.topMargin >= maxTopMargin){
					sliderParams.topMargin = maxTopMargin;
					scrollHandler.sendEmptyMessage(SCROLL_STATE_UP);
					sliderAnimating = false;
					break;
				} else {
					sliderParams.topMargin += 1;
				}
				scrollHandler.sendEmptyMessage(SCROLL_STATE_UP);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sliderAnimating =true;
			}			
		}
		
	}
	/**
	 * Shrinks the slider margin 1 px per ms down to minTopMargin, sending SCROLL_STATE_UP while
	 * moving and SCROLL_STATE_DRAG once done.
	 */
	public class SliderCollapseTask implements Runnable{

		@Override
		public void run() {
			while(true) {
				sliderParams = (RelativeLayout.LayoutParams)slider.getLayoutParams();
				if(sliderParams.topMargin <= minTopMargin){
					sliderParams.topMargin = minTopMargin;
					scrollHandler.sendEmptyMessage(SCROLL_STATE_DRAG);
					sliderAnimating = false;
					break;
				} else {
					sliderParams.topMargin -= 1;
				}
				scrollHandler.sendEmptyMessage(SCROLL_STATE_UP);
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sliderAnimating =true;
			}			
		}
		
	}
	
	/**
	 * Index of the page now shown; read by onStopped and updateWeekOffset.
	 */
	private int currentPage;
	private ImageView backButton;
	private TextView titleView;
	private TextView actionView;
	
	private SliderListView taskList;
	CalendarTaskAdapter2 taskAdapter;
	ViewPager calendarPager;
	LinearLayout slider;

	private ArrayList<CalendarTaskBean> dayTasks;

	private DateWheelDialog yearPicker;
	/**
	 * Width from onWidthChanged, multiplied by the row index in updateWeekOffset.
	 */
	private float slideOffset;
	private RelativeLayout emptyLayout;
	private Button extraButton;
	Dialog dialog;

	private float lastTouchY;
	private boolean draggingDown;

	/**
	 * Slider bounds of width and 6 × width; weekTopMargin is the pager's negative offset for the
	 * selected row.
	 */
	private int minTopMargin;
	private int maxTopMargin;
	private int weekTopMargin;

	RelativeLayout.LayoutParams sliderParams;
	RelativeLayout.LayoutParams pagerParams;


	/**
	 * Request object kept from endPageStatistics.
	 */
	ServerTimeRequest presenter;

	@Override
	public int getDayIndex(MarsDate day) {
		return 0;
	}

	/**
	 * Returns the selectedDate field itself.
	 */
	public MarsDate registerMoyuReceiver() { 

		return selectedDate;
	}

	public void setSelectedDate(MarsDate date) {
		selectedDate = date;
	}

	public boolean checkSocketConnection() {
		
		sliderParams = (RelativeLayout.LayoutParams)slider.getLayoutParams();

		// With the pull flag set, this returns true only when the slider is collapsed at
		// minTopMargin and the list is either empty or has its first child at or below the top;
		// getY is used from API 11 and getTop before that.
		if (taskList.getPullORLoad()) {
			
			
			if (sliderParams.topMargin == minTopMargin && taskList.getCount() == 0) {
				return true;
			} else if (sliderParams.topMargin == minTopMargin
					&& taskList.getCount() > 0) {
				if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
					if (taskList.getChildAt(0)
							.getY() >= 0) {
						return true;
					}else{
						return false;
					}
				} else { 
					if (taskList.getChildAt(0).getTop() >= 0) {
						return true;
					}else{
						return false;
					}
				}

			}else{
				return false;
			}
		} else {
			// With the flag clear, it returns true only when the slider is fully expanded at
			// maxTopMargin.
			if (sliderParams.topMargin == maxTopMargin) {
				return true;				
			} else if (sliderParams.topMargin == minTopMargin) {
				return false;
			}

		}
		return false;

	}
	protected void startPageStatistics(){
		// Sends the task request with LoadCalendarTasksCallback and no loading indicator.
		final CalendarTaskRequest request=new CalendarTaskRequest(this);
		ResponseCallback2 callback=new LoadCalendarTasksCallback(this,this);
		callback.setShowLoading(false);
		request.send(callback);
	}

	protected void endPageStatistics(){
		presenter = new ServerTimeRequest(this);
		ResponseCallback2 cb = new LoadToolCalendarTaskCallback(this,this);
		cb.setShowLoading(false);
		presenter.send(cb);
	}
	
	private static final float DRAG_RATIO = 0.95f;
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_UP = 1;
	@SuppressWarnings("unused")
	private static final int SCROLL_STATE_DOWN = 2;
	private static final int SCROLL_STATE_DRAG = 3;
	private static final int SCROLL_STATE_SETTLE = 4;
	private ArrayList<CalendarViewCell[][]> monthCells = null;
	private MonthPagerAdapter monthAdapter = null;
	ArrayList<CalendarViewCell[]> weekCells = null;
	private WeekPagerAdapter weekAdapter = null;

	private CalendarTaskDao taskLoader = new CalendarTaskDao();
	private CalendarFestivalDao festivalLoader = new CalendarFestivalDao();

	private MarsDate listDate = new MarsDate();
	/**
	 * Concatenated subdays text of every subscribed task, searched by substring in the mark
	 * methods.
	 */
	private StringBuffer eventDays =  new StringBuffer();
	/**
	 * One "start#expire#" pair per task, each date as yyyy-MM-dd.
	 */
	private StringBuffer eventRanges =  new StringBuffer();
	/**
	 * Festival rows whose sdate is compared with each cell's key.
	 */
	private ArrayList<CalendarTaskFestivalBean> festivals = new ArrayList<CalendarTaskFestivalBean>();
	
	/**
	 * Receives the runnables' scroll-state messages; its pending messages are removed in
	 * onDestroy.
	 */
	Handler scrollHandler = new CalendarTaskHandler(this);

	
}
