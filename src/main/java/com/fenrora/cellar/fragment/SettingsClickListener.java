/*
 * Sends a tap on the settings icon to Router, which starts SettingActivity from the current
 * activity.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.manager.Router;

/**
 * The title bar's settings icon opens the settings screen.
 */
class SettingsClickListener implements View.OnClickListener {

    SettingsClickListener(UserCenterFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        Router.getInstance().openSetting();
    }
}
