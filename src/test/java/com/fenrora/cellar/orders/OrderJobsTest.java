package com.fenrora.cellar.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradetro.app.R;
import com.dradetro.app.wxapi.WXPayEntryActivity;
import com.fenrora.cellar.AppTestCase;
import com.fenrora.cellar.activity.ApplyReturnActivity;
import com.fenrora.cellar.activity.OrderDetailActivity;
import com.fenrora.cellar.activity.OrderListActivity;
import com.fenrora.cellar.activity.ReturnReasonActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.bean.businessbean.OrderNewBean;
import com.fenrora.cellar.bean.businessbean.OrderSettlementBean;
import com.fenrora.cellar.e.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.WxPayManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (orders) and 7 (returns) of the account issue, as the seed user runs them. */
public class OrderJobsTest extends AppTestCase {

    @Before
    public void signInSeedUser() {
        signIn();
    }

    @Test
    public void listsOrdersOfAStatusByPagesAndPullRefreshStartsOver() {
        for (int i = 0; i < 11; i++) {
            unpaidOrder();
        }
        OrderListActivity list = open(OrderListActivity.class, "status", "unpaid");
        PullToRefreshListView view = list.findViewById(R.id.listView);
        waitUntil(() -> rows(view).getCount() == 10);
        assertEquals("未支付订单", ((TextView) list.findViewById(R.id.title_show)).getText().toString());

        pull(view, false);
        waitUntil(() -> rows(view).getCount() == 11);
        pull(view, true);
        waitUntil(() -> rows(view).getCount() == 10);

        OrderListActivity all = open(OrderListActivity.class, "status", "all");
        PullToRefreshListView allView = all.findViewById(R.id.listView);
        pull(allView, false);
        waitUntil(() -> rows(allView).getCount() == 12);
    }

    @Test
    public void deleteAsksThenRemovesAndPaySendsThePayRequest() {
        String id = unpaidOrder();
        OrderListActivity list = open(OrderListActivity.class, "status", "all");
        PullToRefreshListView view = list.findViewById(R.id.listView);
        waitUntil(() -> rows(view).getCount() == 2);

        freshPayManager();
        row(view, 0).findViewById(R.id.payBtn).performClick();
        assertStarted(WXPayEntryActivity.class, list);
        assertEquals(Long.parseLong(id), AppEnter.paymentOrderId);

        row(view, 0).findViewById(R.id.deleteBtn).performClick();
        confirm("是否删除订单");
        waitUntil(() -> rows(view).getCount() == 1);
        assertEquals("1001", ((com.fenrora.cellar.bean.businessbean.OrderlistBean) rows(view).getItem(0)).getPayment_order_id());
        OrderListActivity again = open(OrderListActivity.class, "status", "all");
        PullToRefreshListView againView = again.findViewById(R.id.listView);
        waitUntil(() -> rows(againView).getCount() == 1);
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysCancelsOrRefundsAfterConfirming() {
        String id = unpaidOrder();
        OrderDetailActivity detail = open(OrderDetailActivity.class, OrderDetailActivity.EXTRA_FLOW_ID, id);
        TextView info = detail.findViewById(R.id.orderInfoTV);
        waitUntil(() -> info.getText().toString().contains("未支付"));
        assertTrue(info.getText().toString().contains("110.00"));
        assertShown(detail, true, true, false);

        freshPayManager();
        detail.findViewById(R.id.payBtn).performClick();
        assertStarted(WXPayEntryActivity.class, detail);
        assertEquals(Long.parseLong(id), AppEnter.paymentOrderId);

        detail.findViewById(R.id.cancelBtn).performClick();
        confirm("是否取消订单");
        waitUntil(() -> info.getText().toString().contains("已取消"));
        assertShown(detail, false, false, false);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        OrderDetailActivity paid = open(OrderDetailActivity.class, OrderDetailActivity.EXTRA_FLOW_ID, "1001");
        TextView paidInfo = paid.findViewById(R.id.orderInfoTV);
        waitUntil(() -> paidInfo.getText().toString().contains("已支付"));
        assertShown(paid, false, false, true);
        paid.findViewById(R.id.backMemoyBtn).performClick();
        confirm("是否退款订单");
        waitUntil(() -> paidInfo.getText().toString().contains("退款中"));
        assertShown(paid, false, false, false);
    }

    @Test
    public void returnRefusesEachMissingFieldThenReachesTheServerAndReopensForItsLogistics() throws IOException {
        ApplyReturnActivity apply = openReturnOfSeedOrderLine("申请退货");
        waitUntil(() -> ((TextView) apply.findViewById(R.id.consigneeTV)).getText().length() > 0);
        assertEquals("酒窖售后", ((TextView) apply.findViewById(R.id.consigneeTV)).getText().toString());

        assertRefused(apply, "请选择退货原因");
        pick(apply, R.id.reasonRL, 0);
        assertEquals("质量问题", ((TextView) apply.findViewById(R.id.reasonTV)).getText().toString());
        assertRefused(apply, "请选择退货物流");
        pick(apply, R.id.expressRL, 0);
        assertEquals("顺丰", ((TextView) apply.findViewById(R.id.expressTV)).getText().toString());
        assertRefused(apply, "请输入运单号");
        ((EditText) apply.findViewById(R.id.shipCodeET)).setText("SF1001");
        assertRefused(apply, "请同意条款");
        apply.findViewById(R.id.agreeLL).performClick();

        apply.findViewById(R.id.photoFL).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = shadowOf(apply).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);

        apply.findViewById(R.id.submitBtn).performClick();
        waitUntil(apply::isFinishing);
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());
        OrderDetailBean.ItemInfoEntity line = seedOrderLine();
        assertEquals("waiting_return", line.getState());
        assertEquals("SF1001", line.getReturned_code());
        assertEquals("/uploads/line-1.jpg", line.getReturned_photo());

