/*
 * Drives the settings screen of a signed-in user under Robolectric: the version row, the push
 * switch kept across rebuilds of the screen, the update check behind the clear-cache row and the
 * logout confirmation. Each test signs in first and sets the update agent's test version before
 * the row is tapped. The first test confirms logout and expects the stored and in-memory tokens
 * gone and the login screen started. The second cancels and expects the token kept and no screen
 * started.
 */
package com.fenrora.cellar.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.LoginActivity;
import com.fenrora.cellar.activity.SettingActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.manager.ConfigManager;
import com.fenrora.cellar.view.RowView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    @Test
    public void showsVersionKeepsPushSwitchChecksUpdateAndLogsOutAfterConfirming() {
        signIn();
        // Null means no newer version, so the tap on the clear-cache row below must answer that
        // the current version is the latest.
        UmengUpdateAgent.setNewVersionForTest(null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RowView version = (RowView) settings.findViewById(R.id.row_version);
        assertEquals("当前版本号:1.0", ((TextView) version.getChildAt(0)).getText().toString());

        RowView push = (RowView) settings.findViewById(R.id.pushmsg);
        assertTrue(push.isChecked());
        push.setChecked(false);
        // A freshly built activity reads the switch back, so the unchecked state must have been
        // stored, not just held in the first screen's view.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((RowView) settings.findViewById(R.id.pushmsg)).isChecked());

        // The row with the clear-cache id runs the update check here, and its dialog is waited for
        // rather than expected at once.
        settings.findViewById(R.id.row_clearCache).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前版本已经是最新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        settings.findViewById(R.id.logoutright_away_rel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要退出登录吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so this call serves only for what waitUntil does before
        // it tests it. The checks below need the logout's work to have run by then.
        waitUntil(() -> true);
        assertNull(ConfigManager.getString("token", null));
        assertNull(AppEnter.token);
        // Logout leaves by starting the login activity, read from the shadow as the next started
        // intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewVersionIsOfferedAndLogoutWaitsForConfirmation() {
        signIn();
        UpdateResponse version = new UpdateResponse();
        version.version = "2.0";
        version.updateLog = "更快";
        UmengUpdateAgent.setNewVersionForTest(version);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.row_clearCache).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Reset as soon as the dialog shows, so no later update check sees version 2.0.
        UmengUpdateAgent.setNewVersionForTest(null);
        // The message joins version and update log with a blank line between them: version 2.0 and
        // log 更快 give exactly the asserted string.
        assertEquals("最新版本:2.0\n\n更新内容:更快", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        settings.findViewById(R.id.logoutright_away_rel).performClick();
        // The negative button cancels, so the token must stay stored and no screen may start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        assertNotNull(ConfigManager.getString("token", null));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
