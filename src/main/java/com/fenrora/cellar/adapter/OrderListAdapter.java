/*
 * Lists the user's orders and turns each state code into display text through a table of pairs
 * that OrderLineAdapter also uses. Pay and delete buttons are shown according to the state and the
 * canEdit flag, and their taps go to the OrderActionListener by position, so the screen does the
 * paying and deleting. A tap elsewhere on the row opens the order's detail through Router by
 * payment order id. setCanEdit does not notify, so the caller refreshes the list after switching.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.OrderlistBean;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.manager.Router;

import java.util.Arrays;
import java.util.List;

/**
 * 订单列表：一行一单；未支付的可支付，未在进行中的（或编辑状态下的）可删除，点击一行看订单详情
 */
public class OrderListAdapter extends BaseAdapter {

    public interface OrderActionListener {
        void onDeleteOrder(int position);

        void onPayOrder(int position);
    }

    /**
     * Flat pairs: each even index holds a state code and the next odd index its text. The length
     * must stay even, because stateText reads i + 1 for every even i.
     */
    private static final String[] STATE_TEXTS = {"unpaid", "未支付", "paid", "已支付", "shipped", "已发货",
            "trading_success", "交易成功", "canceled", "已取消", "cash_on_delivery", "货到付款",
            "third_party_paying", "支付中", "required_refund", "退款中", "refunded", "已退款", "waiting_return", "退货中"};
    /**
     * States in which an order is still running; outside edit mode these hide the delete button.
     */
    private static final List<String> IN_PROGRESS = Arrays.asList("paid", "shipped", "required_refund");

    private final Context context;
    private final List<OrderlistBean> orders;
    private final OrderActionListener listener;
    /**
     * Edit mode: when true, every row shows delete regardless of its state.
     */
    private boolean canEdit;

    public OrderListAdapter(Context context, List<OrderlistBean> orders, OrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /** The text shown for an order or order line state. */
    public static String stateText(String state) {
        // Walks the table two entries at a time. Example: "shipped" matches at index 4, so index
        // 5, "已发货", is returned. An unknown code, or null, matches nothing and is returned
        // unchanged, so a new state still shows its raw code.
        for (int i = 0; i < STATE_TEXTS.length; i += 2) {
            if (STATE_TEXTS[i].equals(state)) {
                return STATE_TEXTS[i + 1];
            }
        }
        return state;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderlistBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        final OrderlistBean order = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(order.getTitle());
        ((TextView) convertView.findViewById(R.id.state)).setText("订单号 " + order.getPayment_order_id() + "  " + stateText(order.getState()));
        ((TextView) convertView.findViewById(R.id.amount)).setText("¥" + order.getAmount());
        ImageLoader.getInstance().displayDefaultImage(convertView.findViewById(R.id.img), order.getImage());
        View pay = convertView.findViewById(R.id.payBtn);
        // Only unpaid orders show the pay button; visibility is set on every bind because rows are
        // recycled.
        pay.setVisibility("unpaid".equals(order.getState()) ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayOrder(position);
            }
        });
        View delete = convertView.findViewById(R.id.deleteBtn);
        // Example: a "paid" order shows delete only in edit mode, while a "canceled" order always
        // shows it.
        delete.setVisibility(canEdit || !IN_PROGRESS.contains(order.getState()) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteOrder(position);
            }
        });
        // The row listener captures the order from this bind, so a recycled row opens the order it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().openOrderDetail(order.getPayment_order_id());
            }
        });
        return convertView;
    }
}
