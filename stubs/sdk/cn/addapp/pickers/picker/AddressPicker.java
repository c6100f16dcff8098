// Stand-in for AndroidPicker's AddressPicker (not on Maven Central): a bottom dialog with linked province, city and county wheels that reports the pick on submit.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

public class AddressPicker {

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private final Dialog dialog;
    private final TextView cancelView;
    private final TextView submitView;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;
    private OnLinkageListener onLinkageListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        cancelView = new TextView(activity);
        submitView = new TextView(activity);
        cancelView.setText("Cancel");
        submitView.setText("OK");
        int padding = dp(12);
        cancelView.setPadding(padding, padding, padding, padding);
        submitView.setPadding(padding, padding, padding, padding);
        View space = new View(activity);
        bar.addView(cancelView);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submitView);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = new NumberPicker(activity);
        cityPicker = new NumberPicker(activity);
        countyPicker = new NumberPicker(activity);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, countyPicker}) {
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onLinkageListener != null) {
                    onLinkageListener.onAddressPicked(selectedProvince(), selectedCity(), selectedCounty());
                }
            }
        });
        fill(provincePicker, names(provinces));
        fillCities();
    }

    public void setSelectedTextColor(int color) {
        provincePicker.setTextColor(color);
        cityPicker.setTextColor(color);
        countyPicker.setTextColor(color);
    }

    public void setCanLoop(boolean canLoop) {
        provincePicker.setWrapSelectorWheel(canLoop);
        cityPicker.setWrapSelectorWheel(canLoop);
        countyPicker.setWrapSelectorWheel(canLoop);
    }

    public void setHideProvince(boolean hideProvince) {
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
    }

    /** The wheels are always shown as spinning wheels here. */
    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setSubmitText(CharSequence submitText) {
        submitView.setText(submitText);
    }

    public void setCancelText(CharSequence cancelText) {
        cancelView.setText(cancelText);
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        onLinkageListener = listener;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private Province selectedProvince() {
        return provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
    }

    private City selectedCity() {
        Province province = selectedProvince();
        return province == null || province.getCities().isEmpty() ? null : province.getCities().get(cityPicker.getValue());
    }

    private County selectedCounty() {
        City city = selectedCity();
        return city == null || city.getCounties().isEmpty() ? null : city.getCounties().get(countyPicker.getValue());
    }

    private void fillCities() {
        Province province = selectedProvince();
        List<String> names = new ArrayList<>();
        if (province != null) {
            for (City city : province.getCities()) {
                names.add(city.getAreaName());
            }
        }
        fill(cityPicker, names);
        fillCounties();
    }

    private void fillCounties() {
        City city = selectedCity();
        List<String> names = new ArrayList<>();
        if (city != null) {
            for (County county : city.getCounties()) {
                names.add(county.getAreaName());
            }
        }
        fill(countyPicker, names);
    }

    private static List<String> names(List<Province> provinces) {
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        return names;
    }

    /** An empty level shows one blank row and counts as not picked. */
    private static void fill(NumberPicker picker, List<String> names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.size() - 1));
        picker.setValue(0);
        picker.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
