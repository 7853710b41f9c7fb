/*
 * Checks LoginActivity both ways. Signing in binds through WeChat against the server: the activity
 * finishes by itself, the token is kept in ConfigManager and AppEnter, the result is
 * RESULT_WX_BIND, and LOGIN_CHANGED is broadcast. Leaving by the title bar's back button returns
 * RESULT_WX_LOGIN and still broadcasts. The user-centre tab is opened before login so that its
 * LOGIN_CHANGED handling can be seen reloading the name.
 */
package com.fenrora.cellar.account;

import android.content.Intent;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.LoginActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.constant.BroadcastActions;
import com.fenrora.cellar.manager.ConfigManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void signsInThroughWeChatBindsKeepsTheTokenAndTheUserCentreShowsTheUser() {
        // Starts with no stored token, so the token read afterwards can only come from this login.
        ConfigManager.putString("token", null);
        // The tab is opened first so its screen is already listening when LOGIN_CHANGED is sent.
        TextView name = openTab(R.id.tab_btn_ucenter, R.id.name).findViewById(R.id.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No input is given: the activity completes the WeChat binding and finishes by itself.
        waitUntil(login::isFinishing);

        String token = ConfigManager.getString("token", null);
        assertNotNull(token);
        assertEquals(token, AppEnter.token);
        assertEquals(LoginActivity.RESULT_WX_BIND, shadowOf(login).getResultCode());
        assertTrue(sentLoginChanged());
        // LOGIN_CHANGED reloads the user centre, whose request carries the new token.
        waitUntil(() -> name.length() > 0);
        // The name shown is the nickname of the WeChat profile kept in AppEnter.wxInfoBean.
        assertEquals(AppEnter.wxInfoBean.getNickname(), name.getText().toString());
    }

    @Test
    public void leavingByTheTitleBarBackSendsLoginChangedWithTheCancelResult() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.left_btn).performClick();
        assertTrue(login.isFinishing());
        // Backing out gives RESULT_WX_LOGIN, unlike the RESULT_WX_BIND of a completed sign-in.
        assertEquals(LoginActivity.RESULT_WX_LOGIN, shadowOf(login).getResultCode());
        assertTrue(sentLoginChanged());
    }

    static boolean sentLoginChanged() {
        // Every broadcast the application has sent is scanned, so any LOGIN_CHANGED sent during
        // the test counts.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (BroadcastActions.LOGIN_CHANGED.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
