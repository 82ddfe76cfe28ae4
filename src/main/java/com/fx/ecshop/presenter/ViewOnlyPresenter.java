/*
 * Pairs a PlaceholderView with a presenter that sends no requests and only stores the view.
 */
package com.fx.ecshop.presenter;

import com.fx.ecshop.base.BasePresenter;
import com.fx.ecshop.view.PlaceholderView;

public class ViewOnlyPresenter extends BasePresenter<PlaceholderView> {

    private PlaceholderView view;

    public ViewOnlyPresenter(PlaceholderView view){
        this.view = view;
    }
}
