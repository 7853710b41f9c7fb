/*
 * Drives the order list, order detail, return form and reason picker screens as the signed-in
 * user, with orders made at the stub server through CellarApi. unpaidOrder makes each order in two
 * server calls, buyNow then submitOrder. row, detail and returnForm open screens and wait for
 * their loaded text before returning. pick and parceled pass intents between activities as parcel
 * copies. Since screen data arrives from requests, every check after an action polls with
 * waitUntil. payRequested sets a new WxPayManager before each pay click.
 */
package com.fenrora.cellar.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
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
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.WxPayManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenrora.cellar.wallet.Steps.answer;
import static com.fenrora.cellar.wallet.Steps.open;
import static com.fenrora.cellar.wallet.Steps.pull;
import static com.fenrora.cellar.wallet.Steps.rows;
import static com.fenrora.cellar.wallet.Steps.setStatic;
import static com.fenrora.cellar.wallet.Steps.started;
import static com.fenrora.cellar.wallet.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (orders) and 7 (returns), as the seed user runs them, and the rules under them. */
public class OrderJobsTest extends AppTestCase {

    @Before
    public void signInSeedUser() {
        signIn();
    }

    @Test
    public void listsAStatusByPagesPullRefreshStartsOverPaySendsThePayRequestAndDeleteAsksThenRemoves() {
        // Eleven unpaid orders: the first page shows 10, pulling up loads the 11th, and pulling
        // down starts over at 10.
        for (int i = 0; i < 10; i++) {
            unpaidOrder();
        }
        String id = unpaidOrder();
        OrderListActivity list = open(OrderListActivity.class, new Intent().putExtra("status", "unpaid"));
        PullToRefreshListView view = list.findViewById(R.id.listView);
        waitUntil(() -> rows(view).getCount() == 10);
        assertEquals("未支付订单", text(list, R.id.title_show));
        pull(view, false);
        waitUntil(() -> rows(view).getCount() == 11);
        pull(view, true);
        waitUntil(() -> rows(view).getCount() == 10);

        // Row 0 must be the order whose id was kept, since that id is what the pay request is
        // checked against.
        payRequested(row(view, 0).findViewById(R.id.payBtn), id);
        row(view, 0).findViewById(R.id.deleteBtn).performClick();
        // Confirming the dialog deletes at the server; afterwards opening that id shows the
        // not-found toast.
        answer("是否删除订单", true);
        waitUntil(() -> rows(view).getCount() == 9);
        open(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.EXTRA_FLOW_ID, id));
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysCancelsOrRefundsAfterConfirming() {
        String id = unpaidOrder();
        OrderDetailActivity detail = detail(id, "未支付");
        // 110.00 is the 98.00 line plus 12.00 freight, as made by unpaidOrder.
        assertEquals("订单号 " + id + "  未支付\n金额 ¥110.00\n李先生 13800000001 广东省深圳市南山区科技园一路1号", text(detail, R.id.orderInfoTV));
        assertButtons(detail, true, true, false);
        payRequested(detail.findViewById(R.id.payBtn), id);
        detail.findViewById(R.id.cancelBtn).performClick();
        answer("是否取消订单", true);
        waitUntil(() -> text(detail, R.id.orderInfoTV).contains("已取消"));
        assertButtons(detail, false, false, false);
        // Cancelling leaves RESULT_OK set on the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // 1001 is the paid seed order, so only the refund button shows.
        OrderDetailActivity paid = detail("1001", "已支付");
        assertButtons(paid, false, false, true);
        paid.findViewById(R.id.backMemoyBtn).performClick();
        answer("是否退款订单", true);
        waitUntil(() -> text(paid, R.id.orderInfoTV).contains("退款中"));
        assertButtons(paid, false, false, false);
    }

    @Test
    public void returnRefusesEachMissingOneThenReachesTheServerAndReopensForItsLogistics() throws IOException {
        // Built through a controller rather than open() so the same form can be recreated below.
        ActivityController<ApplyReturnActivity> form = Robolectric.buildActivity(ApplyReturnActivity.class,
                returnForm("申请退货").getIntent()).setup();
        form.get().findViewById(R.id.photoFL).performClick();
        // Item 1 of the photo dialog is the choice that starts the camera, whose intent is read
        // next.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent camera = shadowOf(form.get()).getNextStartedActivity();
        // The form chose the output file; the test writes bytes to that path as a camera would.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        }
        // The system recreates the form while the camera is open; the photo comes back to the new one.
        ApplyReturnActivity apply = form.recreate().get();
        // The data is null because the photo's location was already given in the request intent.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> text(apply, R.id.consigneeTV).length() > 0);
        assertEquals("酒窖售后", text(apply, R.id.consigneeTV));
        // Submit checks in a fixed order: reason, courier, waybill number, then agreement. Each
        // refusal shows its toast and leaves the form open.
        assertRefused(apply, "请选择退货原因");
        pick(apply, R.id.reasonRL, 0);
        assertEquals("质量问题", text(apply, R.id.reasonTV));
        assertRefused(apply, "请选择退货物流");
        pick(apply, R.id.expressRL, 0);
        assertEquals("顺丰", text(apply, R.id.expressTV));
        assertRefused(apply, "请输入运单号");
        ((EditText) apply.findViewById(R.id.shipCodeET)).setText("SF1001");
        assertRefused(apply, "请同意条款");
        apply.findViewById(R.id.agreeLL).performClick();
        apply.findViewById(R.id.submitBtn).performClick();
        // The form finishes only after the server has accepted the return.
        waitUntil(apply::isFinishing);
        assertEquals("退货申请已提交", ShadowToast.getTextOfLatestToast());

        // Reopening the seed line now labels the button for editing logistics, and the form comes
        // back filled with what was sent, including the uploaded photo path.
        ApplyReturnActivity edit = returnForm("编辑退货物流");
        assertEquals("/uploads/line-1.jpg", ((OrderDetailBean.ItemInfoEntity) edit.getExtra(ApplyReturnActivity.EXTRA_GOOD_ITEM)).getReturned_photo());
        assertEquals("编辑退货物流 SF1001 顺丰 质量问题", text(edit, R.id.title_show) + " " + text(edit, R.id.shipCodeET)
                + " " + text(edit, R.id.expressTV) + " " + text(edit, R.id.reasonTV));
    }

