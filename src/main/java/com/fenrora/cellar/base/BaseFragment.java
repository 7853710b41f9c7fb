/*
 * Gives every fragment page the same helpers: a title bar bound on demand, toasts, a one-button
 * message dialog and string lookup, each passed on to shared utilities or the host activity.
 */
package com.fenrora.cellar.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fenrora.cellar.module.TitleBar;
import com.fenrora.cellar.util.ToastUtil;
import com.fenrora.cellar.view.AlertDialogs;

/**
 * Fragment基类：标签页与插件页都以它承载
 * 带标题栏的Fragment基类
 */
public class BaseFragment extends Fragment {

    private TitleBar toolbar;

    /**
     * Closes this page from the fragment side: the host activity takes it as a back press, which
     * pops the fragment back stack when there is an entry and otherwise finishes the activity.
     */
    public void close() {
        // getActivity is null once the fragment is detached, so calling this then throws a
        // NullPointerException.
        getActivity().onBackPressed();
    }

    /**
     * Binds the title_bar included in this fragment's view; call it from onViewCreated or later.
     */
    public void initToolbar() {
        // getToolbar returns null until this runs, and this needs the fragment's view to exist,
        // hence the onViewCreated rule.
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
