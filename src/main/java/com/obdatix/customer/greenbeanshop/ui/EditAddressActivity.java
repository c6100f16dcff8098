/*
 * Lets the user create or edit a shipping address. The form collects name, phone, street detail
 * and a region chosen from a province, city and county picker. Input is validated, shown in a
 * confirmation dialog, and then passed to presenter.saveAdds. Presenter callbacks drive the rest:
 * showAddress fills the form from a loaded address, showProvince data opens the picker through
 * showAddressPicker, and showSuccess either submits a daily-lottery address request (when rewardId
 * is positive) or finishes with result code 200 carrying "address_id". The fields region,
 * provinceId, cityId and countyId are shared by the picker, the loaded address and both save
 * paths. areaDisplay only feeds the confirmation dialog.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryAddressDetail;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.school.ui.dialog.NormalDialog;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import bririvio.contract.AddressContract;
import app.bririvio.item.FixedTagItem;
import app.bririvio.presenter.AddressEditPresenter;
import app.dialog.bottomlist.CommonDialog;
import app.tracking.ClickTracker;
import app.eventbus.EventBusHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@Route(path = "/shop/edit/address")
public class EditAddressActivity extends AbsBackActivity<AddressContract.AddressPresenter> implements AddressContract.AddressView {

    /**
     * Built lazily on the first showAddressPicker call and reused afterwards, so the province list
     * is read only once.
     */
    public AddressPicker addressPicker;
    public TextView nameText;
    public TextView phoneText;
    public TextView areaText;
    public EditText addressText;
    public Button saveButton;
    /**
     * Full concatenated region name. It is sent to saveAdds and is the last field checkInput
     * requires; it is set only by the picker or by showAddress.
     */
    public String region;
    /**
     * Stays 0 until an address is loaded or saved. For a new address, the "" + addressId passed to
     * saveAdds is therefore the string "0".
     */
    public long addressId;
    public String provinceId;
    public String cityId;
    public String countyId;
    public static final String TAG = EditAddressActivity.class.getSimpleName();
    /**
     * Short, hyphen-joined region text, such as "广东-深圳-南山区". The confirmation dialog prefers it
     * over region.
     */
    public String areaDisplay;
    /**
     * Read from the intent. It picks the theme button backgrounds here and skips the red styling
     * in both dialogs.
     */
    public boolean isFromSign = false;
    /**
     * A value above 0 sends showSuccess down the lottery-address path instead of finishing
     * directly.
     */
    public long rewardId;
    /**
     * Stays null unless the intent carries a nonzero "orderId" long, which is then stored as its
     * decimal string.
     */
    public String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_add_address;
    }

    @Override
    public void initView() {
        // The mode comes from an int extra keyed by this class's simple name. 0 means add, 2 means
        // view or use, and any other value, including the missing-extra default of -1, means edit.
        int mType = getIntent().getIntExtra(TAG, -1);
        if (mType == 0) {
            setTitle("添加收货地址");
        } else if (mType == 2) {
            setTitle("收货地址");
        } else {
            setTitle("修改收货地址");
        }
        isFromSign = getIntent().getBooleanExtra("isFromSign", false);
        rewardId = getIntent().getLongExtra("rewardId", 0);
        if (0 != getIntent().getLongExtra("orderId", 0)) {
            this.orderId = Long.toString(getIntent().getLongExtra("orderId", 0));
        }
        // The presenter is built with the mode before presenter.fetchAdds and the click listeners
        // below use it.
        new AddressEditPresenter(this, mType);
        addressText = (EditText) findViewById(R.id.address_detail);
        saveButton = (Button) findViewById(R.id.bt_save);
        nameText = (TextView) findViewById(R.id.name);
        phoneText = (TextView) findViewById(R.id.phone);
        areaText = (TextView) findViewById(R.id.select_area);
        List<Province> mProvince = new ArrayList<>();
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The province list is requested from the presenter, which is expected to answer
                // through showAddressPicker.
                presenter.getProvince();
            }
        });
        // Only add mode (0) skips loading an existing address. Every other mode fetches one to
        // prefill the form.
        if (mType != 0) {
            presenter.fetchAdds();
        }
        if (isFromSign) {
            saveButton.setBackgroundResource(R.drawable.qts_theme_btn_bg_shape);
        } else {
            saveButton.setBackgroundResource(R.drawable.meldelio_ui_button_bg);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The confirmation dialog opens only after every field passes validation.
                if (checkInput())
                    showConfirmDialog();
            }
        });
    }

    @Override
    public void commitAddressSuccess() {
        // Posts a FixedTagItem on the shared event bus before closing, so other listeners can
        // react to the committed address.
        EventBusHolder.getEventBus().post(new FixedTagItem());
        finish();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Lengths are String.length() counts, so a name may have at most 10 chars and the address at
     * most 50. Region is checked last, so a form with valid text still fails until the picker has
     * been used or an address has been loaded.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(nameText.getText().toString())) {
            ToastUtil2.showShortStr("收货人不能为空");
            return false;
        } else if (nameText.getText().toString().length() > 10) {
            ToastUtil2.showShortStr("收货人限10个字哦");
            return false;
        }else if (TextUtils.isEmpty(phoneText.getText().toString())) {
            ToastUtil2.showShortStr("手机号不能为空");
            return false;
        } else if (!StringUtil2.checkMobileNumberPower(phoneText.getText().toString())) {
            ToastUtil2.showShortStr("手机号格式错误");
            return false;
        } else if (TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtil2.showShortStr("地址不能为空");
            return false;
        } else if (addressText.getText().toString().length() > 50) {
            ToastUtil2.showShortStr("地址不能超过50字哦");
            return false;
        } else if (TextUtils.isEmpty(region)) {
            ToastUtil2.showShortStr("地区不能为空");
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void showAddressPicker(List<Province> provinceList) {
        // Once built, the picker is reused and the new provinceList is ignored. It is only shown
        // again if it is not already on screen.
        if (addressPicker != null) {
            if (!addressPicker.isShowing()) {
                addressPicker.show();
            }
        } else {
            ArrayList<Province> list = new ArrayList<>();
            // The picker is given a copy of the presenter's list as an ArrayList.
            list.addAll(provinceList);

            addressPicker = new AddressPicker(this, list);
            addressPicker.setSelectedTextColor(getResources().getColor(R.color.qts_ui_text_color));
            addressPicker.setCanLoop(false);//不开启循环滚动
            addressPicker.setHideProvince(false);//不隐藏省份
            addressPicker.setWheelModeEnable(false);
            addressPicker.setSubmitText("确定");
            addressPicker.setCancelText("取消");
            addressPicker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // A missing level stores "" rather than null, so saveAdds always receives
                    // non-null ids after a pick.
                    provinceId = province == null ? "" : province.getAreaId();
                    cityId = city == null ? "" : city.getAreaId();
                    countyId = county == null ? "" : county.getAreaId();
                    region = buildAreaName(province, city, county);
                    areaText.setText(region);
                }
            });
            addressPicker.show();
        }
    }

    /**
     * Builds two strings together. The full name is returned for region, while the short form with
     * "省" and "市" suffixes stripped goes to areaDisplay. For example, 广东省, 深圳市 and 南山区 give
     * "广东省深圳市南山区" and "广东-深圳-南山区".
     */
    private String buildAreaName(Province province, City city, County county) {
        StringBuilder oByName = new StringBuilder();
        StringBuilder oByNameShort = new StringBuilder();
        if (null != province) {
            oByName.append(province.getAreaName());
            if (!TextUtils.isEmpty(province.getAreaName()))
                oByNameShort.append(stripSuffix(province.getAreaName(), "省"));
        }

        if (null != city) {
            oByName.append(city.getAreaName());
            if (!TextUtils.isEmpty(city.getAreaName()))
                oByNameShort.append("-" + stripSuffix(city.getAreaName(), "市"));
        }
        if (null != county) {
            oByName.append(county.getAreaName());
            if (!TextUtils.isEmpty(county.getAreaName()))
                oByNameShort.append("-" + county.getAreaName());
        }

        // areaDisplay keeps its previous value when every level name is empty.
        if (!TextUtils.isEmpty(oByNameShort.toString())) {
            areaDisplay = oByNameShort.toString();
        }
        return oByName.toString();
    }

    @Override
    public void showAddress(AddressDetailResp result) {
        if (null != result) {
            // A loaded address switches the page to "use this address" wording, whatever the
            // launch mode was.
            saveButton.setText("确认使用");
            setTitle("收货地址");
            addressText.setText(result.getAddress());
            nameText.setText(result.getConsigneeName());
            phoneText.setText(result.getTel());
            areaText.setText(result.getRegion());
            addressId = result.getAddressId();
            // The numeric ids are stored as decimal strings. AreaId fills cityId and townId fills
            // countyId.
            provinceId = Integer.toString(result.getProvinceId());
            cityId = Integer.toString(result.getAreaId());
            countyId = Integer.toString(result.getTownId());
            region = result.getRegion();
            if (!TextUtils.isEmpty(region)){
                // The short form is derived by turning each "省" and "市" into "-". For example,
                // "广东省深圳市南山区" becomes "广东-深圳-南山区".
                areaDisplay = region.replace("省","-").replace("市","-");
            }
        }
    }

    @Override
    public void showSuccess(AddressDetailResp result) {
            if (null != result) {
                // The saved id is stored first, so that finishWithResult below returns it.
                addressId = result.getAddressId();
            }
        if (rewardId>0){
            // A null response falls back to the form's name, address, tel and region.
            DailyLotteryAddressDetail request = new DailyLotteryAddressDetail(null != result ? result : new AddressDetailResp());
            // Consignee and address are copied from the form only when there is no response.
            // Mobile and region fall back to the form whenever the response lacks them.
            request.setRewardId(rewardId);
            if (null == result) {
                request.setConsignee(nameText.getText() + "");
                request.setAddress(addressText.getText() + "");
            }
            if(null == result || TextUtils.isEmpty(result.getTel())){
                request.setMobile(phoneText.getText()+"");
            }else {
                request.setMobile(result.getTel());
            }

            if(null == result || TextUtils.isEmpty(result.getRegion())){
                request.setRegion(region);
            }else {
                request.setRegion(result.getRegion());
            }
            // The lottery path ends in the presenter rather than finishing here.
            presenter.commitDailyLotteryAddress(request);
        }else {
            ToastUtil2.showShortStr("操作成功");
            finishWithResult();
        }

    }

    /**
     * Returns the current addressId under "address_id" with result code 200, not RESULT_OK, so
     * callers must match on 200.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("address_id", addressId);
        setResult(200, intent);
        finish();
    }

    private void showConfirmDialog() {
        final NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setText("确认收货信息", "返回修改", "确认信息");
        // The first listener ("返回修改") only closes the dialog so the user can keep editing. The
        // second one closes it and saves.
        normalDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                dialog.dismiss();
                presenter.saveAdds("" + addressId, nameText.getText().toString(),
                        phoneText.getText().toString(), provinceId, cityId,
                        countyId, region, addressText.getText().toString(),orderId);
            }
        });
        RelativeLayout relativeLayoutt = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_address_detail, null, false);
        ((TextView) relativeLayoutt.findViewById(R.id.tvName)).setText(nameText.getText());
        ((TextView) relativeLayoutt.findViewById(R.id.tvMobile)).setText(phoneText.getText());
        TextView textView = (TextView) relativeLayoutt.findViewById(R.id.tvArea);
        // The area line falls back to the full region when no short form was built.
        if (null != areaDisplay && !TextUtils.isEmpty(areaDisplay.toString())) {

            textView.setText(areaDisplay.toString());

        } else {
            textView.setText(region);
        }
        ((TextView) relativeLayoutt.findViewById(R.id.tvAddress)).setText(addressText.getText());
        normalDialog.setCustomView(relativeLayoutt);

        // Outside the sign flow, both buttons get the red stroke and fill with matching text
        // colors.
        if (!isFromSign) {
            normalDialog.setBtnBackground(R.drawable.meldelio_red_stroke, R.drawable.meldelio_button_pay_red);
            normalDialog.setBtnTextColor(ContextCompat.getColor(this, R.color.meldelio_fa5555)
                    , ContextCompat.getColor(this, R.color.white));
        }
        if (!normalDialog.isShowing()) {
            normalDialog.show();
        }
    }

    /**
     * Removes the suffix only when the string ends with it. For example, "深圳市" becomes "深圳", while
     * "北京" is returned unchanged. Because of the endsWith check, lastIndexOf finds the trailing
     * occurrence, so an earlier match inside the name is left alone.
     */
    private String stripSuffix(String source, String suffix) {
        if (!source.endsWith(suffix)) {
            return source;
        }
        int suffixIndex = source.lastIndexOf(suffix);
        if (suffixIndex < 0) {
            return source;
        } else {
            return source.substring(0, suffixIndex);
        }
    }

    /**
     * Instead of leaving right away, this asks whether to save. "不保存" finishes with the current
     * addressId, and "保存" saves only when checkInput passes.
     */
    @Override
    public void onBackPressed() {
        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(this)
                .withContent("是否保存本次修改结果")
                .withNegative("不保存")
                .withPositive("保存")
                .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                        dialog.dismiss();
                        // The discard choice still returns result 200 with whatever addressId is
                        // held, which is 0 if nothing was loaded or saved.
                        finishWithResult();
                    }
                })
                .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                        if (checkInput())
                            presenter.saveAdds(addressId + "", nameText.getText().toString(),
                                    phoneText.getText().toString(), provinceId, cityId,
                                    countyId, region, addressText.getText().toString(),orderId);
                    }
                });
        // The red styling is applied only outside the sign flow, in the same way as the
        // confirmation dialog.
        if (!isFromSign) {
            commonDialogBuilder.withPositiveBackground(R.drawable.meldelio_button_pay_red)
                    .withNegativeColorInt(ContextCompat.getColor(this, R.color.meldelio_fa5555))
                    .withNegativeBackground(R.drawable.meldelio_red_stroke);
        }
        commonDialogBuilder.show();
    }
}
