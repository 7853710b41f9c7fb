/*
 * Gives activity and fragment hosts one shared set of view, resource, intent and broadcast
 * helpers. Each constructor stores one host and leaves the other null, and hasActivity decides
 * which of the two the methods use. Both constructors call initViews before returning. Inside
 * initViews, a subclass's constructor body and field initializers have not run yet, and an
 * initializer would overwrite what initViews set.
 */
package com.fenrora.cellar.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.annotation.IdRes;
import android.view.View;

import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.base.BaseFragment;

/**
 * 1.模块的宿主是{@linkplain BusinessBaseActivity}和{@linkplain BaseFragment}
 * 2.需要在组合这些宿主，封装它们的一部分共有方法以供使用
 */
/**
 * 封装activity和fragment的基本共有操作
 *
 */
abstract class HostHelper {
    private BusinessBaseActivity activity;
    private BaseFragment fragment;

    public HostHelper(BusinessBaseActivity mActivity) {
        this.activity = mActivity;
        fragment = null;
        initViews();
    }

    public HostHelper(BaseFragment mFragment) {
        activity = null;
        this.fragment = mFragment;
        initViews();
    }


    public BaseFragment getFragment() {
        return fragment;
    }

    public Activity getActivity() {
        // For a fragment host this is fragment.getActivity(), which is null while the fragment is
        // detached. The helpers below that go through it need the fragment attached.
        return hasActivity() ? activity : fragment.getActivity();
    }

    public boolean hasActivity() {
        return activity != null;
    }

    public Context getContext() {
        return getActivity();
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }


    public Bundle getArguments() {
        // An activity host has no arguments and gets null here, not its intent extras.
        return hasActivity() ? null : fragment.getArguments();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // A fragment host searches its root view, so fragment.getView() must already exist. This
        // means the helper has to be built once the fragment's view is created.
        return (T) (hasActivity() ? activity.findViewById(id) : fragment.getView().findViewById(id));
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(@StringRes int stringResId) {
        return getResources().getString(stringResId);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
    }

    public void sendBroadcast(Intent intent) {
        getActivity().sendBroadcast(intent);
    }

    /**
     * 初始化View, 用于对HostHelper子类中的View的定义和实例化
     */
    protected abstract void initViews();
}
