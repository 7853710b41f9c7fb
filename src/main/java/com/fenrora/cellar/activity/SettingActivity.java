/*
 * Settings screen that shows the app version, a push-message switch stored through ConfigManager,
 * an update check and a confirmed logout. The switch is read from the "umengpush" key when the
 * view is set up and written back under the same key on every change.
 */
package com.fenrora.cellar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.ConfigManager;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.manager.UpdateManager;
import com.fenrora.cellar.manager.UserManager;
import com.fenrora.cellar.util.AppUtil;
import com.fenrora.cellar.view.AlertDialogs;
import com.fenrora.cellar.view.RowView;
import com.dradetro.app.R;

/**
 * 设置
 */
@ContentView(R.layout.settingsact)
public class SettingActivity extends BusinessBaseActivity {
    @ViewInject(R.id.row_version)
    RowView versionRow;
    @ViewInject(R.id.pushmsg)
    RowView pushRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("\u8bbe\u7f6e");
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        versionRow.setLabel(String.format(
                "\u5f53\u524d\u7248\u672c\u53f7:%s", AppUtil.getVersionName()));
        // Defaults to on when the key has never been saved. The listener is attached after
        // setChecked, so setting this initial value does not write anything back.
        pushRow.setChecked(ConfigManager.getBoolean("umengpush", true));
        pushRow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //保存
                ConfigManager.putBoolean("umengpush", isChecked);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Bound to the row_clearCache view, although the action it runs is an update check through
     * UpdateManager.
     */
    @OnClick(R.id.row_clearCache)
    private void onCheckUpdateClick(View view) {
        UpdateManager.getInstance(true).startUpdate();
    }

    @OnClick(R.id.logoutright_away_rel)
    private void onLogoutClick(View view) {
        // Logout runs only after the user confirms the dialog: UserManager's logout is called
        // first, and then Router opens the login screen.
        AlertDialogs.show("\u4f60\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417?",
                new AlertDialogs.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        UserManager.getInstance().logout();
                        Router.getInstance().openLogin();
                    }
                });
    }
}