        ApplyReturnActivity edit = openReturnOfSeedOrderLine("编辑退货物流");
        assertEquals("编辑退货物流", ((TextView) edit.findViewById(R.id.title_show)).getText().toString());
        assertEquals("SF1001", ((EditText) edit.findViewById(R.id.shipCodeET)).getText().toString());
        assertEquals("顺丰", ((TextView) edit.findViewById(R.id.expressTV)).getText().toString());
        assertEquals("质量问题", ((TextView) edit.findViewById(R.id.reasonTV)).getText().toString());
    }

    @Test
    public void rowsOfferWhatTheirStateAllowsAndADeclinedQuestionKeepsTheOrder() {
        unpaidOrder();
        OrderListActivity list = open(OrderListActivity.class, "status", "all");
        PullToRefreshListView view = list.findViewById(R.id.listView);
        waitUntil(() -> rows(view).getCount() == 2);
        View unpaid = row(view, 0), paid = row(view, 1);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.deleteBtn).getVisibility());

        unpaid.findViewById(R.id.deleteBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        assertEquals(2, rows(view).getCount());

        paid.performClick();
        Intent detail = assertStarted(OrderDetailActivity.class, list);
        assertEquals("1001", detail.getStringExtra(OrderDetailActivity.EXTRA_FLOW_ID));
    }

    @Test
    public void changingTheReturnReasonTakesOneTap() {
        ApplyReturnActivity apply = openReturnOfSeedOrderLine("申请退货");
        waitUntil(() -> ((TextView) apply.findViewById(R.id.consigneeTV)).getText().length() > 0);
        apply.findViewById(R.id.reasonRL).performClick();
        Intent request = shadowOf(apply).getNextStartedActivity();
        ReturnReasonActivity picker = Robolectric.buildActivity(ReturnReasonActivity.class, parceled(request)).setup().get();
        ListView options = picker.findViewById(R.id.listView);
        options.performItemClick(null, 0, 0);
        options.performItemClick(null, 2, 2);
        picker.findViewById(R.id.right_btn).performClick();
        assertEquals(ReturnReasonActivity.requestCode, shadowOf(picker).getResultCode());
        assertEquals("不想要了", shadowOf(picker).getResultIntent().getStringExtra("selectStr"));
    }

    // The seed order's line opened from its order detail through the return button showing label.
    private ApplyReturnActivity openReturnOfSeedOrderLine(String label) {
        OrderDetailActivity detail = open(OrderDetailActivity.class, OrderDetailActivity.EXTRA_FLOW_ID, "1001");
        ListView lines = detail.findViewById(R.id.listView);
        waitUntil(() -> lines.getAdapter() != null);
        TextView button = lines.getAdapter().getView(0, null, lines).findViewById(R.id.returnBtn);
        assertEquals(label, button.getText().toString());
        button.performClick();
        Intent intent = assertStarted(ApplyReturnActivity.class, detail);
        return Robolectric.buildActivity(ApplyReturnActivity.class, intent).setup().get();
    }

    // Opens the reason or courier picker, taps the option and hands its answer back.
    private static void pick(ApplyReturnActivity apply, int row, int option) {
        apply.findViewById(row).performClick();
        Intent request = shadowOf(apply).getNextStartedActivity();
        ReturnReasonActivity picker = Robolectric.buildActivity(ReturnReasonActivity.class, parceled(request)).setup().get();
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, option, option);
        picker.findViewById(R.id.right_btn).performClick();
        shadowOf(apply).receiveResult(request, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
    }

    // An intent as another activity gets it: a copy through a parcel, not the sender's objects.
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static void assertRefused(ApplyReturnActivity apply, String message) {
        apply.findViewById(R.id.submitBtn).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    private OrderDetailBean.ItemInfoEntity seedOrderLine() {
        AtomicReference<OrderDetailBean> detail = new AtomicReference<>();
        CellarApi.loadOrderDetail("1001", new ApiCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean data) {
                detail.set(data);
            }
        });
        waitUntil(() -> detail.get() != null);
        return detail.get().getItem_info().get(0);
    }

    // An unpaid order of one 霞多丽 (98.00 + 12.00 freight) made at the server; its payment id.
    private String unpaidOrder() {
        AtomicReference<OrderNewBean> lines = new AtomicReference<>();
        CellarApi.buyNow("2", "0", "1", "", "", "", "", new ApiCallback<OrderNewBean>() {
            @Override
            public void onSuccess(OrderNewBean data) {
                lines.set(data);
            }
        });
        waitUntil(() -> lines.get() != null);
        String cartId = String.valueOf(lines.get().getProviders().get(0).getCart_items().get(0).getId());
        AtomicReference<OrderSettlementBean> order = new AtomicReference<>();
        CellarApi.submitOrder("wechat", "", "", Collections.singletonList(cartId), 0, 0, null, "1", "", "",
                new ApiCallback<OrderSettlementBean>() {
                    @Override
                    public void onSuccess(OrderSettlementBean data) {
                        order.set(data);
                    }
                });
        waitUntil(() -> order.get() != null);
        return order.get().getPayment_order_id();
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent().putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void confirm(String question) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Intent assertStarted(Class<?> screen, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertShown(Activity detail, boolean pay, boolean cancel, boolean refund) {
        assertEquals(pay, detail.findViewById(R.id.payBtn).getVisibility() == View.VISIBLE);
        assertEquals(cancel, detail.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE);
        assertEquals(refund, detail.findViewById(R.id.backMemoyBtn).getVisibility() == View.VISIBLE);
    }

    private static ListAdapter rows(PullToRefreshListView view) {
        return ((HeaderViewListAdapter) view.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    private static View row(PullToRefreshListView view, int position) {
        return rows(view).getView(position, null, view.getRefreshableView());
    }

    // What the library does when a pull is let go: the list's refresh listener is called.
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView view, boolean down) {
        try {
            Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
            if (down) {
                listener.onPullDownToRefresh(view);
            } else {
                listener.onPullUpToRefresh(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // The pay manager is made once with the activity current then; a test's screen must be it.
    private static void freshPayManager() {
        try {
            Field instance = WxPayManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, new WxPayManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
