/*
 * Shows a CalenderView in a full-width dialog and hands the picked day to the listener as a
 * "yyyy-MM-dd" string, then closes. The constructors only store the activity, listener and
 * optional range. onCreate inflates the layout, sets the window's animation and size, moves it
 * down by the display's height, passes the range to the calendar and hooks its click to the
 * listener.
 */
package com.fx.ecshop.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fx.ecshop.R;
import com.fx.ecshop.util.CalenderView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择日期dialog
 */

public class DateSelectDialog extends Dialog {

    /**
     * Only used to read the display height when the window is placed.
     */
    private Activity activity;
    private DateSelectListener listener;
    /**
     * Both null means no range: the calendar then takes any day from today on.
     */
    private Date startDate;
    private Date endDate;

    public DateSelectDialog(@NonNull Activity context, int themeResId, DateSelectListener listener) {
        // Null for both ends means the calendar gets no range.
        this(context, themeResId, listener, null, null);
    }

    public DateSelectDialog(@NonNull Activity context, int themeResId, DateSelectListener listener, Date start, Date end) {
        super(context, themeResId);
        this.activity = context;
        this.listener = listener;
        this.startDate = start;
        this.endDate = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_date_select, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.x = 0;
        // The y offset equals the full display height, which pushes the window toward the bottom
        // edge.
        layoutParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);

        CalenderView calenderView = findViewById(R.id.calender_view);
        calenderView.setDateRange(startDate, endDate);
        calenderView.setOnCalendarClick(new CalenderView.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // The calendar only reports days it accepts, so the picked day is handed on at once.
                if (listener != null) {
                    // The pattern zero-pads a one-digit month or day, so the string always has ten
                    // characters.
                    listener.onDateSelected(new SimpleDateFormat("yyyy-MM-dd").format(date));
                }
                // Runs even with no listener, so any accepted tap closes the dialog.
                dismiss();
            }
        });
    }

    public interface DateSelectListener {
        void onDateSelected(String date);
    }
}
