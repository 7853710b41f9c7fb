/*
 * Return request form for one order line, also used to edit the shipping details of a return
 * already waiting. onCreate takes the line from the "good_item" extra and starts loading the
 * return info: consignee, terms, and the reason and courier lists. When the line's state is
 * waiting_return, it also prefills the title, tracking number, courier, reason, remarks and photo.
 * Reason and courier are chosen in ReturnReasonActivity and come back through onActivityResult, as
 * does a photo from the album or camera. Submit checks reason, courier, tracking number and the
 * agreement box, then sends them with the remarks and photo file.
 */
package com.fenrora.cellar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.OrderDetailBean;
import com.fenrora.cellar.bean.businessbean.ReturnInfoBean;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.util.AppUtil;
import com.fenrora.cellar.util.FileUtils;
import com.fenrora.cellar.util.TextUtils;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.ImageLoader;
import com.fenrora.cellar.manager.PhotoPicker;
import com.fenrora.cellar.view.AlertDialogs;
import com.dradetro.app.R;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 申请退货/编辑退货物流
 */
@ContentView(R.layout.activity_applyreturn)
public class ApplyReturnActivity extends BusinessBaseActivity {
    public static final String EXTRA_GOOD_ITEM = "good_item";
    public static final String STATE_WAITING_RETURN = "waiting_return";

    /**
     * This extra is required, because onCreate and loadData both read it directly.
     */
    private OrderDetailBean.ItemInfoEntity itemInfo;// 物品信息
    /**
     * Read by fillReturnInfo and by the terms, reason and courier handlers, so those need the
     * loaded info in place.
     */
    ReturnInfoBean returnInfo;//退货信息

    @ViewInject(R.id.consigneeTV)
    TextView consigneeText;// 收货人
    @ViewInject(R.id.phoneTV)
    TextView phoneText;//收货人电话
    @ViewInject(R.id.addressTV)
    TextView addressText;//收货人地址
    @ViewInject(R.id.reasonRL)
    RelativeLayout reasonLayout;//退货原因
    @ViewInject(R.id.expressRL)
    RelativeLayout expressLayout;//快递公司
    @ViewInject(R.id.reasonTV)
    TextView reasonText;//退货原因
    @ViewInject(R.id.expressTV)
    TextView expressText;//快递公司
    @ViewInject(R.id.shipCodeET)
    EditText shipCodeEdit;//退货快递单号
    @ViewInject(R.id.explainET)
    EditText explainEdit;// 退货说明
    @ViewInject(R.id.submitBtn)
    Button submitButton;//提交按钮
    @ViewInject(R.id.img)
    ImageView photoImage;//照片
    @ViewInject(R.id.checkbox)
    CheckBox agreeCheckBox;//勾选同意按钮

    /**
     * These hold codes sent to the server, not display text; an empty string means nothing is
     * chosen yet, and that blocks submit.
     */
    private String reasonValue = "";//退货原因
    private String expressValue = ""; //快递公司

    private PhotoPicker photoPicker;
    /**
     * Stays null until a photo is picked, and is passed to submitReturn in either case.
     */
    private File photoFile;//图片文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("申请退货");

        itemInfo = (OrderDetailBean.ItemInfoEntity) getIntent().getSerializableExtra(EXTRA_GOOD_ITEM);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        loadData();
        if (savedInstanceState != null) {
            // Recreated while the camera was open: the picker again knows the file it writes to.
            photoPicker = new PhotoPicker(this, (File) savedInstanceState.getSerializable("photo_file"));
        }

