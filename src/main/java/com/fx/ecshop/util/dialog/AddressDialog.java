/*
 * Shows the site list in a full-width dialog and hands the tapped HomeSiteCodeBean to an
 * OnAddressSelectedListener. The caller passes the list and listener to the constructor and may
 * call setSiteName before the dialog is shown. onCreate then turns that name into selectedIndex,
 * and initViews gives that index to the adapter so the current site starts highlighted. A row tap
 * moves the highlight, reports the adapter's selected bean and dismisses; the close icon dismisses
 * without reporting.
 */
package com.fx.ecshop.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fx.ecshop.R;
import com.fx.ecshop.adapter.HomeAddressListAdapter;
import com.fx.ecshop.bean.home.HomeSiteCodeBean;
import com.fx.ecshop.util.common.StringUtils;

import java.util.List;

/**
 * 选择地址dialog
 */

public class AddressDialog extends Dialog {

    private Activity activity;
    private OnAddressSelectedListener listener;
    private List<HomeSiteCodeBean> siteList;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private HomeAddressListAdapter adapter;
    /**
     * -1 means no row is highlighted; it stays -1 when siteName is empty or matches no site.
     */
    private int selectedIndex = -1;
    private String siteName = null;

    public AddressDialog(@NonNull Activity context, int themeResId, List<HomeSiteCodeBean> data, OnAddressSelectedListener listener) {
        super(context, themeResId);
        this.activity = context;
        this.siteList = data;
        this.listener = listener;
    }

    /**
     * Takes effect only if called before the first show, because onCreate is where the name is
     * matched against siteList.
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_address, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window mWindow = getWindow();
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes: full width, height fitting the content, x at 0 and y set
        // to the display height in pixels.
        onWindowAttributesChanged(layoutParams);

        if (!StringUtils.isEmpty(siteName)) {
            // The scan does not stop at a match, so with duplicate names the last one wins: names
            // [A, B, A] and siteName A give index 2.
            for (int i = 0; i < siteList.size(); i++) {
                if (siteName.equals(siteList.get(i).getSiteName())) {
                    selectedIndex = i;
                }
            }
        }

        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.address_close);
        recyclerView = findViewById(R.id.address_list);

        closeButton.setOnClickListener(view -> dismiss());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new HomeAddressListAdapter(siteList);
        adapter.setSelectedPosition(selectedIndex);
        // The lambda's adapter parameter shadows the field; it is the HomeAddressListAdapter this
        // listener was set on, hence the casts.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            int oldSelectedPosition = ((HomeAddressListAdapter) adapter).getSelectedPosition();
            ((HomeAddressListAdapter) adapter).setSelectedPosition(position);
            // Redraws only the previously highlighted row and the tapped row instead of the whole
            // list.
            adapter.notifyItemChanged(oldSelectedPosition);
            adapter.notifyItemChanged(position);
            if (listener != null){
                listener.onAddressSelected(((HomeAddressListAdapter) adapter).getSelectedBean());
            }
            dismiss();
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the listener on detach releases the caller's reference once the window is gone,
        // so later clicks report nothing.
        this.listener = null;
        super.onDetachedFromWindow();
    }

    public interface OnAddressSelectedListener{
        void onAddressSelected(HomeSiteCodeBean homeSiteCodeBean);
    }
}
