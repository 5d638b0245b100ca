/*
 * Shows a modal dialog with four wheels for year, month, day and hour, and on confirm turns the
 * wheel positions into a date string for a listener. The constructor inflates the layout, and
 * initViews styles the wheels, builds their numeric adapters and attaches separate listener
 * classes in this package. Those listeners read and write the dialog's package-private wheels, day
 * adapter and selected fields, and rebuild the day range when the month or year changes. onClick
 * checks the chosen time against a window measured from now before calling back.
 */
package com.nd.moyubox.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.moyubox.R;
import com.nd.moyubox.ui.widget.wheel.NumericWheelAdapter;
import com.nd.moyubox.ui.widget.wheel.WheelView;
import com.nd.moyubox.utils.DateUtils;
import com.nd.moyubox.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog extends Dialog implements View.OnClickListener{

	public static final String KEY_YEAR = "YEAR";
	public static final String KEY_MONTH = "MONTH";
	public static final String KEY_DAY = "DAY";
	public static final String KEY_HOUR = "HOUR";
	public static final String KEY_STYLE = "STYLE";

	WheelView wheelYear;
	WheelView wheelMonth;
	WheelView wheelDay;
	WheelView wheelHour;
	/**
	 * The change listeners copy wheel positions into these fields, but onClick reads the wheels
	 * directly rather than these values.
	 */
	int selectedYear;
	int selectedMonth;
	int selectedDay;
	int selectedHour;
	
	private Context context;
	private int endYear;
	int startYear;
	NumericWheelAdapter dayAdapter;
	private Button cancelButton;
	private Button confirmButton;
	private OnDateSelectedListener listener;
	private NumericWheelAdapter yearAdapter;
	private NumericWheelAdapter monthAdapter;
	private NumericWheelAdapter hourAdapter;
	
	public interface OnDateSelectedListener {
		public void onClick(boolean posted, String title, String endDate);
	}
	
	/**
	 * The style argument is stored as startYear and maxStringLength as endYear, so together they
	 * give the year wheel's inclusive range, and a year wheel index is the year minus startYear.
	 */
	public DateSelectDialog(Context context, int style, int maxStringLength) {
		super(context, R.style.PollDialog);
		this.context = context;
		startYear = style;
		this.endYear = maxStringLength;
		setContentView(R.layout.pollpost_date_select);
		this.initViews();
	}
	
	private void initViews() {
		wheelYear = (WheelView)findViewById(R.id.wheel_arg1);
		wheelYear.setTextColor(0xFF555555);
		wheelYear.setValueColor(context.getResources().getColor(R.color.blue));
		wheelYear.setTextSize(DensityUtils.dipToPx(context, 14.0F));
		wheelYear.setTextValueSize(DensityUtils.dipToPx(context, 14.0F));
		wheelYear.initTextStyle();
		wheelYear.setCyclic(true);
		
		wheelMonth = (WheelView)findViewById(R.id.wheel_arg2);
		wheelMonth.setTextColor(0xFF555555);
		wheelMonth.setValueColor(context.getResources().getColor(R.color.blue));
		wheelMonth.setTextSize(DensityUtils.dipToPx(context, 14.0F));
		wheelMonth.setTextValueSize(DensityUtils.dipToPx(context, 14.0F));
		wheelMonth.initTextStyle();
		wheelMonth.setCyclic(true);
		
		wheelDay = (WheelView)findViewById(R.id.wheel_arg3);
		wheelDay.setTextColor(0xFF555555);
		wheelDay.setValueColor(context.getResources().getColor(R.color.blue));
		wheelDay.setTextSize(DensityUtils.dipToPx(context, 14.0F));
		wheelDay.setTextValueSize(DensityUtils.dipToPx(context, 14.0F));
		wheelDay.initTextStyle();
		wheelDay.setCyclic(true);
		
		wheelHour = (WheelView)findViewById(R.id.wheel_arg4);
		wheelHour.setTextColor(0xFF555555);
		wheelHour.setValueColor(context.getResources().getColor(R.color.blue));
		wheelHour.setTextSize(DensityUtils.dipToPx(context, 14.0F));
		wheelHour.setTextValueSize(DensityUtils.dipToPx(context, 14.0F));
		wheelHour.initTextStyle();
		wheelHour.setCyclic(true);
		
		confirmButton = (Button)findViewById(R.id.btn1);
		cancelButton = (Button)findViewById(R.id.btn2);
		
		// Starting values come from the current date via DateUtils, and the index arithmetic below
		// treats the month as 1-based.
		selectedYear = DateUtils.getCurrYear();
		selectedMonth = DateUtils.getMonth();
		selectedDay = DateUtils.getDayOfMonth();
		
		yearAdapter = new NumericWheelAdapter(startYear, endYear);
		yearAdapter.setLabel(true, "年");
		wheelYear.setAdapter(yearAdapter);
		
		monthAdapter = new NumericWheelAdapter(1, 12);
		monthAdapter.setLabel(true, "月");
		wheelMonth.setAdapter(monthAdapter);
		
		// The day range is sized for the current year and month here; MonthChangeListener and
		// YearChangeListener later change it through setMaxValue on this same adapter.
		dayAdapter = new NumericWheelAdapter(1, DateUtils.getDaysInMonth(selectedYear, selectedMonth));
		dayAdapter.setLabel(true, "日");
		wheelDay.setAdapter(dayAdapter);
		
		hourAdapter = new NumericWheelAdapter(0, 23);
		hourAdapter.setLabel(true, ":00");
		wheelHour.setAdapter(hourAdapter);
		
		// Each wheel index is an offset from its adapter's minimum, e.g. with startYear S and
		// current year S+1 the year wheel shows index 1, and month 3 becomes index 2.
		wheelYear.setCurrentItem(selectedYear - startYear);
		wheelMonth.setCurrentItem(selectedMonth - 1);
		wheelDay.setCurrentItem(selectedDay - 1);
		wheelHour.setCurrentItem(this.selectedHour - 1);

		wheelYear.addChangedListener(new YearChangeListener(this));
		wheelMonth.setScrollerManager(new MonthScrollerManager(this));
		wheelMonth.addChangedListener(new MonthChangeListener(this));
		
		wheelDay.setScrollerManager(new DayScrollerManager(this));
		wheelDay.addChangedListener(new DayChangeListener(this));

		wheelHour.addChangedListener(new HourChangeListener(this));
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Takes a 1-based month and day and a 0-based hour. The hour goes only to the wheel, not to
	 * selectedHour, and the day adapter is not resized, so the day range still matches the last
	 * month the listeners handled.
	 */
	public void setDate(int y, int m, int d, int hour) {
		selectedYear = y;
		selectedMonth = m;
		selectedDay = d;
		wheelYear.setCurrentItem(y - startYear);
		wheelMonth.setCurrentItem(m - 1);
		wheelDay.setCurrentItem(d - 1);
		wheelHour.setCurrentItem(hour);
	}
	
	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Handles both buttons. Confirm builds a date from the wheels, parses it, and accepts it only
	 * inside the window from now plus 7 days to now plus 30 days.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			try {
				if (listener != null) {
					// Each value is the wheel index plus its adapter minimum, with no zero
					// padding, e.g. hour index 0 gives " 0:00:00".
					String s = new StringBuilder().append(wheelYear.getCurrentItem() + startYear).append("-").append(wheelMonth.getCurrentItem() + 1).append("-").append(wheelDay.getCurrentItem() + 1)
							.append(" ").append(wheelHour.getCurrentItem()).append(":00:00").toString();

					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date selectedDate=sdf.parse(s);
					
					// Both bounds come from the current moment including time of day, and
					// before/after make them exclusive.
					Calendar cal = Calendar.getInstance();
					cal.add(Calendar.DATE, 7);
					Date earliestDate = cal.getTime();
					
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.DATE, 30);
					Date lastestDate = calendar.getTime();
					
					// only dates between 7 and 30 days from now are accepted
					if (selectedDate.before(lastestDate) && selectedDate.after(earliestDate)) {
						// The callback gets posted=true, an empty title and the date as "y-M-d-H",
						// a different shape from the string parsed above.
						listener.onClick(true, "", new StringBuilder().append(wheelYear.getCurrentItem() + startYear).append("-").append(wheelMonth.getCurrentItem() + 1).append("-").append(wheelDay.getCurrentItem() + 1).append("-").append(wheelHour.getCurrentItem()).toString());
					} else {
						Toast.makeText(context, R.string.poll_date, Toast.LENGTH_SHORT).show();
						// Returning here skips dismiss, so the dialog stays open for another
						// choice.
						return;
					}
				}
			} catch (Exception e) {
				// A parse failure lands here; the listener is not called, and execution goes on to
				// dismiss.
				e.getStackTrace();
			}
			break;
		}
		// Cancel has no case of its own and reaches this line, as does confirm with no listener.
		// Only a rejected date skips it.
		this.dismiss();
	}
	

}
