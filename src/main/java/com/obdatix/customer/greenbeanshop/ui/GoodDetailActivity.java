/*
 * Shows one shop item's detail page: banner, detail images, prices, delivery notes and a buy
 * button, all filled from a GoodDetailEntity the presenter delivers through setViewByData.
 * initView reads the item id and binds views and click handlers. Each onResume re-requests the
 * detail, so rendering may run many times and first resets shared views to a default state. When
 * the user is logged in, a score lookup follows, and changeViewByScore turns the buy button on or
 * off against the item's price in beans. The spec popup writes the chosen spec back into
 * goodsSpec, goodImage and the choice label, and goToConfirmOrder sends all of these to the
 * confirm-order route.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.component.loopviewpager.LoopViewPager;
import com.obdatix.common.component.scrollview.ScrollViewWithListener;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.VpBannerAdapter;
import com.obdatix.customer.greenbeanshop.entity.GoodDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.entity.SpecEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.countdown.CountDownHelper;
import app.util.PriceUtils;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import bririvio.contract.GoodDetailContract;
import app.bririvio.presenter.GoodDetailPresenter;
import app.meldelio.popup.ChooseSpecPopup;
import e.g0.h.common.presenter.Presenter;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Des 商品详情
 */
@Route(path = "/greenbeanshop/goodDetail")
public class GoodDetailActivity extends AbsBackActivity<GoodDetailContract.GoodDetailPresenter>
        implements GoodDetailContract.GoodDetailView, ViewPager.OnPageChangeListener {

    public Toolbar toolbar;
    public TextView toolbarTitleView;
    public TextView toHomeText;
    public TextView discountPriceText;
    public TextView originalPriceText;
    public TextView buyNowButton;
    public FrameLayout timeLimitLayout;
    public RelativeLayout standardLayout;
    public TextView goodTitleText;
    public TextView visitDescText;
    public TextView deliveryTimeText;
    public TextView updateTimeText;
    public TextView returnDesText;
    public TextView freightText;
    public TextView endDateText;
    public TextView limitOriginalPriceText;
    public TextView limitOfferPriceText;
    public TextView newcomerWelfareText;
    public TextView chooseItemText;
    public TextView validityPeriodText;
    public LinearLayout validityLayout;
    public LinearLayout buyLayout;
    public LinearLayout soldOutLayout;
    public LinearLayout detailImagesLayout;
    public LinearLayout rightCountDownLayout;
    public LinearLayout normalStyleLayout;
    public LoopViewPager bannerViewPager;
    public ScrollViewWithListener detailScrollView;
    /**
     * banner指示器的view
     */
    public List<ImageView> dotViews;
    /**
     * Holds the banner indicator dots; it is emptied and refilled each time the indicators are
     * rebuilt.
     */
    public LinearLayout dotLayout;
    public TextView countdownText;
    /**
     * Starts as an empty entity so handlers that read it before the first detail arrives have an
     * object to work with; setViewByData replaces it only with a non-null entity.
     */
    public GoodDetailEntity goodDetail = new GoodDetailEntity();
    /**
     * Specs parsed from the entity's JSON spec string, with option-less groups removed; an empty
     * list hides the spec row and stops the popup from opening.
     */
    public List<SpecEntity> specs = new ArrayList<>();
    public ChooseSpecPopup specPopup;
    /**
     * 是否青豆不足
     */
    public boolean beansInsufficient = false;
    /**
     * Zero means no id was found in the intent extras.
     */
    public int goodsId;
    /**
     * Score and price of the normal (non time-limit) layout, set by activity types 1, 3 and the
     * sale styles, and used for the order when that layout is visible.
     */
    public int currentScore;
    public Number currentPrice;
    /**
     * Score and price of the time-limit layout, set in showLimitPrices and used for the order when
     * the normal layout is hidden.
     */
    public int limitScore;
    public Number limitPrice;
    /**
     * JSON of the spec choice made in the popup; it stays null until the user builds a choice.
     */
    public String goodsSpec;
    /**
     * Image of the chosen spec; when empty, the popup falls back to the first banner image.
     */
    public String goodImage = "";
    public CountDownHelper countDownHelper;
    /**
     * Set to this activity in initView; the static getActivityContext reads it, so it is null
     * until initView runs.
     */
    public Context context;

    /**
     * Removes, in place, each spec group with an empty options list, so the popup and the spec row
     * only see groups the user can pick from. Using the Iterator's remove avoids a
     * concurrent-modification failure.
     */
    private void removeEmptySpecs() {
        if (!ListUtils.isEmpty(specs)) {
            Iterator<SpecEntity> iterator = specs.iterator();
            while (iterator.hasNext()) {
                if (ListUtils.isEmpty(iterator.next().getOptions())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The id may come as an int extra or as a string extra. If the int extra is missing it reads
     * as 0, and the string is parsed instead, so a string "42" gives 42. A non-numeric string
     * makes Integer.parseInt throw.
     */
    private void readGoodsId() {
        goodsId = getIntent().getIntExtra("goodsId", 0);
        if (goodsId == 0) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("goodsId"))) {
                goodsId = Integer.parseInt(getIntent().getStringExtra("goodsId"));
            }
        }
    }

    /**
     * Returns the freight as text only when isFreight is 1 and a price is present. With isFreight
     * 1 and freightPrice 8 the result is "8"; a null entity, any other flag or a null price gives
     * "0".
     */
    private String getFreightPriceText(GoodDetailEntity goodDetailEntity) {
        if (goodDetailEntity == null) {
            return "0";
        }
        if (goodDetailEntity.getIsFreight() == 1) {
            if (goodDetailEntity.getFreightPrice() != null) {
                return goodDetailEntity.getFreightPrice().toString();
            }
        }
        return "0";
    }

    /**
     * Builds one ImageView per comma-separated URL. "a.jpg,b.jpg" gives two pages and two dots; a
     * single URL turns off swiping and hides the dots. Nothing happens on an empty string, so the
     * previous adapter stays in place.
     */
    private void showBanner(String bannerImg) {
        List<View> views = new ArrayList<>();
        if (!TextUtils.isEmpty(bannerImg)) {
            String[] images = bannerImg.split(",");
            if (images.length > 1) {
                createIndicators(images.length);
                dotLayout.setVisibility(View.VISIBLE);
                // Removing this listener before adding it again stops repeated renders from
                // registering it twice, which would run onPageSelected more than once per page
                // change.
                bannerViewPager.removeOnPageChangeListener(this);
                bannerViewPager.addOnPageChangeListener(this);
            } else {
                bannerViewPager.setScrollable(false);
                dotLayout.setVisibility(View.GONE);
            }
            // Looping is turned off, so page positions run from 0 to count-1.
            bannerViewPager.setLooperPic(false);
            bannerViewPager.setBoundaryLooping(false);
            for (int i = 0; i < images.length; i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoaderHolder.getLoader().displayImage(imageView, images[i]);
                views.add(imageView);
            }
            VpBannerAdapter vpBannerAdapter = new VpBannerAdapter(views);
            bannerViewPager.setAdapter(vpBannerAdapter);
        }
    }

    /**
     * Adds one ImageView per comma-separated URL under detailImagesLayout. The early return when
     * children already exist keeps images from being added again each time onResume reloads the
     * detail.
     */
    private void showDetailImages(String detailImages) {
        if (!TextUtils.isEmpty(detailImages)) {
            if (detailImagesLayout.getChildCount() > 0) {
                return;
            }
            String[] images = detailImages.split(",");
            for (String s : images) {
                ImageView imageView = new ImageView(this);
                ImageLoaderHolder.getLoader().displayImage(imageView, s, new ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        double imageWidth = resource.getWidth();
                        double imageHeight = resource.getHeight();
                        double imageScale = imageWidth / imageHeight;// 图片 宽高比
                        int screenWidth = ScreenUtil2.getScreenWidth(getActivityContext(GoodDetailActivity.this)) - ScreenUtil2.dp2px(getActivityContext(GoodDetailActivity.this), 32);
                        int height = (int) (screenWidth / imageScale);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, height);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(params);
                        imageView.setImageBitmap(resource);
                    }
                });
                detailImagesLayout.addView(imageView);
            }
        }
    }

    /**
     * Inflates count dot views into a freshly cleared dotLayout and enables the first dot for page
     * 0. It is only called with count above 1, so get(0) always has an element.
     */
    private void createIndicators(int count) {
        dotViews = new ArrayList<>();
        dotLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.meldelio_indicatitor, dotLayout, false);
            dotViews.add(imageView);
            dotLayout.addView(imageView);
        }
        dotLayout.requestLayout();
        dotViews.get(0).setEnabled(true);
    }

    /**
     * Runs after bindViews, because it attaches handlers to the views found there. The start event
     * is also reported once here, before any onResume.
     */
    private void bindListeners() {
        standardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSpecPopup();
            }
        });
        reportEventStart(1001L, 1001L);
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Logged-out users get a toast and the login route, and no end event is reported.
                // For logged-in users, the branch order matters: a bean shortfall routes to the
                // earning page first, then an unmade spec choice (label still at its placeholder
                // while the spec row is visible) opens the popup, and only otherwise is the order
                // confirmed.
                if (LoginUtil.isLogout(getActivityContext(GoodDetailActivity.this))) {
                    ToastUtil2.showLongStr(R.string.should_login);
                    NavigationBuilderImpl.newInstance("/login/login")
                            .navigation(getActivityContext(GoodDetailActivity.this));
                } else {
                    reportEventEnd(1001L, 1001L);
                    if (beansInsufficient) {
                        NavigationBuilderImpl.newInstance("/shop/answer/home").navigation();
                    } else if (getChooseItemText(GoodDetailActivity.this).getText().equals("请选择") &&
                            getStandardLayout(GoodDetailActivity.this).getVisibility() != View.GONE) {
                        showSpecPopup();
                    } else {
                        goToConfirmOrder();
                    }
                }
            }
        });

        toHomeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });
    }

    /**
     * The event key joins "1401", eventId and pageId as strings, so (1001, 1001) gives
     * "140110011001". The end event passes 2 as the action and the start event passes 1, both with
     * goodsId.
     */
    private void reportEventEnd(long eventId, long pageId) {
        TrackEventUtil.statisticNewEventAction(goodsId, 11,
                String.valueOf(1401L)
                        + eventId + String.valueOf(pageId), 2, "");
    }

    private void reportEventStart(long eventId, long pageId) {
        TrackEventUtil.statisticNewEventAction(goodsId, 11,
                String.valueOf(1401L)
                        + eventId + String.valueOf(pageId), 1, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_good_detail;
    }

    @Override
    public void initView() {
        context = this;
        countDownHelper = new CountDownHelper();
        readGoodsId();
        bindViews();
        new GoodDetailPresenter(this);
        bindListeners();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitleView = findViewById(R.id.toolbarTitle);
        // The toolbar title is blanked so that only the custom title TextView shows text.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setTitle("");
            toolbarTitleView.setText("商品详情");
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (null != getSupportActionBar()) {
            getSupportActionBar().setTitle("");
        }
        buyLayout = findViewById(R.id.ll_buy);
        soldOutLayout = findViewById(R.id.ll_not_have);
        toHomeText = findViewById(R.id.tv_to_home);
        discountPriceText = findViewById(R.id.tv_discount_price);
        originalPriceText = findViewById(R.id.tv_original_price);
        buyNowButton = findViewById(R.id.btn_buy_now);
        timeLimitLayout = findViewById(R.id.fl_time_limit_style);
        countdownText = findViewById(R.id.countdown);
        standardLayout = findViewById(R.id.rl_standard);
        goodTitleText = findViewById(R.id.tv_good_title);
        visitDescText = findViewById(R.id.tv_tuantuan_say);
        detailImagesLayout = findViewById(R.id.ll_images);
        validityLayout = findViewById(R.id.ll_validity_root);
        rightCountDownLayout = findViewById(R.id.ll_right_count_down);
        validityPeriodText = findViewById(R.id.tv_validity_period);
        deliveryTimeText = findViewById(R.id.tv_delivery_time);
        freightText = findViewById(R.id.tv_freight);
        updateTimeText = findViewById(R.id.tv_update_time);
        returnDesText = findViewById(R.id.tv_return_des);
        bannerViewPager = findViewById(R.id.banner_view);
        dotLayout = findViewById(R.id.layDot);
        normalStyleLayout = findViewById(R.id.ll_normal_style);
        limitOfferPriceText = findViewById(R.id.tv_limit_offer_price);
        limitOriginalPriceText = findViewById(R.id.tv_limit_original_price);
        endDateText = findViewById(R.id.end_date);
        newcomerWelfareText = findViewById(R.id.tv_newcomer_welfare);
        chooseItemText = findViewById(R.id.tv_choose_item);
        // The original price is always drawn struck through, next to the discount price.
        originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        detailScrollView = findViewById(R.id.sl_detail);
    }

    /**
     * A null entity means there is nothing to show: only the sold-out layout stays, and the
     * previously stored goodDetail is kept.
     */
    @Override
    public void setViewByData(GoodDetailEntity goodDetailEntity) {
        if (goodDetailEntity == null) {
            soldOutLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
            detailScrollView.setVisibility(View.GONE);
            return;
        } else {
            soldOutLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
            detailScrollView.setVisibility(View.VISIBLE);
        }
        // goodDetail is stored before the score is requested, since changeViewByScore reads the
        // activity type and the scores from it.
        this.goodDetail = goodDetailEntity;
        if (!LoginUtil.isLogout(this)) {
            presenter.getScore();
        }
        goodTitleText.setText(goodDetailEntity.getTitle());
        visitDescText.setText(goodDetailEntity.getVisitDesc());
        showBanner(goodDetailEntity.getBannerImgs());
        showDetailImages(goodDetailEntity.getDetailImgs());
        deliveryTimeText.setText(goodDetailEntity.getSendTimeDesc());
        updateTimeText.setText(goodDetailEntity.getNewArrivalDesc());
        returnDesText.setText(goodDetailEntity.getReturnDesc());
        freightText.setText(goodDetailEntity.getFreightDesc());
        Gson gson = new Gson();
        Type type = new TypeToken<List<SpecEntity>>() {
        }.getType();
        // The spec field is a JSON array string that Gson turns into SpecEntity objects, replacing
        // any earlier list.
        specs = gson.fromJson(goodDetailEntity.getSpec(), type);
        removeEmptySpecs();
        // Resets every optional section before the type switches, so a reload that changes
        // activity type doesn't leave the previous style visible.
        hideAllStyles();
        // Only type 2 shows the validity row and only type 0 shows the spec row; every other type
        // leaves both hidden after the reset.
        switch (goodDetailEntity.getType()) {
            case 2:
                showValidity(goodDetailEntity);
                break;
            case 0:
                standardLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        switch (goodDetailEntity.getActivityType()) {
            case 1:
                currentPrice = goodDetailEntity.getPrice();
                currentScore = goodDetailEntity.getScore();
                discountPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getScore(), goodDetailEntity.getPrice()));
                break;
            case 2:
                showSaleStyle(goodDetailEntity);
                break;
            // Type 3 shows the time-limit layout with the regular price as the offer and the sale
            // price as a labelled note. Because hasBegun is false there, that note drops the
            // strike-through flag that type 4 sets on the same view.
            case 3:
                currentPrice = goodDetailEntity.getPrice();
                currentScore = goodDetailEntity.getScore();
                discountPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getScore(), goodDetailEntity.getPrice()));
                showLimitPrices(goodDetailEntity, false);
                endDateText.setText("限时惊喜距离开抢");
                rightCountDownLayout.setBackgroundResource(R.drawable.countdown_bg);
                limitOriginalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                normalStyleLayout.setVisibility(View.GONE);
                timeLimitLayout.setVisibility(View.VISIBLE);
                // The callback re-requests the detail for goodsId, so the page can re-render from
                // fresh data with whatever activity type the server then returns.
                countDownHelper.setUpTime(goodDetailEntity.getLeftTime(), countdownText,
                        () -> presenter.getDetailInfo(goodsId));
                break;
            case 4:
                showLimitPrices(goodDetailEntity, true);
                endDateText.setText("限时惊喜");
                rightCountDownLayout.setBackgroundResource(R.drawable.icon_time_limit_bg);
                limitOriginalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                normalStyleLayout.setVisibility(View.GONE);
                timeLimitLayout.setVisibility(View.VISIBLE);
                countDownHelper.setUpTime(goodDetailEntity.getLeftTime(), countdownText, () -> presenter.getDetailInfo(goodsId));
                break;
            case 5:
                showSaleStyle(goodDetailEntity);
                newcomerWelfareText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs after the switches so that an empty spec list hides the spec row even when type 0
        // made it visible.
        if (ListUtils.isEmpty(specs)) {
            standardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sale styles put the sale score and price in both the current fields and the discount text,
     * and show the regular price as the struck-through original.
     */
    private void showSaleStyle(GoodDetailEntity goodDetailEntity) {
        currentPrice = goodDetailEntity.getSalePrice();
        currentScore = goodDetailEntity.getSaleScore();
        discountPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getSaleScore(), goodDetailEntity.getSalePrice()));
        originalPriceText.setVisibility(View.VISIBLE);
        originalPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getScore(), goodDetailEntity.getPrice()));
    }

    /**
     * Picks what to send as the price. With the normal layout hidden and the time-limit layout
     * visible it uses limitPrice and limitScore, so type 4 with sale price 9.9 and score 50 sends
     * "9.9" and 50. Otherwise it uses currentPrice and currentScore. A null price stays "0", and a
     * hidden normal layout without the time-limit layout sends "0" and 0.
     */
    private void goToConfirmOrder() {
        String price = "0";
        int score = 0;
        if (normalStyleLayout.getVisibility() == View.GONE) {
            if (timeLimitLayout.getVisibility() == View.VISIBLE) {
                if (limitPrice != null) {
                    price = limitPrice.toString();
                }
                score = limitScore;
            }
        } else {
            if (currentPrice != null) {
                price = currentPrice.toString();
            }
            score = currentScore;
        }
        NavigationBuilderImpl.newInstance("/shop/confirm_order")
                .withInt("goodsId", goodsId)
                .withString("goods_spec", goodsSpec)
                .withString("goods_spec_for_show", chooseItemText.getText().toString())
                .withString("goods_title", goodTitleText.getText().toString())
                .withString("goods_img", goodDetail.getBannerImgs().split(",")[0])
                .withString("goods_price", price)
                .withInt("goods_score", score)
                .withInt("goods_type", goodDetail.getType())
                .withInt("goods_ticket_count", goodDetail.getTicketCount())
                .withString("goods_freight", getFreightPriceText(goodDetail))
                .withString("goods_validity_period", validityPeriodText.getText().toString())
                .withBoolean("showUserAgreement", goodDetail.isShowUserAgreement())
                .navigation(this);
    }

    /**
     * A disabled button ignores clicks, so sold-out or already-exchanged items can't reach the buy
     * handler.
     */
    private void setBuyButtonDisabled(String text) {
        buyNowButton.setEnabled(false);
        buyNowButton.setText(text);
    }

    private void resetBuyButton() {
        buyNowButton.setEnabled(true);
        buyNowButton.setText("立即购买");
    }

    @Override
    public void changeViewByScore(ScoreEntity scoreEntity) {
        switch (goodDetail.getActivityType()) {
            case 1:
                updateBuyButtonState(scoreEntity.getScore(), goodDetail.getScore());
                break;
            case 2:
                updateBuyButtonState(scoreEntity.getScore(), goodDetail.getSaleScore());
                break;
            case 3:
                updateBuyButtonState(scoreEntity.getScore(), goodDetail.getScore());
                break;
            case 4:
                updateBuyButtonState(scoreEntity.getScore(), goodDetail.getSaleScore());
                break;
            case 5:
                updateBuyButtonState(scoreEntity.getScore(), goodDetail.getSaleScore());
                break;
            default:
                break;
        }
    }

    /**
     * Stock is checked first, then exchangeability, then the score. With myScore 80 and score 100
     * the flag is set and the button stays enabled, so a click leads to the earning page instead
     * of the order. An equal score counts as enough.
     */
    private void updateBuyButtonState(int myScore, int score) {
        if (goodDetail.getStock() == 0) {
            setBuyButtonDisabled("已售罄");
        } else if (!goodDetail.isExchangeable()) {
            setBuyButtonDisabled("已兑换");
        } else if (myScore >= score) {
            beansInsufficient = false;
            resetBuyButton();
        } else {
            beansInsufficient = true;
            buyNowButton.setText("青豆不足,立即赚青豆");
        }
    }

    /**
     * The popup opens on the current choice label, and its callback writes the choice text, the
     * spec JSON and the spec image back onto this activity. A later goToConfirmOrder sends those
     * values.
     */
    private void showSpecPopup() {
        if (ListUtils.isEmpty(specs)) {
            return;
        }
        specPopup = new ChooseSpecPopup(this, specs, chooseItemText.getText().toString(),
                new ChooseSpecPopup.BuildListener() {

                    @Override
                    public void build(List<Map<String, String>> specInfo, String subTitle, String specImgUrl) {
                        getChooseItemText(GoodDetailActivity.this).setText(subTitle);
                        Gson gson = new Gson();
                        setGoodsSpec(GoodDetailActivity.this, gson.toJson(specInfo));
                        setGoodImage(GoodDetailActivity.this, specImgUrl);
                    }
                });
        // Uses the chosen spec's image once one exists; otherwise it falls back to the first
        // banner URL.
        if (TextUtils.isEmpty(goodImage)) {
            specPopup.setGoodImage(goodDetail.getBannerImgs().split(",")[0]);
        } else {
            specPopup.setGoodImage(goodImage);
        }
        specPopup.setGoodPrice(discountPriceText.getText().toString());
        specPopup.setGoodTitle(goodTitleText.getText().toString());
        specPopup.showAtLocation((View) this.findViewById(R.id.ll_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Returns every optional section to its default: the normal price layout visible and
     * everything else hidden.
     */
    private void hideAllStyles() {
        normalStyleLayout.setVisibility(View.VISIBLE);
        timeLimitLayout.setVisibility(View.GONE);
        newcomerWelfareText.setVisibility(View.GONE);
        originalPriceText.setVisibility(View.GONE);
        standardLayout.setVisibility(View.GONE);
        validityLayout.setVisibility(View.GONE);
    }

    /**
     * A zero start or end time hides the row. Otherwise both times are read as epoch milliseconds
     * and shown as "yyyy-MM-dd 至 yyyy-MM-dd".
     */
    private void showValidity(GoodDetailEntity goodDetailEntity) {
        if (0L == goodDetailEntity.getCouponStartTime() || 0L == goodDetailEntity.getCouponEndTime()) {
            validityLayout.setVisibility(View.GONE);
        } else {
            validityLayout.setVisibility(View.VISIBLE);
            validityPeriodText.setText(TimeUtils.formatDate("yyyy-MM-dd", new Date(goodDetailEntity.getCouponStartTime()))
                    +
                    " 至 " +
                    TimeUtils.formatDate("yyyy-MM-dd", new Date(goodDetailEntity.getCouponEndTime())));
        }
    }

    /**
     * With hasBegun true, the offer shows the sale score and price and the struck line shows the
     * regular price. With hasBegun false, the offer shows the regular price and the second line
     * shows the sale price after a label. limitPrice and limitScore always match the offer text.
     */
    private void showLimitPrices(GoodDetailEntity goodDetailEntity, boolean hasBegun) {
        if (hasBegun) {
            limitPrice = goodDetailEntity.getSalePrice();
            limitScore = goodDetailEntity.getSaleScore();
            limitOfferPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getSaleScore(), goodDetailEntity.getSalePrice()));
            limitOriginalPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getScore(), goodDetailEntity.getPrice()));
        } else {
            limitPrice = goodDetailEntity.getPrice();
            limitScore = goodDetailEntity.getScore();
            limitOfferPriceText.setText(PriceUtils.getAllPrice(goodDetailEntity.getScore(), goodDetailEntity.getPrice()));
            limitOriginalPriceText.setText("限时惊喜价：" +
                    PriceUtils.getAllPrice(goodDetailEntity.getSaleScore(), goodDetailEntity.getSalePrice()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callback can't reload the detail after the activity is
        // destroyed.
        countDownHelper.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == (position % dotViews.size())) {
                dotViews.get(i).setEnabled(true);
            } else {
                dotViews.get(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is reloaded on every resume, for example after returning from the order or
        // login pages, so the stock, price and activity state can be refreshed.
        presenter.getDetailInfo(goodsId);
        if (goodsId > 0) {
            reportEventStart(1001L, 1001L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The static helpers below give outside callers and the anonymous handlers access to this
     * activity's members; each one only reads, writes or calls the named member of the given
     * instance.
     */
    public static void launchSpecPopup(GoodDetailActivity goodDetailActivity) {
        goodDetailActivity.showSpecPopup();
    }

    public static Context getActivityContext(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.context;
    }

    public static Presenter getPresenter(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.presenter;
    }

    public static Presenter getPresenterForLimit(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.presenter;
    }

    /**
     * Reports the end event for the given ids through reportEventEnd.
     */
    public static void reportClickStart(GoodDetailActivity goodDetailActivity, long eventId, long pageId) {
        goodDetailActivity.reportEventEnd(eventId, pageId);
    }

    public static boolean isBeansInsufficient(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.beansInsufficient;
    }

    public static TextView getChooseItemText(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.chooseItemText;
    }

    public static RelativeLayout getStandardLayout(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.standardLayout;
    }

    public static void goToConfirmOrderFor(GoodDetailActivity goodDetailActivity) {
        goodDetailActivity.goToConfirmOrder();
    }

    /**
     * Stores the spec JSON on the given activity and returns the same string.
     */
    public static String setGoodsSpec(GoodDetailActivity goodDetailActivity, String goodsSpec) {
        goodDetailActivity.goodsSpec = goodsSpec;
        return goodsSpec;
    }

    /**
     * Stores the spec image URL used by the next popup and returns it.
     */
    public static String setGoodImage(GoodDetailActivity goodDetailActivity, String html) {
        goodDetailActivity.goodImage = html;
        return html;
    }

    public static int getGoodsId(GoodDetailActivity goodDetailActivity) {
        return goodDetailActivity.goodsId;
    }
}
