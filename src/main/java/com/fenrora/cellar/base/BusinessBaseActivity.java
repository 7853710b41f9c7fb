/*
 * Base for business screens: a title bar bound after the content view, toast and dialog helpers,
 * Intent extra readers, and two lazily created handlers. Messages sent to the work handler run
 * handleWorkMessage on a HandlerThread the activity owns. Messages sent to the UI handler run
 * handleUiMessage on the main thread. onDestroy stops the thread and drops pending UI messages, so
 * subclasses should not rely on either handler once the activity is destroyed.
 */
package com.fenrora.cellar.base;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.fenrora.cellar.module.TitleBar;
import com.fenrora.cellar.util.ToastUtil;
import com.fenrora.cellar.view.AlertDialogs;

import java.io.Serializable;

/**
 * 业务Activity的基类：标题栏、提示、Intent参数、后台/界面Handler
 */
public class BusinessBaseActivity extends FragmentActivity {

    /** Extra naming the page (a Class) that {@link #getPageTarget()} returns. */
    public static final String EXTRA_PAGE_TARGET = "target";

    private TitleBar titleBar;
    private HandlerThread workThread;
    private Handler workHandler;
    private Handler uiHandler;

    /**
     * Binds the included title_bar layout; call it after the content view is set.
     */
    public void initTitleBar() {
        titleBar = new TitleBar(this);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Empty hooks for subclasses to override; nothing here calls them, so each subclass decides
     * when they run.
     */
    public void initView() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /** Shows msg in a dialog with one button. */
    public void showMessage(String msg) {
        AlertDialogs.show(null, msg, null, false, true);
    }

    public String getExtraString(String key) {
        return getIntent().getStringExtra(key);
    }

    public Serializable getExtra(String key) {
        return getIntent().getSerializableExtra(key);
    }

    /** The page this one was asked to lead on to (extra {@link #EXTRA_PAGE_TARGET}), or null. */
    public Class<?> getPageTarget() {
        // The cast throws ClassCastException if the extra holds some other Serializable; a missing
        // extra gives null.
        return (Class<?>) getExtra(EXTRA_PAGE_TARGET);
    }

    /** Opens the page for a result; a null page opens nothing. */
    public void openPageForResult(Class<?> page, int requestCode) {
        if (page != null) {
            startActivityForResult(new Intent(this, page), requestCode);
        }
    }

    public void handleMessage(Message msg) {
    }

    /** A handler on this activity's own background thread; its messages go to handleWorkMessage. */
    public Handler getWorkHandler() {
        if (workHandler == null) {
            // Created on the first call, so an activity that never asks for the handler starts no
            // thread; the name carries the subclass's simple name.
            workThread = new HandlerThread(getClass().getSimpleName() + "-work");
            workThread.start();
            workHandler = new Handler(workThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleWorkMessage(msg);
                }
            };
        }
        return workHandler;
    }

    /** A handler on the main thread; its messages go to handleUiMessage. */
    public Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    handleUiMessage(msg);
                }
            };
        }
        return uiHandler;
    }

    public void sendEmptyMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public void handleWorkMessage(Message msg) {
    }

    public void handleUiMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit ends the looper and drops pending work messages. The workHandler field still points
        // at the dead handler afterwards, so messages sent later are not delivered.
        if (workThread != null) {
            workThread.quit();
        }
        // Removing all callbacks and messages keeps handleUiMessage from running on a destroyed
        // activity.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
