/*
 * Runs CellarApi calls against the stub shop server with the raw RequestResulter the screens use,
 * and checks the data each call hands back. answer() supplies that resulter and blocks in
 * waitUntil until onSuccess has stored a non-null value; callers cast the Object to the bean they
 * expect.
 */
package com.fenrora.cellar.manager;

import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.bean.businessbean.AddressListBean;
import com.fenrora.cellar.bean.businessbean.WalletDtlBean;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** CellarApi against the stub shop server, with the callback kinds the screens pass. */
public class CellarApiTest extends AppTestCase {

    @Before
    public void logIn() {
        signIn();
    }

    @Test
    public void addressListReachesSettlementsRawResulterAsAddressListBean() {
        AddressListBean list = (AddressListBean) answer(CellarApi::loadAddressList);
        assertEquals(1, list.getAddresses().size());
        assertEquals("李先生", list.getDefaultAddress().getUser());
    }

    @Test
    public void withdrawalLowersTheWalletTheDetailsScreenReads() {
        // The withdrawal answers with an amount string, and the wallet loaded afterwards shows
        // 100.00 in the wallet and 20 under getGetting.
        assertEquals("100.00", answer(resulter -> CellarApi.submitWithdrawal("20", resulter)));
        WalletDtlBean data = (WalletDtlBean) answer(CellarApi::loadWallet);
        assertEquals(100.0, data.getWallet_wallet_amount(), 0.001);
        assertEquals(20.0, data.getGetting(), 0.001);
    }

    // Sends the request with a raw RequestResulter, as the screens do, and waits for its data.
    private static Object answer(java.util.function.Consumer<RequestResulter> request) {
        // The holder must be effectively final for the anonymous resulter and the wait lambda, yet
        // still let onSuccess store into it.
        final AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new RequestResulter() {
            @Override
            public void onSuccess(Object data) {
                result.set(data);
            }
        });
        // A null data would not end this wait.
        waitUntil(() -> result.get() != null);
        return result.get();
    }
}
