/*
 * Form for adding or editing a delivery address: name, phone, street detail, and a province, city
 * and district taken from a region dialog. onCreate reads an optional "address" extra. If one is
 * present, the fields are filled from it and saving updates that record. If not, a location client
 * starts and a network fix fills the street field. Save in the title bar checks the fields in a
 * fixed order and then sends an add or update request. The contact button fills the name and phone
 * from the device contacts.
 */
package com.fenrora.cellar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenrora.cellar.base.BusinessBaseActivity;
import com.fenrora.cellar.bean.businessbean.AddressItemBean;
import com.fenrora.cellar.manager.CellarApi;
import com.fenrora.cellar.manager.Router;
import com.fenrora.cellar.view.RegionPickerDialog;
import com.dradetro.app.R;

import java.util.List;

@ContentView(R.layout.addressadd)
public class AddressMgActivity extends BusinessBaseActivity {

    public static final int REQUEST_CODE=9;

    @ViewInject(R.id.user)
    EditText nameEdit;
    @ViewInject(R.id.phone)
    EditText phoneEdit;
    @ViewInject(R.id.address)
    EditText addressEdit;
    @ViewInject(R.id.sheng)
    TextView provinceText;
    @ViewInject(R.id.city)
    TextView cityText;
    @ViewInject(R.id.dis)
    TextView districtText;

    /**
     * Holds the address being edited, or null in add mode; saveAddress uses it to choose update
     * over add and to copy the id.
     */
    private AddressItemBean addressItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitleBar();
        getTitleBar().setTitle("添加收件地址");
        getTitleBar().setRightText("保存");
        getTitleBar().setRightClickListener(new SaveClickListener(this));
        getTitleBar().setLeftClickListener(new BackClickListener(this));
        // A missing extra casts to null, which puts the screen in add mode.
        addressItem=(AddressItemBean)this.getExtra("address");
        if(addressItem==null)
        {
            // Location starts only for a new address, so a fix never overwrites the street of an
            // address being edited.
            this.startLocation();
        }
        else
        {
            nameEdit.setText(addressItem.getUser());
            phoneEdit.setText(addressItem.getPhone());
            addressEdit.setText(addressItem.getAddress());
            provinceText.setText(addressItem.getProvince());
            cityText.setText(addressItem.getCity());
            districtText.setText(addressItem.getDistrict());
        }

    }

    @Override
    public void initView() {
        super.initView();
    }


    //定位服务
    public LocationClient locationClient = null;
    /**
     * This is created as a field so the same instance exists before startLocation registers it and
     * is still there when onDestroy unregisters it.
     */
    public com.baidu.location.BDLocationListener locationListener = new AddressMgActivity.LocationLogger();
    private void startLocation(){
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        // The options are set on this object first and then handed to the client with setLocOption
        // before start().
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.a(0);
        option.a(true);
        option.b(true);
        option.c(true);
        option.e(true);
        option.f(true);
        option.i(false);
        option.h(false);
        option.j(false);
        locationClient.setLocOption(option);
        locationClient.start();

    }

    @Override
    protected void onDestroy() {
        // The client started in add mode is stopped with the screen, so no result reaches its views.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Receives each fix and writes a multi-line summary of it to the log. The branch depends on
     * the location type: a GPS fix adds speed, satellites, altitude, direction and address; a
     * network fix adds address and operator; the other types add only a description.
     */
    public class LocationLogger implements com.baidu.location.BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // This is the only place a fix reaches the form, so a GPS fix's address string is
                // logged but never shown.
                addressEdit.setText(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            // The point-of-interest list can be null, and then neither a count nor any entries are
            // logged.
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.a() + " " + p.c() + " " + p.getRank());
                }
            }

            LogUtils.i(sb.toString());

        }
    }


    @Override
    public void loadData() {
        super.loadData();

    }

    /**
     * Checks the six fields in the order name, phone, street, province, city, district. The first
     * empty one shows its toast and nothing is sent. For example, with a name but no phone, only
     * the phone prompt appears, even if the street is also blank.
     */
    final void saveAddress(){
       if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(nameEdit.getText().toString())){
          this.showToast("请输入昵称");
       }
       else if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(phoneEdit.getText().toString())){
         this.showToast("请输入电话号码");
      }
      else if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(addressEdit.getText().toString()))
       {
           this.showToast("请输入详细地址");
       }
       else  if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(provinceText.getText().toString()))
       {
           this.showToast("省不能空");
       }
       else if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(cityText.getText().toString()))
       {
           this.showToast("城市不能空");
       }
         else if(!com.fenrora.cellar.util.TextUtils.isNotEmpty(districtText.getText().toString()))
       {
           this.showToast("区域不能空");
       }
       else
       {
           // A new bean is built from the form. The default flag is always false, so saving from
           // this screen never marks an address as the default.
           AddressItemBean item=new AddressItemBean();
           item.setUser(nameEdit.getText().toString());
           item.setAddress(addressEdit.getText().toString());
           item.setPhone(phoneEdit.getText().toString());
           item.setCity(cityText.getText().toString());
           item.setProvince(provinceText.getText().toString());
           item.setDistrict(districtText.getText().toString());
           item.setDefault_flag(false);

          if(addressItem!=null)
          {
              // Reusing the loaded id makes this an update of that record rather than a second,
              // new address.
              item.setId(addressItem.getId());
              CellarApi.updateAddress(item,new AddressSavedCallback(this));
          }
          else  CellarApi.addAddress(item,new AddressSavedCallback(this));
       }


    }


    @OnClick(R.id.area)
    private void onRegionClick(View v){
        // The dialog reports the chosen region through a callback that is given this activity.
        RegionPickerDialog dialog=new RegionPickerDialog(this,new RegionSelectCallback(this));
        dialog.show();
    }


    @OnClick(R.id.pick_contact)
    private  void  onPickContactClick(View v){
        Router.getInstance().pickContact();
    }


    @Override
    protected void  onActivityResult (int requestCode, int resultCode, Intent data)	{
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is handled as the contact pick; any other code falls through with no
        // effect here.
        switch (requestCode){
            case 0:
                if(data!=null) {
                    Uri uri = data.getData();
                    // The picked contact's URI supplies the display name and contact id from the
                    // first row of the result.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();
                    String contact = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    this.nameEdit.setText(contact);
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    // The second query returns every phone row whose CONTACT_ID equals that id.
                    Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    while (phone.moveToNext()) {
                        // Dashes and spaces are stripped, so "12-34 56" becomes "123456". When a
                        // contact has several numbers, the loop sets each in turn and the last
                        // row's number is the one left in the field.
                        String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("-", "").replaceAll(" ", "");
                        this.phoneEdit.setText(phoneNumber);
                    }
                    phone.close();
                    cursor.close();
                }
                break;
        }
    }

}
