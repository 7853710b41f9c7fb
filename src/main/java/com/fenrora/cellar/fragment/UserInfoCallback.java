/*
 * Applies the user center response to UserCenterFragment. It stores the response in
 * AppEnter.homeBean and fills the name, luck line and avatar. It rebuilds the card tags from
 * scratch, sets the wallet amount and ends the pull-to-refresh. The gold card is added before the
 * channel card, and a missing card adds nothing.
 */
package com.fenrora.cellar.fragment;

import android.view.View;

import com.fenrora.cellar.activity.JfActivity;
import com.fenrora.cellar.base.AppEnter;
import com.fenrora.cellar.bean.businessbean.HomeBean;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.http.ApiCallback;
import com.fenrora.cellar.http.ApiEndpoints;
import com.dradetro.app.R;

class UserInfoCallback extends ApiCallback<HomeBean> {

    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HomeBean data) {
        AppEnter.homeBean = data;
        fragment.nameView.setText(data.getUser().getNickname());
        // The luck line is the alias and the number joined by a colon; for example, alias "Lucky"
        // and number 7 give "Lucky:7".
        fragment.luckyView.setText(String.format("%s:%s",
        		data.getUser().getLuck_number_alias(), data.getUser()
                .getLuck_number()));
        ImageLoader.getInstance().displayImage(fragment.avatarView,
                ApiEndpoints.resolveUrl(data.getUser().getAvatar_url()),
                R.drawable.icon_headdef);
        // 显示标签
        if (fragment.tagContainer.getChildCount() > 0) {
            // Clearing first keeps repeated loads from stacking duplicate cards in the container.
            fragment.tagContainer.removeAllViews();
        }
        if (data.getGold() != null) {
            View goldView = fragment.createTagView(data.getGold(),
                    JfActivity.goldType);
            fragment.tagContainer.addView(goldView);
        }

        if (data.getChannel() != null) {
            View channelView = fragment.createTagView(data.getChannel(),
                    JfActivity.channelType);
            fragment.tagContainer.addView(channelView);
        }
        // 钱袋子数量
        fragment.beeWalletRow.setValueText(String.valueOf(data.getBee_wallet_amount()));
        fragment.finishRefresh();
    }
}
