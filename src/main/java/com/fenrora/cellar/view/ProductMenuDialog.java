/*
 * Menu dialog whose two entries, once a product is set, either send the product id to the server's
 * favourites or share the product title.
 */
package com.fenrora.cellar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dradetro.app.R;
import com.fenrora.cellar.bean.businessbean.ProductBean;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ShareManager;
import com.fenrora.cellar.util.ToastUtil;

/**
 * 商品详情右上角菜单：收藏 (the server's favourites) and 分享 the product.
 */
public class ProductMenuDialog extends Dialog implements View.OnClickListener {
    private ProductBean product;

    public ProductMenuDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.shop_spec_menu_dialog);
        findViewById(R.id.menu_favorite).setOnClickListener(this);
        findViewById(R.id.menu_share).setOnClickListener(this);
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The menu closes on every tap, even when no product has been set.
        dismiss();
        if (product == null) {
            return;
        }
        // Any click other than favourite is treated as share; only these two views have this
        // listener.
        if (v.getId() == R.id.menu_favorite) {
            CellarApi.addFavorite(String.valueOf(product.getId()), new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Only success shows a toast; failures go to ApiCallback's own handling.
                    ToastUtil.show("已收藏");
                }
            });
        } else {
            ShareManager.getInstance().shareText(product.getTitle());
        }
    }
}
