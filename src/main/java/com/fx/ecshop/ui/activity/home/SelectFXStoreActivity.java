/*
 * Lists the pick-up stores for the SKUs passed in the "skuNos" extra and lets the user narrow them
 * by county and search text. initData wires the list, the county label, the search box and the
 * confirm button, then asks the presenter for the stores and the counties. Each store request uses
 * the current county code and search text. showCounties builds the county list the dialog picks
 * from, and picking a county reloads the stores. The presenter's callbacks show and hide the
 * progress dialog and toast errors.
 */
package com.fx.ecshop.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fx.ecshop.R;
import com.fx.ecshop.adapter.FXStoreAapter;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.bean.buy.FXCountyBean;
import com.fx.ecshop.bean.buy.FXStoreBean;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.presenter.StoreSelectPresenter;
import com.fx.ecshop.util.common.ToastUtils;
import com.fx.ecshop.util.dialog.CountyDialog;
import com.fx.ecshop.util.event.BranchHolder;
import com.fx.ecshop.view.StoreSelectView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自提门店: the stores that carry the products of the extra "skuNos", narrowed by county and
 * search text. The confirmed store goes back to BuyProductActivity as a BranchHolder.
 */
public class SelectFXStoreActivity extends BaseActivity<StoreSelectView, StoreSelectPresenter> implements StoreSelectView {

    /**
     * Read once from the intent and passed as it is to every store and county request;
     * getStringExtra gives null when the extra is absent.
     */
    private String skuNos;
    /**
     * "" means every county (GetBranch takes no null). The first entry of counties stands for
     * that choice.
     */
    private String county = "";
    private List<FXCountyBean> counties;
    /**
     * Position in counties of the chosen county, handed to CountyDialog so it opens on that entry;
     * showCounties sets it back to 0 on every rebuild.
     */
    private int countyIndex = 0;

    private TextView mTvCounty;
    private EditText mEtSearch;
    private FXStoreAapter storeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_fx_store;
    }

    @Override
    public StoreSelectPresenter createPresenter() {
        return new StoreSelectPresenter(this);
    }

    @Override
    protected void initData() {
        setToolbarTitle(R.string.select_store_title);
        setBackVisible(true);
        skuNos = getIntent().getStringExtra("skuNos");

        mTvCounty = findViewById(R.id.tv_county);
        mEtSearch = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.rv_store_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; showStore swaps in each reply's branch list.
        storeAdapter = new FXStoreAapter(new ArrayList<FXStoreBean.BranchListBean>());
        storeAdapter.bindToRecyclerView(recyclerView);
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap only marks the store; the confirm button hands it back.
                storeAdapter.setSelectedPosition(position);
                // Every row is redrawn, so the row marked before is redrawn too.
                storeAdapter.notifyDataSetChanged();
            }
        });
        storeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both child buttons act on the store of the row they sit in.
                FXStoreBean.BranchListBean branch = storeAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_store_map:
                        Intent intent = new Intent(SelectFXStoreActivity.this, FxStorePicActivity.class);
                        // The extra key comes from AppConstants; the value is the store's branch
                        // number.
                        intent.putExtra(AppConstants.INSTANCE.getStorePicDir(), branch.getBranchNo());
                        startActivity(intent);
                        break;
                    case R.id.tv_store_phone:
                        // ACTION_DIAL only opens the dialer with the number filled in; no call is
                        // placed.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + branch.getMp())));
                        break;
                }
            }
        });

        mTvCounty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountyDialog();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStores();
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadStores();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_store_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row has been tapped yet, so the user is asked to choose one first.
                if (storeAdapter.getSelectedPosition() == -1) {
                    ToastUtils.showToastRes(SelectFXStoreActivity.this, R.string.form_self_select_store);
                    return;
                }
                // The event carries the store object from the adapter's current rows and is posted
                // before the activity closes.
                EventBus.getDefault().post(new BranchHolder(storeAdapter.getItem(storeAdapter.getSelectedPosition())));
                finish();
            }
        });

        // The first store load uses county "" and the search box's starting text, so it covers
        // every county; the counties are asked for after it.
        loadStores();
        presenter.loadCounties(skuNos);
    }

    private void loadStores() {
        // The county filter and the search text apply together: with county "" and text "abc",
        // every county is searched for "abc".
        presenter.loadFXStores(skuNos, county, mEtSearch.getText().toString().trim());
    }

    private void showCountyDialog() {
        // The counties are asked for at start; a tap before they came asks again.
        if (counties == null) {
            presenter.loadCounties(skuNos);
            return;
        }
        new CountyDialog(this, R.style.DialogActivity, counties, new CountyDialog.OnCountySelectedListener() {
            @Override
            public void onCountySelected(FXCountyBean fxCountyBean) {
                // The dialog opens on the entry at this index next time.
                countyIndex = counties.indexOf(fxCountyBean);
                // Picking the first entry puts the county code back to "", which again means every
                // county.
                county = fxCountyBean.getCountyCode();
                mTvCounty.setText(fxCountyBean.getCountyName());
                loadStores();
            }
        }, countyIndex).show();
    }

    @Override
    public void showStore(FXStoreBean storeBean) {
        // Replaces all rows with the branch list of the reply.
        storeAdapter.setNewData(storeBean.getBranchList());
    }

    @Override
    public void showCounties(List<FXCountyBean> data) {
        // The extra first entry has the empty code, so picking it matches the starting value of
        // county.
        FXCountyBean all = new FXCountyBean();
        all.setCountyCode("");
        all.setCountyName(getString(R.string.select_store_all_county));
        counties = new ArrayList<>();
        counties.add(all);
        // A null reply leaves the list holding only the every-county entry.
        if (data != null) {
            counties.addAll(data);
        }
        // After each rebuild the dialog opens on the first entry.
        countyIndex = 0;
    }

    @Override
    public void resetState() {
        // The progress dialog shown here stays up until hideLoading dismisses it.
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void showError(String message) {
        // Only a toast; dismissing the progress dialog is left to hideLoading.
        ToastUtils.showToast(this, message);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's context.
        return this;
    }
}
