/*
 * Wallet menu screen whose two buttons route to the recharge and withdraw screens through Router.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.Router;
import com.dradetro.app.R;

@ContentView(R.layout.mywalletact)
public class WalletMeMasterActivity extends BusinessBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("\u6211\u7684\u94b1\u5305");
    }

    @OnClick(R.id.recharge)
    private void onRechargeClick(View view) {
        Router.getInstance().openRecharge();
    }

    @OnClick(R.id.withdraw)
    private void onWithdrawClick(View view) {
        Router.getInstance().openWithdraw();
    }
}
