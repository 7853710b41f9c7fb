/*
 * Withdrawal form in which the user types an amount that is sent as text to
 * CellarApi.submitWithdrawal; the screen closes once the request succeeds. An optional "limit"
 * extra is inserted into the info notice.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

@ContentView(R.layout.walletfill)
public class WalletMoneyFillActivity extends BusinessBaseActivity {
    @ViewInject(R.id.getmoney)
    EditText moneyEdit;
    @ViewInject(R.id.info)
    TextView infoText;
    private String limitAmount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("\u94b1\u5305\u63d0\u73b0");
        // Without the limit extra, the info text keeps its layout default.
        limitAmount = getExtraString("limit");
        if (TextUtils.isNotEmpty(limitAmount)) {
            infoText.setText(String.format("* \u63d0\u73b0\u91d1\u989d\u8d85\u8fc7%s\u5143\u5c06\u8f6c\u8d26\u5230\u94f6\u884c\u5361\uff0c\u8bf7\u786e\u4fdd\u94f6\u884c\u8d26\u6237\u4fe1\u606f\u51c6\u786e", limitAmount));
        }
    }


    @OnClick(R.id.withdrawbtn)
    private void onWithdrawSubmitClick(View view) {
        // Only emptiness is checked here; the amount string is sent without any number or range
        // check in this class.
        if (!TextUtils.isNotEmpty(moneyEdit.getText().toString())) {
            showToast("\u8bf7\u8f93\u5165\u91d1\u989d");
        } else {
            CellarApi.submitWithdrawal(moneyEdit.getText().toString(),
                    new RequestResulter() {
                        @Override
                        public void onSuccess(Object result) {
                            finish();
                        }

                        // A failure goes to the base handling and leaves the form open, so the
                        // user can change the amount and retry.
                        @Override
                        public void onFailure(Object result) {
                            super.onFailure(result);
                        }
                    });
        }
    }
}
