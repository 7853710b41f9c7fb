/*
 * Drives a shared title bar layout found in the host's views: a left button or text, a title, a
 * right button or text, and a search box. initViews looks up every part by a fixed id while the
 * constructor runs, so the host's layout must contain them by then. On each side, the setters
 * switch between icon and text by showing one view and hiding the other.
 */
package com.fenrora.cellar.module;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.base.BaseFragment;
import com.fenrora.cellar.util.DensityUtils;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.manager.ImageLoader;
import com.dradetro.app.R;

/**
 * TitleBar，操作一组（设置icon，标题，点击事件）
 */
public class TitleBar extends HostHelper {
    private View titleBarLayout;
    
    private ImageView leftButton, rightButton;
    private TextView leftText, rightText, titleText;
    private EditText searchEditText;
    private LinearLayout leftLayout, searchLayout;
    private RelativeLayout rightLayout;
    
    public TitleBar(BusinessBaseActivity activity) {
        super(activity);
    }
    
    public TitleBar(BaseFragment fragment) {
        super(fragment);
    }
    
    @Override
    protected void initViews() {
        // Each lookup goes through HostHelper.findView. An id missing from the layout leaves its
        // field null, and the listener calls at the end need leftButton and leftText to be
        // present.
        titleBarLayout = findView(R.id.comment_title_bar_layout);
        
        leftButton = findView(R.id.left_btn);
        leftText = findView(R.id.left_text);
        titleText = findView(R.id.title_show);
        
        rightButton = findView(R.id.right_btn);
        rightText = findView(R.id.right_text);
        
        leftLayout = findView(R.id.left_layout);
        
        searchLayout = findView(R.id.title_bar_search_layout);
        
        searchEditText = findView(R.id.title_bar_search_et);
        
        rightLayout = findView(R.id.right_layout);
        
        // By default both left views close the host; setLeftClickListener later replaces this on
        // leftButton, leftText and leftLayout.
        CloseHostClickListener clickListener = new CloseHostClickListener(this);
        leftButton.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
    }
    
    /**
     * 显示搜索框
     * */
    public void showSearchBox(int leftMargin, int rightMargin) {
        // Weight 1 lets the search box take the row's spare width; both sides are used as pixel
        // margins unchanged, while top and bottom get 8dp converted to px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(leftMargin, DensityUtils.dipToPx(8), rightMargin, DensityUtils.dipToPx(8));
        searchLayout.setLayoutParams(params);
        searchLayout.setVisibility(View.VISIBLE);
        // The title is set GONE so the search box takes its place. setTitle changes only the text,
        // so the title stays hidden after this.
        titleText.setVisibility(View.GONE);
    }
    
    /**
     * 设置搜索框只为只读
     */
    public void setSearchReadOnly() {
        // With no focus the field cannot be typed into, so a tap only reaches the listener from
        // setSearchClickListener.
        searchEditText.setFocusable(false);
        searchEditText.setFocusableInTouchMode(false);
    }
    
    public void setSearchEditorActionListener(TextView.OnEditorActionListener l) {
        searchEditText.setOnEditorActionListener(l);
    }
    
    public void setSearchClickListener(View.OnClickListener l) {
        searchEditText.setOnClickListener(l);
    }
    
    public void setBackgroundColorRes(@ColorRes int colorRes) {
        // Takes a color resource id and resolves it. setBackgroundColor below takes the ARGB value
        // itself, so passing an id there would paint the id's number as a color.
        titleBarLayout.setBackgroundColor(getResources().getColor(colorRes));
    }
    
