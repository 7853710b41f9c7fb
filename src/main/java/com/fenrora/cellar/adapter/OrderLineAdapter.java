/*
 * Lists the product lines of one order with image, price, quantity and the state text from
 * OrderListAdapter.stateText. Each line gets a return button whose label and visibility follow the
 * line's state. A tap on the button passes the whole line to Router to open the return screen. A
 * null line list shows as empty.
 */
package com.fenrora.cellar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.manager.Router;

import java.util.Arrays;
import java.util.List;

/**
 * 订单详情的商品行：已支付、已发货、交易成功的可申请退货，退货中的可编辑退货物流
 */
public class OrderLineAdapter extends BaseAdapter {
    /**
     * States in which a line may ask for a return, matched by exact string.
     */
    private static final List<String> RETURNABLE = Arrays.asList("paid", "shipped", "trading_success");

    private final Context context;
    private final List<OrderDetailBean.ItemInfoEntity> lines;

    public OrderLineAdapter(Context context, List<OrderDetailBean.ItemInfoEntity> lines) {
        this.context = context;
        this.lines = lines;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a row.
        return lines == null ? 0 : lines.size();
    }

    @Override
    public OrderDetailBean.ItemInfoEntity getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_line, parent, false);
        }
        final OrderDetailBean.ItemInfoEntity line = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(line.getTitle());
        ((TextView) convertView.findViewById(R.id.state)).setText("¥" + line.getPrice() + " × " + line.getQuantity()
                + "  " + OrderListAdapter.stateText(line.getState()));
        ImageLoader.getInstance().displayDefaultImage(convertView.findViewById(R.id.img), line.getImage());
        TextView returnButton = (TextView) convertView.findViewById(R.id.returnBtn);
        // "waiting_return" is checked on its own: it also shows the button, but with the edit
        // label. Example: "shipped" shows "申请退货", "waiting_return" shows "编辑退货物流" and "canceled"
        // hides the button.
        boolean waiting = "waiting_return".equals(line.getState());
        // Visibility and label are set on every bind because rows are recycled and may still show
        // the previous line's button.
        returnButton.setVisibility(waiting || RETURNABLE.contains(line.getState()) ? View.VISIBLE : View.GONE);
        returnButton.setText(waiting ? "编辑退货物流" : "申请退货");
        // Both labels lead to the same Router call; the return screen gets the whole line, its
        // state included.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().openApplyReturn(line);
            }
        });
        return convertView;
    }
}
