/*
 * Builds a form row in code: six children are added left to right, then the rowType attribute
 * picks which one stretches and which stay hidden. Setters and getters reach the inner views
 * directly, so callers must use the ones that match the row's type.
 */
package com.fenrora.cellar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.app.R;
import com.fenrora.cellar.util.DensityUtils;

/**
 * 设置/表单的一行：标签、附加说明，以及按 app:rowType 显示的值文字(text)、输入框(edit)或勾选框(check)，
 * app:showArrow 时末尾显示箭头。属性：app:label, app:value, app:hint, app:rowType, app:showArrow。
 */
public class RowView extends LinearLayout {
    /**
     * Any other rowType value, including the default 0, gives a plain text row.
     */
    private static final int TYPE_EDIT = 1;
    private static final int TYPE_CHECK = 2;

    private final TextView labelView;
    private final TextView subTextView;
    private final TextView valueView;
    private final EditText editText;
    private final CheckBox checkBox;

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(DensityUtils.dipToPx(48));
        // Children are added in this order: label, sub text, value text, input, check box, arrow;
        // that order is their on-screen order.
        labelView = addText(R.color.row_label, 15);
        subTextView = addText(R.color.row_sub, 12);
        valueView = addText(R.color.row_value, 14);
        valueView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(14);
        addView(editText);
        checkBox = new CheckBox(context);
        addView(checkBox);
        TextView arrowView = addText(R.color.row_sub, 18);
        arrowView.setText("›");

        // The hint goes to both the value text and the input, so it shows on whichever of them is
        // visible.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RowView);
        labelView.setText(a.getString(R.styleable.RowView_label));
        valueView.setText(a.getString(R.styleable.RowView_value));
        valueView.setHint(a.getString(R.styleable.RowView_hint));
        editText.setHint(a.getString(R.styleable.RowView_hint));
        int type = a.getInt(R.styleable.RowView_rowType, 0);
        arrowView.setVisibility(a.getBoolean(R.styleable.RowView_showArrow, false) ? VISIBLE : GONE);
        // recycle must come after the last read from a.
        a.recycle();

        // The widest part fills the row: the value text, the input box or, for a check row, the
        // sub text (so the box sits at the end).
        View filler = type == TYPE_EDIT ? editText : type == TYPE_CHECK ? subTextView : valueView;
        // Zero width with weight 1 gives this child all the space the other children leave.
        filler.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        valueView.setVisibility(type != TYPE_EDIT && type != TYPE_CHECK ? VISIBLE : GONE);
        editText.setVisibility(type == TYPE_EDIT ? VISIBLE : GONE);
        checkBox.setVisibility(type == TYPE_CHECK ? VISIBLE : GONE);
        // The sub text starts hidden outside check rows, but setSubText shows it in any row type.
        subTextView.setVisibility(type == TYPE_CHECK ? VISIBLE : GONE);
    }

    private TextView addText(int colorRes, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextColor(getResources().getColor(colorRes));
        view.setTextSize(sizeSp);
        view.setPadding(0, 0, DensityUtils.dipToPx(8), 0);
        addView(view);
        return view;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setSubText(String text) {
        subTextView.setText(text);
        subTextView.setVisibility(VISIBLE);
    }

    /** The value: in an edit row the input box (MeActivity edits through it), else the value text. */
    public TextView getValueView() {
        // Chosen by visibility, so only an edit row returns the EditText; both views are
        // TextViews.
        return editText.getVisibility() == VISIBLE ? editText : valueView;
    }

    public void setValueText(String value) {
        // Writes the value text, which is hidden in edit and check rows.
        valueView.setText(value);
    }

    public String getValueText() {
        // Reads the value text even in an edit row; typed input is read through getEditText or
        // getValueView.
        return valueView.getText().toString();
    }

    /** Takes a colour resource id. */
    public void setValueColor(int colorRes) {
        valueView.setTextColor(getResources().getColor(colorRes));
    }

    public EditText getEditText() {
        return editText;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        // Changing the state this way also runs the listener set with setOnCheckedChangeListener
        // when the state actually changes.
        checkBox.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }
}