    public void setBackgroundColor(int color) {
        titleBarLayout.setBackgroundColor(color);
    }
    
    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }
    
    public void setTitleResId(int resId) {
        setTitle(getString(resId));
    }
    
    public void setTitle(String title) {
        // An empty title is ignored, and the previous text stays.
        if (TextUtils.isNotEmpty(title)) {
            titleText.setText(title);
        }
    }
    
    public void showRightButton() {
        // Shows both the icon and the text, unlike setRightIconRes and setRightText, which show
        // one and hide the other.
        rightButton.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
    }
    
    public void hideLeftLayout() {
        // GONE removes the whole left side from layout, while hideLeftButton uses INVISIBLE and
        // keeps the button's space.
        leftLayout.setVisibility(View.GONE);
    }
    
    public void hideLeftButton() {
        leftButton.setVisibility(View.INVISIBLE);
    }
    
    public void hideRightButton() {
        rightButton.setVisibility(View.INVISIBLE);
    }
    
    public void hideRightLayout() {
        rightLayout.setVisibility(View.GONE);
    }
    
    public void setLeftIconRes(int iconRes) {
        leftButton.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        leftButton.setImageResource(iconRes);
    }
    
    public void setLeftIcon(Drawable drawable) {
        leftButton.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        leftButton.setImageDrawable(drawable);
    }
    
    public void setLeftIconUrl(String url) {
        // Stretches the loaded image over a fixed 40dp square. While loading, the
        // ScaleRestoringListener behind displayDefaultImage switches to CENTER_INSIDE and then
        // puts FIT_XY back. Unlike setLeftIconRes, this does not change which of leftButton and
        // leftText is visible.
        leftButton.setScaleType(ImageView.ScaleType.FIT_XY);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DensityUtils.dipToPx(40), DensityUtils.dipToPx(40));
        leftButton.setLayoutParams(params);
        ImageLoader.getInstance().displayDefaultImage(leftButton, url);
    }
    
    public void setLeftClickListener(View.OnClickListener l) {
        // Sets the listener on leftLayout as well as on both left views, replacing the default set
        // in initViews.
        leftLayout.setOnClickListener(l);
        leftButton.setOnClickListener(l);
        leftText.setOnClickListener(l);
    }
    
    public void setLeftTextRes(int resId) {
        setLeftText(getString(resId));
    }
    
    public void setLeftText(String text) {
        // Empty text is ignored. Otherwise the text replaces the icon on the left side.
        if (TextUtils.isNotEmpty(text)) {
            leftButton.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            leftText.setText(text);
        }
    }
    
    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }
    
    public void setLeftButtonBackgroundRes(@DrawableRes int resId) {
        leftButton.setBackgroundResource(resId);
    }
    
    public void setRightButtonBackgroundRes(@DrawableRes int resId) {
        rightButton.setBackgroundResource(resId);
    }
    
    public void setRightClickListener(View.OnClickListener l) {
        // Only the button and the text get the listener; rightLayout itself is not given it.
        rightButton.setOnClickListener(l);
        rightText.setOnClickListener(l);
    }
    
    public void setRightTextRes(int resId) {
        setRightText(getString(resId));
    }
    
    public void setRightText(String str) {
        if (TextUtils.isNotEmpty(str)) {
            rightButton.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(str);
        }
    }
    
    public void setRightTextSize(int textSize) {
        // With one argument, TextView.setTextSize reads the value as scaled pixels (sp).
        rightText.setTextSize(textSize);
    }
    
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }
    
    public void setRightIconRes(int iconRes) {
        rightButton.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightButton.setImageResource(iconRes);
    }
    
    public void setRightIcon(Drawable drawable) {
        rightButton.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightButton.setImageDrawable(drawable);
    }
    
    public void hideTitleBar() {
        titleBarLayout.setVisibility(View.GONE);
    }
    
    public void showTitleBar() {
        titleBarLayout.setVisibility(View.VISIBLE);
    }
    
    public String getSearchText() {
        // Converts the field's editable text to a String snapshot.
        return searchEditText.getText().toString();
    }
    
    public void setSearchText(String text) {
        searchEditText.setText(text);
    }
    
    public void showBackButton() {
        // Only makes leftButton visible; leftText and leftLayout keep their current visibility.
        leftButton.setVisibility(View.VISIBLE);
    }
    
    /** Drops the bar's elevation, so it casts no shadow on the content below. */
    public void hideShadow() {
        // View.setElevation exists from API level 21 on.
        titleBarLayout.setElevation(0);
    }
    
    /** The right-hand text view, which takes a text and compound drawables. */
    public TextView getRightText() {
        return rightText;
    }
    
    public interface Callback {
        public void onAction();
    }
}
