/*
 * Turns each update-check result into feedback for the user. Status 0 shows a dialog titled with
 * the app name, built from the response's version and updateLog, whose confirm goes to
 * UpdateConfirmListener. Status 1 shows an up-to-date notice only when the owner's manualCheck is
 * true. Statuses 2 and 3 are only logged, and any other value is ignored.
 */
package com.fenrora.cellar.manager;

import com.lidroid.xutils.util.LogUtils;
import com.fenrora.cellar.view.AlertDialogs;
import com.dradetro.app.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
    final UpdateManager owner;

    UpdateResponseListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            // 有新版本
            case 0: {


                // 如果有更新提示用户更新
                String versionInfo = String.format("最新版本:%s\n\n更新内容:%s", updateInfo.version, updateInfo.updateLog);
                // For example, version "2.1" with updateLog "fixes" gives the text
                // "最新版本:2.1\n\n更新内容:fixes".
                owner.dialog.show(com.fenrora.cellar.base.AppBase.getAppContext().getString(R.string.app_name),
                        versionInfo, new UpdateConfirmListener(this, updateInfo), true, false);

                break;
            }
            // 已是最新版本
            case 1: {

                // Automatic checks, with manualCheck false, stay silent when the app is current,
                // so only checks the user starts show this dialog.
                if (owner.manualCheck) {
                    owner.dialog.show(com.fenrora.cellar.base.AppBase.getAppContext().getString(R.string.app_name),
                            "当前版本已经是最新", new AlertDialogs.ConfirmListener() {

                                // Confirming this notice takes no action.
                                @Override
                                public void onConfirm() {

                                }
                            }, false, false);
                }

                break;
            }
            // 没有wifi
            case 2: {
                LogUtils.e("没有wifi连接， 只在wifi下更新");


                break;
            }
            // 超时
            case 3: {
                LogUtils.e("对不起,更新超时");
                break;
            }
        }
    }
}
