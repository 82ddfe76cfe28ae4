/*
 * Binds one calendar cell per date. Each cell shows the day of the month, coloured when the date
 * falls in the start-to-end range. With no range, it is coloured when DateUtils.compareDates of
 * today and that date returns -1. selectPosition marks one cell by showing its check layout and
 * remembers its index. clearSelection hides the previous cell's layout, or rebinds that cell when
 * it is off screen. The range comes from the constructor or setDateRange and is read again on each
 * bind.
 */
package com.fx.ecshop.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.util.common.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ PackageName:com.fx.ecshop.adapter
 * @ Description: 日历适配器
 */
public class HomeCalenderAdaper extends BaseQuickAdapter<Date, BaseViewHolder> {
    /**
     * Index of the marked cell; it starts at 0, so the first selectPosition call clears row 0.
     */
    private int selectedPosition = 0;
    /**
     * These two fields are overwritten on every bind, so they hold the views of the row bound
     * last.
     */
    private RelativeLayout buttonLayout;
    private TextView dayText;private Context context;
    private Date startDate, endDate;

    private int mode;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Date date) {
        bindItem(baseViewHolder, date);
    }

    public HomeCalenderAdaper(@Nullable List<Date> data, Context context, Date start, Date end) {
        super(R.layout.item_calender, data);
        this.context = context;
        endDate = end;
        startDate = start;
    }

    /**
     * Does not rebind; rows already shown keep their colours until they are bound again.
     */
    public void setDateRange(Date start, Date end) {
        startDate = start;
        endDate = end;
    }

    protected void bindItem(BaseViewHolder baseViewHolder, Date date) {
        baseViewHolder.addOnClickListener(R.id.btn_calender);
        buttonLayout = baseViewHolder.getView(R.id.btn_calender);
        dayText = baseViewHolder.getView(R.id.tv_day);
        if (date != null) {
            // Both dates go through the same day-only pattern, so the comparison ignores the time
            // of day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Shows only the day of the month, for example "7", in the plain colour unless the
            // checks below colour it.
            dayText.setText(String.valueOf(date.getDate()));
            dayText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
            if (containsDate(date)) {
                dayText.setTextColor(ContextCompat.getColor(context, R.color.google_blue));
            } else if (startDate == null && endDate == null) {
                String currentDate = formatter.format(new Date());
                String compareDate = formatter.format(date);
                if (DateUtils.compareDates(currentDate, compareDate) == -1) {
                    dayText.setTextColor(ContextCompat.getColor(context, R.color.google_blue));
                }
            }
        }
    }

    /**
     * 创建适当的日期列表
     */
    private List<Date> buildDates(Date start, Date end) {
        List<Date> dates = new ArrayList<Date>();
        // If either end is missing, the range is today alone.
        if (start == null || end == null) {
            dates.add(new Date());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            // Steps one day at a time from the start of start's day through end, inclusive, so
            // start at 10:00 on day 1 and end at 09:00 on day 3 yields days 1 to 3. A start on a
            // later day than end gives an empty list.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            start = calendar.getTime();
            while (start.getTime() <= end.getTime()) {
                dates.add(calendar.getTime());
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = calendar.getTime();
            }
        }
        return dates;
    }

    /**
     * Rebuilds the day list on each call and matches year, month and day in the default calendar,
     * so the time of day of both dates is ignored.
     */
    public boolean containsDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        List<Date> dates = buildDates(startDate, endDate);
        for (Date d : dates) {
            cal.setTime(d);
            int rangeYear = cal.get(Calendar.YEAR);
            int rangeMonth = cal.get(Calendar.MONTH);
            int rangeDay = cal.get(Calendar.DAY_OF_MONTH);
            if (rangeYear == year && rangeMonth == month && rangeDay == day) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new position must be bound on screen: findViewHolderForAdapterPosition returns null
     * otherwise, and getView would then fail.
     */
    public void selectPosition(int newSelectedPosition) {
        //重置上次选择的布局
        clearSelection();
        //选择新的位置
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(newSelectedPosition);
        View buttonLayout = holder.getView(R.id.rl_check_btn);
        buttonLayout.setVisibility(View.VISIBLE);
        TextView dayText = holder.getView(R.id.tv_day);
        dayText.setTextColor(ContextCompat.getColor(context, R.color.google_blue));
        selectedPosition = newSelectedPosition;
    }

    private void clearSelection() {
        // Looked up by layout position. When the old cell is on screen, its check layout is hidden
        // directly; otherwise notifyItemChanged has it rebound.
        BaseViewHolder holder = (BaseViewHolder) getRecyclerView().findViewHolderForLayoutPosition(selectedPosition);
        if (holder != null) {
            View buttonLayout = holder.getView(R.id.rl_check_btn);
            TextView dayText = holder.getView(R.id.tv_day);
            dayText.setTextColor(ContextCompat.getColor(context, R.color.google_blue));
            buttonLayout.setVisibility(View.GONE);
        } else {
            notifyItemChanged(selectedPosition);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
