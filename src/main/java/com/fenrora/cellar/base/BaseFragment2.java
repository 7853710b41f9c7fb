package com.fenrora.cellar.base;

import android.app.Activity;

import com.fenrora.cellar.module.TitleBar;
import com.fenrora.cellar.util.ToastUtil;
import com.fenrora.cellar.view.AlertDialogs;

/**
 * 带标题栏的Fragment基类
 */
public class BaseFragment2 extends BaseFragment {

    private TitleBar toolbar;

    /**
     * Binds the title_bar included in this fragment's view; call it from onViewCreated or later.
     */
    public void initToolbar() {
        toolbar = new TitleBar(this);
    }

    public TitleBar getToolbar() {
        return toolbar;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /** Shows msg in a dialog with one button. */
    public void showMessage(String msg) {
        AlertDialogs.show(null, msg, null, false, true);
    }

    public String getStringById(int resId) {
        return getString(resId);
    }
}
