/*
 * Stacks a larger top text over a smaller bottom text, both centred, filled from XML attributes
 * and changeable later through the two setters.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.app.R;

/**
 * 上下两行文字（上为数值，下为说明）。属性：app:topText, app:bottomText。
 */
public class TopBottomTextView extends LinearLayout {
    private final TextView topView;
    private final TextView bottomView;

    public TopBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        topView = new TextView(context);
        topView.setTextSize(16);
        topView.setTextColor(getResources().getColor(R.color.row_label));
        // Added before the bottom view, which puts it on top in this vertical layout.
        addView(topView);
        bottomView = new TextView(context);
        bottomView.setTextSize(12);
        bottomView.setTextColor(getResources().getColor(R.color.row_sub));
        addView(bottomView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBottomTextView);
        // A missing attribute gives null, which TextView shows as empty text.
        topView.setText(a.getString(R.styleable.TopBottomTextView_topText));
        bottomView.setText(a.getString(R.styleable.TopBottomTextView_bottomText));
        // recycle releases the attribute array and must follow the last read.
        a.recycle();
    }

    public void setTopText(String text) {
        topView.setText(text);
    }

    public void setBottomText(String text) {
        bottomView.setText(text);
    }
}
