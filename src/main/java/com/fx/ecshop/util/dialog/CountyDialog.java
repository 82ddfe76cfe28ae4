/*
 * Shows a list of FXCountyBean rows in a full-width dialog and lets the user pick one in two
 * steps. The constructor receives the list, the listener and a starting index, which initViews
 * hands to FXCountyAdapter so that row starts highlighted. Tapping a row only moves the highlight.
 * The confirm button passes the county at the adapter's selected position to the listener; the
 * close icon and cancel button dismiss without reporting.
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
import com.fx.ecshop.adapter.FXCountyAdapter;
import com.fx.ecshop.bean.buy.FXCountyBean;

import java.util.List;

/**
 * 区县列表dialog
 */

public class CountyDialog extends Dialog implements View.OnClickListener{

    private OnCountySelectedListener listener;
    private Activity activity;
    private List<FXCountyBean> counties;
    private FXCountyAdapter adapter;
    /**
     * Initial highlight only; after onCreate the adapter's selected position is the one read on
     * confirm.
     */
    private int selectedIndex;

    /**
     * data is a raw List, but its elements are read as FXCountyBean on confirm, so it must hold
     * only that type; confirm also reads it at the selected position, so that index has to be in
     * range if no row is tapped.
     */
    public CountyDialog(@NonNull Activity context, int themeResId, List data, OnCountySelectedListener listener, int selectedPosition) {
        super(context, themeResId);
        this.activity = context;
        this.counties = data;
        this.listener = listener;
        this.selectedIndex = selectedPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_fx_county_list, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        findViewById(R.id.btn_county_confirm).setOnClickListener(this);
        findViewById(R.id.btn_county_cancel).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_county_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FXCountyAdapter(counties);
        adapter.setSelectedPosition(selectedIndex);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != CountyDialog.this.adapter.getSelectedPosition()){
                    CountyDialog.this.adapter.setSelectedPosition(position);
                }
                // Redraws every row, so the old highlight is cleared and the new one shown even
                // when the tapped row was already selected.
                CountyDialog.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view){
        // All three buttons share this handler, which branches on the view id.
        switch (view.getId()){
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_county_confirm:
                // With no listener, confirm does nothing and the dialog stays open.
                if (listener != null){
                    listener.onCountySelected(counties.get(adapter.getSelectedPosition()));
                    this.dismiss();
                }
                break;
            case R.id.btn_county_cancel:
                this.dismiss();
                break;
        }
    }

    public interface OnCountySelectedListener{
        void onCountySelected(FXCountyBean fxCountyBean);
    }
}
