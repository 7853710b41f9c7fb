package com.fenrora.cellar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 回到顶部按钮：点击时回调OnGoTopListener（按钮图样放在其中）
 */
public class GoTopFrameLayout extends FrameLayout {

    public interface OnGoTopListener {
        void onGoTop();
    }

    public GoTopFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGoTopListener(final OnGoTopListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoTop();
            }
        });
    }
}
