/*
 * Shows the outcome of a WeChat payment. onCreate wires the views and title bar, then passes the
 * launching intent to the WeChat API, which calls back onResp. onResp asks the server about
 * AppEnter.paymentOrderId, and PayStatusCallback then sets the result code and calls
 * showPayStatus. onNewIntent sends later intents down the same path. A "trading_success" paytag
 * extra shows the success screen at once.
 */
package com.dradetro.app.wxapi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.config.AppConfig;
import com.fenrora.cellar.manager.CellarApi;
import com.dradetro.app.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@ContentView(R.layout.payresult)
public class WXPayEntryActivity extends BusinessBaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI wxApi;

    @ViewInject(R.id.showmsgicon)
    TextView statusText;

    @ViewInject(R.id.btngroup)
    LinearLayout buttonGroup;

    @ViewInject(R.id.left_Btn)
    Button leftButton;

    @ViewInject(R.id.right_Btn)
    Button rightButton;

    /**
     * Extra key read in onCreate; the value "trading_success" shows success without waiting for a
     * WeChat response.
     */
    public static String payTagKey = "paytag";

    /**
     * Passed to setResult, so a caller that started this activity for a result receives 101 when
     * the server reports "paid" and 102 otherwise.
     */
    public static int successResultCode = 101;
    public static int failResultCode = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @ViewInject fields, so it must run before showPayStatus can touch the views.
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("支付结果");
        getTitleBar().setLeftClickListener(new BackClickListener(this));
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        // Parses the WeChat response carried by the intent and calls onReq or onResp on this
        // activity.
        wxApi.handleIntent(getIntent(), this);

        String paytag = getExtraString(payTagKey);
        if (paytag != null && paytag.equals("trading_success")) {
            showPayStatus(true);
        }

    }

    void setPayResult(boolean isSuccess) {
        if (isSuccess) {
            setResult(successResultCode);
        } else {
            setResult(failResultCode);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent and getExtraString would still read the old intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            }

            // The final state is always confirmed with the server, whatever the WeChat result
            CellarApi.checkPayment(String.valueOf(AppEnter.paymentOrderId), new PayStatusCallback(this));
        }
    }

    /**
     * The button group stays hidden until an outcome is known. Each call resets the icon, text,
     * labels and listeners, so a later call replaces an earlier screen.
     */
    void showPayStatus(boolean isSuccess) {
        buttonGroup.setVisibility(View.VISIBLE);
        if (isSuccess) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_success);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            statusText.setText(getString(R.string.msg_pay_success));

            leftButton.setText("查看订单");
            leftButton.setOnClickListener(new ViewOrderListener(this));

            rightButton.setText("继续逛逛");
            rightButton.setOnClickListener(new ContinueShoppingListener(this));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_pay_faild);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            statusText.setText(getString(R.string.msg_pay_faild));

            leftButton.setText("放弃订单");
            leftButton.setOnClickListener(new OpenUnpaidOrdersListener(this));

            rightButton.setText("继续支付");
            rightButton.setOnClickListener(new OpenUnpaidOrdersListener(this));
        }
    }
}
