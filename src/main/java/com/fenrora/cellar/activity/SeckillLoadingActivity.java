/*
 * Waiting screen for a flash-sale purchase. It plays a frame animation and polls the flash-sale
 * status of the product given by the product_id extra, first after one second and then every ten
 * seconds. When the server reports a status above 0, the screen closes itself and submits the
 * flash-sale request; on success it opens the flash-sale order screen. The Timer and its task are
 * cancelled in onDestroy so polling stops with the screen.
 */
package com.fenrora.cellar.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.FlashSaleCheckBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.RequestResulter;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.util.NumberUtils;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.seckillloadact)
public class SeckillLoadingActivity extends BusinessBaseActivity {
    private String productId = "";
    private TimerTask pollTask;
    @ViewInject(R.id.loading)
    ImageView loadingImage;
    /**
     * Runs pollTask on the Timer's own background thread, not on the main thread.
     */
    final Timer timer = new Timer ();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("排队中");
        productId = getExtraString("product_id");
        if (!TextUtils.isNotEmpty(productId)) {
            showToast("无此商品");
            finish();
        }
        pollTask = new TimerTask() {
            @Override
            public void run() {
                checkSeckillStatus();
            }
        };
        initView();
        // First poll after 1000 ms, then one every 10000 ms until cancelled.
        timer.schedule(pollTask, 1000, 10000);
    }

    final void checkSeckillStatus() {
        CellarApi.loadSeckillInfo(NumberUtils.toLong(productId), new RequestResulter() {
            // Starts at -1 for each poll; any reported value at or below 0 means keep waiting for
            // the next tick.
            int status = -1;

            @Override
            public void onSuccess(Object data) {
                status = ((FlashSaleCheckBean) data).getStatus();
                // A positive status ends the wait. finish() only schedules the close, so the
                // submit request below is still sent, and Router opens the order screen if it
                // succeeds.
                if (status > 0) {
                   finish();
                    CellarApi.submitSeckill(NumberUtils.toLong(productId), new RequestResulter() {
                        @Override
                        public void onSuccess(Object data) {
                            Router.getInstance().openSeckillOrder(productId);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
    }

    @Override
    public void initView() {
        super.initView();
        loadingImage.setImageDrawable(getResources().getDrawable(R.drawable.seckill));
        // The cast requires R.drawable.seckill to be an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the timer and the task are cancelled, so no further polls fire after the screen is
        // gone.
        timer.cancel();
        pollTask.cancel();
    }
}
