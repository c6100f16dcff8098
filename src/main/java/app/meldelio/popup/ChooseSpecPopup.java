/*
 * Shows a bottom-sheet style popup for choosing product specifications. It builds one ChooseGroup
 * row per SpecEntity and preselects options that match the comma-separated chooseString. It also
 * swaps the product image when an option with images is tapped. On confirm it requires a choice in
 * every row, then hands the chosen field/value pairs, the joined text and the current image URL to
 * BuildListener. The context must be an Activity, because showing the popup dims the host window
 * through a cast.
 */
package app.meldelio.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.GoodAttributeEntity;
import com.obdatix.customer.greenbeanshop.entity.GoodImageEntity;
import com.obdatix.customer.greenbeanshop.entity.SpecEntity;
import com.obdatix.customer.greenbeanshop.widget.ChooseGroup;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择规格的弹窗
 */
public class ChooseSpecPopup extends PopupWindow {

    public List<SpecEntity> specs = new ArrayList<>();
    /**
     * Holds one row per spec, in the same order as specs, so index i in one list matches index i
     * in the other.
     */
    public List<ChooseGroup> chooseGroups = new ArrayList<>();

    public LinearLayout attrContainer;//规格容器
    public BuildListener listener;
    public TextView priceView, titleView;
    public ImageView imageView;
    public Button confirmButton;
    /**
     * Updated by option taps and passed to the listener as-is, so it stays empty unless a tapped
     * option resolves to an image.
     */
    public String goodImageUrl = "";
    public Context context;
    /**
     * The previous selection split into one value per spec, used only to preselect options.
     */
    public String[] selectedValues;

    public interface BuildListener {
        void build(List<Map<String, String>> choosedDatas, String chooseText,
                   String imageUrl);
    }


    public ChooseSpecPopup(Context context, List<SpecEntity> specs, String chooseString, BuildListener listener) {
        super(context);
        this.context = context;
        this.specs = specs;
        this.listener = listener;
        // chooseString must not be null; it is split on the full-width comma, so "Red，L" becomes
        // ["Red", "L"].
        this.selectedValues = chooseString.split("，");
        initViews();
    }

    private void registerDismissListener() {
        // Dims the host window to half opacity and restores full opacity on dismiss; this is only
        // wired up from showAtLocation.
        backgroundAlpha((Activity) context, 0.5f);//透明度
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.meldelio_choose_popup, null);

        setContentView(view); // 设置View
        attrContainer = view.findViewById(R.id.ll_choose);
        priceView = view.findViewById(R.id.tv_good_price);
        titleView = view.findViewById(R.id.tv_good_title);
        imageView = view.findViewById(R.id.iv_pic_small);
        ImageView closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ChooseSpecPopup.this.dismiss();
            }
        });

        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                //选择规格按钮
                String chooseString;
                List<Map<String, String>> choosedData = new ArrayList<>();
                Map<String, String> map;
                StringBuffer sb = new StringBuffer();
                // Walks the rows in spec order and stops at the first row with no choice, so the
                // listener sees either every spec chosen or nothing.
                for (int i = 0; i < chooseGroups.size(); i++) {
                    ChooseGroup group = chooseGroups.get(i);
                    chooseString = group.getChooseString();
                    if (chooseString == null) {
                        // Leaves the popup open with a toast asking the user to pick a
                        // specification.
                        ToastUtil2.showShortStr("请选择商品规格");
                        return;
                    } else {
                        // Joins the chosen values with full-width commas, no trailing comma;
                        // choices "Red" and "L" give "Red，L".
                        if (i == (chooseGroups.size() - 1)) {
                            sb.append(chooseString);
                        } else {
                            sb.append(chooseString + "，");
                        }
                        map = new HashMap<>();
                        // Each map holds a single entry, the spec's field name mapped to the
                        // chosen value, e.g. {Color=Red}.
                        map.put(specs.get(i).getField(), chooseString);

                        SpecEntity chooseSpecs = new SpecEntity();
                        List<String> options = new ArrayList<>();
                        options.add(chooseString);
                        chooseSpecs.setField(specs.get(i).getField());
                        chooseSpecs.setOptions(options);
                        choosedData.add(map);
                    }
                }

                // listener is called without a null check, so it must be supplied to the
                // constructor; with no specs the loop is skipped and it receives an empty list and
                // empty text.
                listener.build(choosedData, sb.toString(), goodImageUrl);
                ChooseSpecPopup.this.dismiss();
            }
        });

        // Rows are built after the content view is set, because they are added to attrContainer.
        buildSpecGroups();
        // A non-null background drawable is set here together with outside touch, so tapping
        // outside the content dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置弹出窗体的背景
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.meldelio_pop_animation);
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Sets FLAG_DIM_BEHIND along with the window alpha; 0.5f darkens the host screen and 1f
        // restores it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

    }

    public void buildSpecGroups() {
        // With no specs no rows are created.
        if (ListUtils.isEmpty(specs)) {
            return;
        }
        for (int specIndex = 0; specIndex < specs.size(); specIndex++) {
            GoodAttributeEntity image = new GoodAttributeEntity();
            // Captured so each row's tap callback reads its own spec.
            final int index = specIndex;
            ChooseGroup group = new ChooseGroup(context, new ChooseGroup.OnTagSelectListener() {
                @Override
                public void tagSelect(int position) {
                    try {
                        // Looks up the spec's image entry keyed by the tapped option text and
                        // takes the URL of its first image; any failure along that chain (no
                        // images, no entry, wrong type, empty list) is swallowed, leaving the
                        // shown image and goodImageUrl unchanged.
                        goodImageUrl = ((GoodImageEntity) ((List<?>) specs.get(index).getImages().get(specs.get(index).getOptions().get(position))).get(0)).getUrl();
                        setGoodImage(goodImageUrl);
                    } catch (Exception e) {
                        //如果图片报错，暂定不显示
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtil2.dp2px(context, 6);
            group.setLayoutParams(layoutParams);
            chooseGroups.add(group);
            attrContainer.addView(group);


            group.setChooseTitle(specs.get(specIndex).getField());
            List<GoodAttributeEntity> itemList = new ArrayList<>();
            boolean hasSelect = false;
            int selectIndex = 0;
            for (int i = 0; i < specs.get(specIndex).getOptions().size(); i++) {
                GoodAttributeEntity attribute = new GoodAttributeEntity();
                attribute.setAttribute(specs.get(specIndex).getOptions().get(i));

                // Preselection is applied only when the saved value count equals the spec count;
                // with two specs and "Red，L", the Color row selects "Red" and the Size row selects
                // "L".
                if (specs.size() == selectedValues.length && specs.get(specIndex).getOptions().get(i).equals(selectedValues[specIndex])) {
                    attribute.setHasSelect(true);
                    hasSelect = true;
                    selectIndex = i;
                }

                itemList.add(attribute);
            }
            group.setItemList(itemList);
            // Rows with no matching saved value start with nothing chosen, which makes confirm
            // show the toast until the user picks one.
            if (hasSelect) {
                group.setChooseItem(selectIndex);
            }

        }
    }

    public void setGoodImage(String goodImage) {
        ImageLoaderHolder.getLoader().displayImage(imageView, goodImage);
    }


    public void setGoodPrice(String goodPrice) {

        if (priceView != null) {
            priceView.setText(goodPrice);
        }
    }

    public void setGoodTitle(String goodTitle) {
        if (titleView != null) {
            titleView.setText(goodTitle);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming is registered after the window is shown.
        registerDismissListener();
    }
}
