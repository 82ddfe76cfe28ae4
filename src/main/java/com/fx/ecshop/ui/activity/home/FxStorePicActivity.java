/*
 * Shows one store picture in a window without toolbar, and closes when the close icon is tapped.
 * initData resizes the window, then loads an image whose URL is built from the base URL and a name
 * taken from the intent, with the progress dialog showing meanwhile.
 */
package com.fx.ecshop.ui.activity.home;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fx.ecshop.R;
import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.base.BaseActivity;
import com.fx.ecshop.config.AppConstants;
import com.fx.ecshop.util.image2.GlideImageLoader;

public class FxStorePicActivity extends BaseActivity {
    @BindView(R.id.iv_address)
    ImageView mIvAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stroe_pic;
    }

    @Override
    protected void initData() {
        setToolbarVisible(false);

        Window window = getWindow();
        // p is the window's own attributes object, so the edits below change it in place;
        // onWindowAttributesChanged then asks for them to be applied.
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;
        p.y = getWindowManager().getDefaultDisplay().getHeight();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        onWindowAttributesChanged(p);

        if (getIntent() != null) {
            progressDialog.show();
            String storePic = getIntent().getStringExtra(AppConstants.INSTANCE.getStorePicDir());
            // A storePic extra of "s1" yields the base URL followed by
            // /static/images/branch/s1.jpg; a missing extra is concatenated as the text null.
            GlideImageLoader.loadImage(this, mIvAddress, AppConstants.INSTANCE.getBaseUrl() + "/static/images/branch/" + storePic + ".jpg",progressDialog);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        finish();
    }
}
