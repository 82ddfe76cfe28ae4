/*
 * A calendar widget made of a LinearLayout: a month title, previous and next buttons, and a
 * seven-column grid of days for the month held in the shared calendar field. The buttons move that
 * field by one month and call refreshDays. refreshDays rebuilds the title and the day list and
 * installs a new adapter, with a click handler that passes a date to the listener only if it
 * passes a date check. setDateRange stores the bounds, which are handed to each new adapter, and
 * also pushes them to the current adapter. Styled attributes set the colors, title size and title
 * format.
 */
package com.fx.ecshop.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fx.ecshop.R;
import com.fx.ecshop.adapter.HomeCalenderAdaper;
import com.fx.ecshop.util.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalenderView extends LinearLayout {
	private Context context;

	private TextView monthTitle;

	private LinearLayout weekLayout;
	private TextView prevMonthButton;
	private TextView nextMonthButton;
	private HomeCalenderAdaper calenderAdapter;

	private RecyclerView recyclerView;
	/**
	 * The month on display; only its year and month matter, since refreshDays and
	 * getFirstDayInMonth both move to day 1.
	 */
	private Calendar calendar = Calendar.getInstance();

	private Date startDate; //不能选的最小开始日期
	private Date endDate;

	private int titleColor;
	private int titleSize;
	private int textColor;
	private int weekTextColor;
	private int selectedColor;
	private int todayColor;
	private int disabledColor;

	private String dateFormatPattern;

	public CalenderView(Context context) {
		this(context, null);
	}

	public CalenderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		// Attributes are read by their index constants in the Calendar
		// styleable. Any attribute not set falls back to the second argument.
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.Calendar);
		dateFormatPattern = t.getString(R.styleable.Calendar_dateFormatPattern);
		if (dateFormatPattern == null) {
			dateFormatPattern = "yyyy年MMM";
		}
		titleColor = t.getColor(R.styleable.Calendar_titleColor, Color.RED);
		// The default title size is 18sp turned into pixels, which is why the title is later sized
		// in COMPLEX_UNIT_PX.
		titleSize = (int) t.getDimension(R.styleable.Calendar_titleSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
		textColor = t.getColor(R.styleable.Calendar_dayTextColor, Color.BLACK);
		weekTextColor = t.getColor(R.styleable.Calendar_weekTextColor, Color.GRAY);
		selectedColor = t.getColor(R.styleable.Calendar_selectedDayColor, Color.BLUE);
		todayColor = t.getColor(R.styleable.Calendar_todayColor, Color.CYAN);
		disabledColor = t.getColor(R.styleable.Calendar_disabledDayColor, Color.CYAN);
		t.recycle();

		init(context);
	}


	private void init(Context context) {
		inflateView(context);
		bindListeners();
	}

	public void setDateRange(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;

		if (calenderAdapter != null) {
			calenderAdapter.setDateRange(startDate, endDate);
		}

	}

	private void inflateView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching, then added once through addView below.
		View view = inflater.inflate(R.layout.view_calender, this, false);
		weekLayout = view.findViewById(R.id.rl_week);
		prevMonthButton = view.findViewById(R.id.btn_front_month);
		nextMonthButton = view.findViewById(R.id.btn_next_month);
		monthTitle = view.findViewById(R.id.tv_now_month);
		monthTitle.setTextColor(titleColor);
		monthTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

		recyclerView = view.findViewById(R.id.recycler_calender);
		recyclerView.setNestedScrollingEnabled(false);

		// Seven columns, one per weekday, with Sunday first to match the DAY_OF_WEEK padding in
		// refreshDays.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
		addView(view);
	}

	private void bindListeners() {
		prevMonthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add rolls the year, so January minus one month gives December of the
				// year before.
				calendar.add(Calendar.MONTH, -1);
				refreshDays();

			}
		});

		nextMonthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.add(Calendar.MONTH, 1);
				refreshDays();
			}
		});

		// Builds the first month during construction, which is also where calenderAdapter is first
		// created.
		refreshDays();
	}


	private void refreshDays() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
		monthTitle.setText(dateFormat.format(calendar.getTime()));

		ArrayList<Date> days = new ArrayList<>();
		// Works on a clone so that stepping through the days does not move the displayed month.
		Calendar temp = (Calendar) calendar.clone();
		temp.set(Calendar.DAY_OF_MONTH, 1);
		int maxDayInMonth = temp.getActualMaximum(Calendar.DAY_OF_MONTH);


		// Example: a 30-day month whose 1st is a Tuesday. getFirstDayInMonth returns 3, so two
		// null cells are added, maxLength is 30 + 3 - 1 = 32, and the loop adds 30 dates.
		int maxLength = maxDayInMonth + getFirstDayInMonth() - 1;
		// 1号之前的空位用null占位
		for (int i = 0; i < getFirstDayInMonth() - 1; i++) {
			days.add(null);
		}

		while (days.size() < maxLength) {
			days.add(temp.getTime());
			temp.add(Calendar.DATE, 1);
		}


		// A new adapter is made for each month, so per-month selection state is lost when the
		// month changes.
		calenderAdapter = new HomeCalenderAdaper(days, context, startDate, endDate);
		calenderAdapter.bindToRecyclerView(recyclerView);

		calenderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				SimpleDateFormat dayFormat=new SimpleDateFormat("yyyy-MM-dd");
				if (adapter.getItem(position) != null) {
					// Every non-null cell is passed to setMode, even when the date check below
					// rejects it.
					calenderAdapter.setMode(position);
					if(listener!=null&&startDate!=null&&endDate!=null&&adapter.getItem(position)!=null) {
						// With both bounds set, both dates are compared as yyyy-MM-dd strings:
						// compareDates must give -1 against startDate and 1 against endDate plus
						// one day.
						if (DateUtils.compareDates(dayFormat.format(startDate), dayFormat.format((Date)adapter.getItem(position)))==-1 && DateUtils.compareDates(dayFormat.format(DateUtils.addOneDay(endDate)), dayFormat.format((Date)adapter.getItem(position)))==1) {
							listener.onDateSelected((Date) adapter.getItem(position));
							calenderAdapter.selectPosition(position);
						}
					}else if(adapter.getItem(position)!=null){
						// With no listener or no full range, a date is reported only if
						// compareDates gives -1 against today as yyyy-MM-dd.
						if(listener!=null&&DateUtils.compareDates(dayFormat.format(new Date()), dayFormat.format((Date)adapter.getItem(position)))==-1){
							listener.onDateSelected((Date) adapter.getItem(position));
							calenderAdapter.selectPosition(position);
						}
					}
				}

			}
		});
	}

	// 当月1号是星期几（Calendar.DAY_OF_WEEK，周日为1）
	private int getFirstDayInMonth() {
		// Starts from the current time and copies in only the year and month, so the result
		// depends on calendar's month alone.
		Calendar temp = Calendar.getInstance();
		temp.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		temp.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		temp.set(Calendar.DAY_OF_MONTH, 1);
		return temp.get(Calendar.DAY_OF_WEEK);
	}


	public void setOnCalendarClick(DateSelectListener listener) {
		this.listener = listener;
	}

	public DateSelectListener listener;

	public interface DateSelectListener {
		void onDateSelected(Date date);
	}

	/**
	 * Safe to call after construction, because the constructor's refreshDays always sets
	 * calenderAdapter.
	 */
	public void notifyDataChanged() {
		calenderAdapter.notifyDataSetChanged();
	}
}
