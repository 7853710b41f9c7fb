/*
 * Lets the user type a referrer's lucky number and bind it through CellarApi.bindParentLuckyNumber
 * when the save text in the title bar is tapped; the screen closes only after the server accepts
 * the number.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.view.RowView;
import com.dradetro.app.R;

@ContentView(R.layout.refereelayout)
public class RefereeModActivity extends BusinessBaseActivity {
    @ViewInject(R.id.refer_row)
    RowView referRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("\u63a8\u8350\u4eba\u4fee\u6539");
        getTitleBar().setRightText("\u4fdd\u5b58");
        // Saving is triggered from the title bar's right-hand text, not from a button in the
        // layout.
        getTitleBar().setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReferee();
            }
        });
    }

    final void submitReferee() {
        // Empty input stops here with a toast, and no request is sent.
        if (!TextUtils.isNotEmpty(referRow.getEditText().getText().toString())) {
            showToast("\u8bf7\u8f93\u5165\u63a8\u8350\u4eba\u5e78\u8fd0\u53f7");
            return;
        }
        CellarApi.bindParentLuckyNumber(referRow.getEditText().getText().toString(), new RequestResulter() {
            @Override
            public void onSuccess(Object result) {
                finish();
            }

            // A failure goes to the base RequestResulter handling and leaves the screen open, so
            // the user can correct the number and save again.
            @Override
            public void onFailure(Object result) {
                super.onFailure(result);
            }
        });
    }
}
