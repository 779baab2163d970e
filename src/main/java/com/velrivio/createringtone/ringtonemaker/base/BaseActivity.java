/*
 * Base screen whose onCreate hands the saved state to four abstract hooks. Subclasses share one
 * progress dialog, created on first use by showLoading and dismissed by hideLoading.
 */
package com.velrivio.createringtone.ringtonemaker.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Every screen builds itself through the four hooks, called from onCreate in this order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until the first showLoading, then is reused for every later call.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses bind their views in initRootView, so initUI and loadData can rely on them
        // existing.
        initRootView(savedInstanceState);
        initData(savedInstanceState);
        initUI(savedInstanceState);
        loadData(savedInstanceState);
    }

    protected abstract void initRootView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initUI(Bundle savedInstanceState);

    protected abstract void loadData(Bundle savedInstanceState);

    public Context getContext() {
        return this;
    }

    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        // Safe to call before any showLoading or when nothing is showing; the checks make it a
        // no-op then.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
