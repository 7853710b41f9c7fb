/*
 * Builds a centred, padded TextView in the row_sub colour to sit at the end of a list, created in
 * code rather than inflated.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.util.DensityUtils;

/**
 * 列表底部的提示行
 */
public class FooterViewFactory {

    public static View create(Context context, String text) {
        TextView footer = new TextView(context);
        // The padding is 12dp on every side, converted for the screen density.
        int padding = DensityUtils.dipToPx(12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(context.getResources().getColor(R.color.row_sub));
        footer.setText(text);
        return footer;
    }
}
