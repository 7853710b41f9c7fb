/*
 * Configures update checks. Construction turns off the library's automatic popup and registers
 * UpdateResponseListener and DownloadListenerImpl, so check results come back as this app's dialog
 * and downloads as listener events. checkUpdate and startUpdate start a check from the current
 * activity. manualCheck decides whether a dialog is shown when the app is already up to date.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.base.AppBase;
import com.fenrora.cellar.view.AlertDialogs;
import com.umeng.update.UmengUpdateAgent;

public class UpdateManager extends AppBase {

    /**
     * Used by UpdateResponseListener for both the new-version prompt and the up-to-date notice.
     */
    AlertDialogs dialog = new AlertDialogs();

    /**
     * Read only by UpdateResponseListener, for status 1.
     */
    boolean manualCheck = false;

    private static UpdateManager instance = null;

    public UpdateManager(boolean manualCheck) {
        this.manualCheck = manualCheck;

        initUmengUpdate();
    }

    public static UpdateManager getInstance(boolean manualCheck) {

        // This class never assigns instance, so each call builds a new UpdateManager, which
        // registers the listeners again with the given manualCheck.
        return null == instance ? new UpdateManager(manualCheck) : instance;
    }

    /**
     * 初始化友盟更新
     */
    private void initUmengUpdate() {
        // With the automatic popup off, UpdateResponseListener alone decides what the user sees.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
        UmengUpdateAgent.setDownloadListener(new DownloadListenerImpl(this));
    }

    /**
     * 检查是否需要更新
     */
    public void checkUpdate() {

        UmengUpdateAgent.update(getCurrentActivity());
    }

    /**
     * 手动检测更新
     */
    public void startUpdate() {
        UmengUpdateAgent.forceUpdate(getCurrentActivity());
    }

}
