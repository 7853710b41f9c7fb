/*
 * Side menu dialog that closes on any tap and sends the tapped entry to Router: home, the cart
 * fragment or the full order list.
 */
package com.fenrora.cellar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dradetro.app.R;
import com.fenrora.cellar.manager.Router;

/**
 * 侧边菜单：首页, 购物车, 我的订单.
 */
public class SideMenuDialog extends Dialog implements View.OnClickListener {

    public SideMenuDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.shop_side_menu_dialog);
        findViewById(R.id.menu_home).setOnClickListener(this);
        findViewById(R.id.menu_cart).setOnClickListener(this);
        findViewById(R.id.menu_orders).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before navigating, so the menu is gone when the new screen opens.
        dismiss();
        switch (v.getId()) {
            case R.id.menu_home:
                Router.getInstance().openHome();
                break;
            case R.id.menu_cart:
                // The fragment is named by a class-name string, so renaming that class needs this
                // string changed too.
                Router.getInstance().openFragment("com.fenrora.cellar.fragment.CartFragment");
                break;
            case R.id.menu_orders:
                Router.getInstance().openOrderList("all");
                break;
        }
    }
}
