package com.fenrora.cellar.manager;

import android.os.Looper;

import com.fenrora.cellar.bean.businessbean.AddressListBean;
import com.fenrora.cellar.bean.businessbean.WalletDtlBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.e.ApiEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** CellarApi against the stub shop server, with the callback kinds the screens pass. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CellarApiTest {
    private ShopServer server;

    @Before
    public void logIn() throws InterruptedException {
        server = ShopServer.start(0);
        ApiEndpoints.setHost("http://127.0.0.1:" + server.port());
        final AtomicReference<String> token = new AtomicReference<>();
        CellarApi.bindWechatUser("wx-openid-1", "", "酒客小李", "", "", "", "", "", "", new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                token.set(data);
            }
        });
        ConfigManager.putString("token", await(token));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addressListReachesSettlementsRawResulterAsAddressListBean() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        CellarApi.loadAddressList(new RequestResulter() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }
        });
        AddressListBean list = (AddressListBean) await(result);
        assertEquals(1, list.getAddresses().size());
        assertEquals("李先生", list.getDefaultAddress().getUser());
    }

    @Test
    public void withdrawalLowersTheWalletTheDetailsScreenReads() throws InterruptedException {
        final AtomicReference<Object> balance = new AtomicReference<>();
        CellarApi.submitWithdrawal("20", new RequestResulter() {
            @Override
            public void onSuccess(Object result) {
                balance.set(result);
            }
        });
        assertEquals("100.00", await(balance));

        final AtomicReference<Object> wallet = new AtomicReference<>();
        CellarApi.loadWallet(new RequestResulter() {
            @Override
            public void onSuccess(Object result) {
                wallet.set(result);
            }
        });
        WalletDtlBean data = (WalletDtlBean) await(wallet);
        assertEquals(100.0, data.getWallet_wallet_amount(), 0.001);
        assertEquals(20.0, data.getGetting(), 0.001);
    }

    // Runs the main looper until the callback has set the value (10 s at most).
    private static <T> T await(AtomicReference<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; value.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer reached the callback", value.get());
        return value.get();
    }
}
