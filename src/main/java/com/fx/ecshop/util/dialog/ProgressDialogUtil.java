package com.fx.ecshop.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fx.ecshop.R;

public class ProgressDialogUtil {
    @BindView(R.id.dialog_view)
    LinearLayout mLinearLayout;

    /**
     * Returns a dialog that the back button cannot cancel, so the caller must dismiss it. Its
     * content is dialog_view, the root of the inflated layout.
     */
    public static Dialog create(Context context) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ConstraintLayout layout = view.findViewById(R.id.dialog_view);

        Dialog dialog = new Dialog(context, R.style.DialogLoadingStyle);
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
}
