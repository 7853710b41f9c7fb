/*
 * Shows confirm and alert dialogs on the activity AppBase reports as current; the short show fills
 * in no title, a cancel button and cancelable true.
 */
package com.fenrora.cellar.view;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenrora.cellar.base.AppBase;

/**
 * 对话框：在当前Activity上显示提示或确认
 */
public class AlertDialogs {

    public interface ConfirmListener {
        void onConfirm();
    }

    /** A question with 确定 (runs listener) and 取消. */
    public static void show(String message, ConfirmListener listener) {
        show(null, message, listener, true, true);
    }

    /**
     * @param title      null for none
     * @param listener   run by 确定; null closes only
     * @param showCancel whether a 取消 button is shown
     * @param cancelable whether back or a touch outside closes it
     */
    public static void show(String title, String message, final ConfirmListener listener,
                            boolean showCancel, boolean cancelable) {
        // The builder needs an Activity rather than the application context, because a dialog
        // attaches to an activity window.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppBase.getCurrentActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        if (showCancel) {
            // With a null listener the 取消 button only dismisses, since dialog buttons close the
            // dialog after their click.
            builder.setNegativeButton("取消", null);
        }
        // show builds and displays the dialog in one step; nothing keeps a reference to it
        // afterwards.
        builder.show();
    }
}
