/*
 * Shows the wallet balance and the two amounts labelled paying and getting, all formatted by
 * PriceFormatter, and links to the wallet record list. Data is fetched in onResume, so it
 * refreshes each time the screen returns to the front.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.WalletDtlBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.PriceFormatter;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.TopBottomTextView;
import com.dradetro.app.R;

@ContentView(R.layout.walletdtl)
public class WalletDetailsActivity extends BusinessBaseActivity {

    @ViewInject(R.id.money)
    TextView moneyText;
    @ViewInject(R.id.geting)
    TopBottomTextView gettingView;
    @ViewInject(R.id.paying)
    TopBottomTextView payingView;
    String walletKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle(getString(R.string.tab_text_walletdtl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, for example after coming back from the record screen.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // All fields are set in a single success callback; a failed load leaves the previous text
        // on screen.
        CellarApi.loadWallet(new RequestResulter() {
            @Override
            public void onSuccess(Object result) {
                WalletDtlBean data = ((WalletDtlBean) result);
                moneyText.setText(PriceFormatter.getFormat().format(data.getWallet_wallet_amount()));
                payingView.setTopText(PriceFormatter.getFormat().format(data.getPaying_amount()));
                gettingView.setTopText(PriceFormatter.getFormat().format(data.getGetting()));
                payingView.setBottomText(getString(R.string.wallet_payingwith));
                gettingView.setBottomText(getString(R.string.wallet_gettingwith));
            }
        });
    }

    @OnClick(R.id.detail)
    private void onDetailClick(View view) {
        // walletKey is never assigned in this class, so the record screen receives the empty
        // string unless it is set from outside.
        Router.getInstance().openWalletRecord(walletKey);
    }
}