        if (STATE_WAITING_RETURN.equals(itemInfo.getState())) {
            getTitleBar().setTitle("编辑退货物流");
            shipCodeEdit.setText(itemInfo.getReturned_code());
            // Appending "" turns the stored courier value into the string kept in expressValue.
            expressValue = itemInfo.getReturned_company() + "";
            expressText.setText(itemInfo.getExpress_company());

            // In edit mode, reason and courier start out already chosen, so submitting again needs
            // only the tracking number and the agreement box.
            reasonValue = itemInfo.getReturned_cause();
            reasonText.setText(itemInfo.getReturned_cause_text());
            explainEdit.setText(itemInfo.getReturned_remarks());

            if (TextUtils.isNotEmpty(itemInfo.getReturned_photo())) {
                ImageLoader.getInstance().displayDefaultImage(photoImage, ApiEndpoints.resolveUrl(itemInfo.getReturned_photo()));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker exists only after the photo area has been tapped. Its file is saved so that a
        // camera result arriving after the activity is recreated still finds the image.
        if (photoPicker != null) {
            outState.putSerializable("photo_file", photoPicker.getPhotoFile());
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The line id is sent as a string.
        CellarApi.loadReturnInfo(itemInfo.getLine_id() + "", new LoadReturnInfoCallback(this));
    }

    /**
     * Copies the consignee's name, phone and address into the header; returnInfo must already be
     * set when this runs.
     */
    final void fillReturnInfo() {
        consigneeText.setText(returnInfo.getContact());
        phoneText.setText(returnInfo.getPhone());
        addressText.setText(returnInfo.getAddress());
    }

    @OnClick(R.id.submitBtn)
    private void onSubmitClick(View view) {
        if (!TextUtils.isNotEmpty(reasonValue)) {
            AppUtil.showToast("请选择退货原因");
        } else if (!TextUtils.isNotEmpty(expressValue)) {
            AppUtil.showToast("请选择退货物流");
        } else if (!TextUtils.isNotEmpty(shipCodeEdit.getText().toString())) {
            AppUtil.showToast("请输入运单号");
        } else if (!agreeCheckBox.isChecked()) {
            AppUtil.showToast("请同意条款");
        } else {
            // photoFile is null here if no photo was chosen.
            CellarApi.submitReturn(itemInfo.getLine_id() + "", reasonValue, expressValue, shipCodeEdit.getText().toString(), explainEdit.getText().toString(), photoFile, new SubmitReturnCallback(this));
        }
    }

    @OnClick(R.id.photoFL)
    private void onPhotoClick(View view) {
        // The picker is created once and reused, so the camera file stays the same between
        // showPicker and the result.
        if (photoPicker == null) {
            photoPicker = new PhotoPicker(this);
        }
        photoPicker.showPicker();
    }

    //勾选同意按钮
    @OnClick(R.id.agreeLL)
    private void onAgreeClick(View view) {
        // Tapping anywhere on the row flips the box, not just tapping the box itself.
        boolean isChecked = agreeCheckBox.isChecked();
        agreeCheckBox.setChecked(!isChecked);
    }

    @OnClick(R.id.termsTV)
    private void onTermsClick(View view) {
        AlertDialogs.show("退货条款", returnInfo.getTerms(), null, false, true);
    }

    @OnClick(R.id.reasonRL)
    private void onReasonClick(View view) {
        // Both pickers open the same screen with request 0. The "isReason" extra tells that
        // screen, and later onActivityResult, which list is in use. The current choice is passed
        // as selectStr.
        if (TextUtils.isNotEmpty(returnInfo.getCause()))//退货原因
        {
            Intent intent = new Intent(this, ReturnReasonActivity.class);
            intent.putExtra("valueList", (Serializable) returnInfo.getCause());
            intent.putExtra("isReason", true);
            intent.putExtra("selectStr", reasonValue);
            startActivityForResult(intent, 0);
        }
    }

    @OnClick(R.id.expressRL)
    private void onExpressClick(View view) {
        if (TextUtils.isNotEmpty(returnInfo.getExpress()))// 退货快递
        {
            Intent intent = new Intent(this, ReturnReasonActivity.class);
            intent.putExtra("valueList", (Serializable) returnInfo.getExpress());
            intent.putExtra("isReason", false);
            intent.putExtra("selectStr", expressValue);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reason picker answers with its own result code. RESULT_OK comes from photo picking:
        // the album copies a content URI into a new local image file, the camera takes the picker's
        // own file.
        if (resultCode == ReturnReasonActivity.requestCode) {
            // Reason entries hold the display text at index 0 and the value at index 1; courier
            // entries are the other way round, hence the different indexes below. For example,
            // reason entry ["damaged","3"] with selectStr "3" shows "damaged", while courier entry
            // ["7","Express"] with "7" shows "Express". If nothing matches, the old label stays.
            if (data.getBooleanExtra("isReason", false))//查找返回退货原因
            {
                reasonValue = data.getStringExtra("selectStr");
                for (List<String> entry : returnInfo.getCause()) {
                    if (entry.get(1).equals(reasonValue)) {
                        reasonText.setText(entry.get(0));
                    }
                }
            } else {
                expressValue = data.getStringExtra("selectStr");
                for (List<String> entry : returnInfo.getExpress()) {
                    if (entry.get(0).equals(expressValue)) {
                        expressText.setText(entry.get(1));
                    }
                }
            }
        } else if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_ALBUM: {
                    // The album image is copied into a new local file at a fresh path, so it can
                    // be kept and uploaded as a File.
                    String path = FileUtils.createImagePath();
                    FileUtils.copyUriToFile(path, data.getData());
                    photoFile = new File(path);
                }
                break;
                case PhotoPicker.REQUEST_CAMERA: {
                    photoFile = photoPicker.getPhotoFile();
                }
                break;
            }

            // Any other RESULT_OK request code leaves photoFile unchanged, and this line shows it
            // again.
            ImageLoader.getInstance().displayDefaultImage(photoImage, photoFile.getAbsolutePath());
        }
    }

}
