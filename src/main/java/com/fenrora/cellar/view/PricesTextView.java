/*
 * Sets its text to ¥ followed by the amount as PriceFormatter's shared format renders it; other
 * text setters still work unchanged.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenrora.cellar.manager.PriceFormatter;

/**
 * 价格文字，如 33.0 显示为 "¥33.00"
 */
public class PricesTextView extends TextView {

    public PricesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(double price) {
        setText("¥" + PriceFormatter.getFormat().format(price));
    }
}
