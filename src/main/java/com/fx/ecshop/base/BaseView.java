/*
 * Callbacks every presenter view offers: reset, error, loading end, context.
 */
package com.fx.ecshop.base;

import android.content.Context;

/**
 * 基础View
 */
public interface BaseView {

	void resetState();

	void showError(String message);

	void hideLoading();

	Context getContext();
}
