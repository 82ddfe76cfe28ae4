/*
 * Shows a list of time strings in a full-width dialog and reports the tapped one through
 * OnTimeSelectedListener. The constructor stores the list, listener and an initial index, which
 * initViews passes to OrderConfirmTimeAdapter as the highlighted row. A tap updates the adapter's
 * selection, reports the string at that position and dismisses in one step; the close icon is the
 * only other control.
 */
package com.fx.ecshop.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fx.ecshop.R;
import com.fx.ecshop.adapter.OrderConfirmTimeAdapter;

import java.util.List;

public class TimeDialog extends Dialog implements View.OnClickListener{

    private OnTimeSelectedListener listener;
    private Activity activity;
    private List<String> times;
    private OrderConfirmTimeAdapter adapter;
    /**
     * Initial highlight handed to the adapter; afterwards the adapter's selected position is the
     * one reported.
     */
    private int selectedIndex;

    /**
     * data is a raw List whose elements are passed to onTimeSelected as String, so it must hold
     * only strings.
     */
    public TimeDialog(@NonNull Activity context, int themeResId, List data, OnTimeSelectedListener listener, int selectedPosition) {
        super(context, themeResId);
        this.activity = context;
        this.times = data;
        this.listener = listener;
        this.selectedIndex = selectedPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_order_confirm_time_list, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_time_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderConfirmTimeAdapter(times);
        adapter.setSelectedPosition(selectedIndex);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-tapping the highlighted row skips the update but still reports and dismisses
                // below.
                if (position != TimeDialog.this.adapter.getSelectedPosition()){
                    TimeDialog.this.adapter.setSelectedPosition(position);
                }
                // Without a listener a tap only changes the adapter's selection and the dialog
                // stays open.
                if (listener != null){
                    listener.onTimeSelected(times.get(TimeDialog.this.adapter.getSelectedPosition()));
                    TimeDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View view){
        // Only the close icon is registered with this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    public interface OnTimeSelectedListener{
        void onTimeSelected(String time);
    }
}
