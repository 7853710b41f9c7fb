/*
 * Screen for viewing and editing the user's bank details. loadData requests the user record
 * through CellarApi, and showUserInfo fills the five rows from a record. The bank name and city
 * rows take input through click listeners on their value views. Save in the title bar sends a new
 * record holding only those five fields.
 */
package com.fenrora.cellar.activity;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.Userinfo;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.view.RowView;
import com.dradetro.app.R;

@ContentView(R.layout.bankinfo)
public class BankInfoActivity extends BusinessBaseActivity {

    @ViewInject(R.id.bank_account_name)
    RowView accountNameRow;

    @ViewInject(R.id.bank_account_no)
    RowView accountNoRow;

    @ViewInject(R.id.bank_branch_name)
    RowView branchNameRow;

    @ViewInject(R.id.bank_city)
    RowView cityRow;

    @ViewInject(R.id.bank_name)
    RowView bankNameRow;

    /**
     * Holds the last record passed to showUserInfo; saveBankInfo builds a fresh object instead of
     * changing this one.
     */
    private Userinfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle(this.getString(R.string.tab_text_mybank));
        getTitleBar().setRightText(getString(R.string.btn_text_save));
        getTitleBar().setRightClickListener(new SaveBankClickListener(this));
        this.initView();
        this.loadData();
    }


    @Override
    public void initView() {
        super.initView();
        // These two rows take a chosen value rather than typed text, so click listeners go on
        // their value views.
        bankNameRow.getValueView().setOnClickListener(new BankNameClickListener(this));
        cityRow.getValueView().setOnClickListener(new CityClickListener(this));
    }


    void showUserInfo(Userinfo user){
        userInfo=user;
        accountNameRow.getEditText().setText(user.getBank_account_name());
        accountNoRow.getEditText().setText(user.getBank_account_no());
        cityRow.setValueText(user.getBank_city());
        branchNameRow.getEditText().setText(user.getBank_branch_name());
        bankNameRow.setValueText(user.getBank_name());
    }

    @Override
    public void loadData() {
        super.loadData();
        CellarApi.loadUserInfo( new LoadBankInfoCallback(this));
    }


    final void saveBankInfo(){
        // Only the five bank fields are set on the record sent to updateBankInfo.
        Userinfo info=new Userinfo();
        info.setBank_account_name(accountNameRow.getEditText().getText().toString());
        info.setBank_account_no(accountNoRow.getEditText().getText().toString());
        info.setBank_branch_name(branchNameRow.getEditText().getText().toString());
        info.setBank_city(cityRow.getValueText());
        info.setBank_name(bankNameRow.getValueText());
        CellarApi.updateBankInfo(info,new SaveBankResultCallback(this));
    }

}