    @Test
    public void rowsOfferWhatTheirStateAllowsADeclinedQuestionKeepsTheOrderAndOneTapPicksAReason() {
        // With the paid seed order this gives two rows under all, the unpaid one first.
        unpaidOrder();
        PullToRefreshListView view = open(OrderListActivity.class, new Intent().putExtra("status", "all")).findViewById(R.id.listView);
        waitUntil(() -> rows(view).getCount() == 2);
        View unpaid = row(view, 0), paid = row(view, 1);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.deleteBtn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.payBtn).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.deleteBtn).getVisibility());
        unpaid.findViewById(R.id.deleteBtn).performClick();
        // Declining keeps the order: a refresh still shows two rows.
        answer("是否删除订单", false);
        pull(view, true);
        waitUntil(() -> rows(view).getCount() == 2);
        paid.performClick();
        // A tap on the paid row starts the detail screen with that order's id.
        assertEquals("1001", started((Activity) view.getContext(), OrderDetailActivity.class).getStringExtra(OrderDetailActivity.EXTRA_FLOW_ID));

        ApplyReturnActivity apply = returnForm("申请退货");
        apply.findViewById(R.id.reasonRL).performClick();
        ReturnReasonActivity picker = open(ReturnReasonActivity.class, parceled(shadowOf(apply).getNextStartedActivity()));
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // Of the two taps only the later one, option 2, is returned, so the picker keeps one
        // reason.
        picker.findViewById(R.id.right_btn).performClick();
        assertEquals(ReturnReasonActivity.requestCode, shadowOf(picker).getResultCode());
        assertEquals("不想要了", shadowOf(picker).getResultIntent().getStringExtra("selectStr"));
    }

    private static View row(PullToRefreshListView view, int position) {
        // A null convertView makes the adapter build a new row view, so clicks on it act on that
        // position's current data.
        return rows(view).getView(position, null, view.getRefreshableView());
    }

    private OrderDetailActivity detail(String id, String state) {
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.EXTRA_FLOW_ID, id));
        // Waits until the loaded info holds the given text; returnForm passes the order id itself
        // for this.
        waitUntil(() -> text(detail, R.id.orderInfoTV).contains(state));
        return detail;
    }

    private static void assertButtons(Activity detail, boolean pay, boolean cancel, boolean refund) {
        // Each flag stands for whether that button is visible.
        assertEquals(pay, detail.findViewById(R.id.payBtn).getVisibility() == View.VISIBLE);
        assertEquals(cancel, detail.findViewById(R.id.cancelBtn).getVisibility() == View.VISIBLE);
        assertEquals(refund, detail.findViewById(R.id.backMemoyBtn).getVisibility() == View.VISIBLE);
    }

    // The pay manager keeps the activity current when it was made: made again for this screen.
    private static void payRequested(View button, String id) {
        setStatic(WxPayManager.class, "instance", new WxPayManager());
        button.performClick();
        // The click must start WXPayEntryActivity and store the order's payment id in
        // AppEnter.paymentOrderId; the ids are numeric strings, so parseLong holds.
        started((Activity) button.getContext(), WXPayEntryActivity.class);
        assertEquals(Long.parseLong(id), AppEnter.paymentOrderId);
    }

    // The seed order's line, opened from its order detail by the return button showing label.
    private ApplyReturnActivity returnForm(String label) {
        OrderDetailActivity detail = detail("1001", "1001");
        ListView lines = detail.findViewById(R.id.listView);
        // The label on the first line's return button tells whether the form opens to apply or to
        // edit.
        TextView button = lines.getAdapter().getView(0, null, lines).findViewById(R.id.returnBtn);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // The form is opened from the intent the detail screen started, so it gets the same
        // extras.
        ApplyReturnActivity apply = open(ApplyReturnActivity.class, started(detail, ApplyReturnActivity.class));
        waitUntil(() -> text(apply, R.id.consigneeTV).length() > 0);
        return apply;
    }

    // Opens the reason or courier picker, taps the option and hands its answer back.
    private static void pick(ApplyReturnActivity apply, int row, int option) {
        apply.findViewById(row).performClick();
        Intent request = shadowOf(apply).getNextStartedActivity();
        ReturnReasonActivity picker = open(ReturnReasonActivity.class, parceled(request));
        ((ListView) picker.findViewById(R.id.listView)).performItemClick(null, option, option);
        picker.findViewById(R.id.right_btn).performClick();
        // The answer goes back as a parcel copy with the picker's own result code, as the form
        // would receive it.
        shadowOf(apply).receiveResult(request, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
    }

    // An intent as another activity gets it: a copy through a parcel, not the sender's objects.
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel must be rewound to the start before reading, or createFromParcel would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static void assertRefused(ApplyReturnActivity apply, String message) {
        apply.findViewById(R.id.submitBtn).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }

    // An unpaid order of one 霞多丽 (98.00 + 12.00 freight) made at the server; its payment id.
    private String unpaidOrder() {
        AtomicReference<OrderNewBean> lines = new AtomicReference<>();
        // The buyNow answer lists the line made for this order; its first provider's first line id
        // is what submitOrder takes.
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
        // The payment id is kept as the string the server sent.
        return order.get().getPayment_order_id();
    }
}
