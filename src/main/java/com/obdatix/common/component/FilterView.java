/*
 * A drop-down filter bar with three tabs (category, sort and filter) above a content area that
 * slides in under a mask. Tapping a tab only records its position and reports it through
 * OnFilterClickListener. show(position) opens the panel itself: a two-level category list, a
 * single sort list, or a form with area and payment chips, a gender radio group and a ticket
 * toggle. Each panel reads mFilterData, so setFilterData must run first. Choices are reported
 * through the three item listener interfaces, and hide() slides everything back up. The checked*
 * fields hold confirmed filter choices from one opening to the next.
 */
package com.obdatix.common.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.obdatix.common.R;
import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;

import filter.adapter.KvAdapter;
import filter.adapter.WorkFirstClassAdapter;
import filter.adapter.WorkSecondClassAdapter;
import app.util.ScreenUtil2;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Inflates its layout into itself, so the tabs, mask and panels are children of this view. It also
 * serves as the click listener for the three tabs and the mask.
 */
public class FilterView extends LinearLayout implements View.OnClickListener {

    /**
     * Tab indexes shared by mFilterPosition, currentPosition, show() and the listeners; -1 in
     * those fields means no tab.
     */
    public static final int POSITION_CATEGORY = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_FILTER = 2;

    public Context mContext;
    public TextView tvCategoryTitle;
    public ImageView ivCategoryArrow;
    public TextView tvSortTitle;
    public ImageView ivSortArrow;
    public TextView tvFilterTitle;
    public ImageView ivFilterArrow;
    public LinearLayout llCategory;
    public LinearLayout llSort;
    public LinearLayout llFilter;
    public MaxHeightListView lvLeft;
    public ListView lvRight;
    public LinearLayout llHeadLayout;
    public LinearLayout llContentView;
    public View viewMaskBg;
    public LinearLayout filterDisLl;// 筛选的布局
    public LinearLayout cityRegionLl;
    public LinearLayout payMethodLl;
    public RadioGroup genderRadioG;
    public RadioButton female;
    public RadioButton male;
    public RadioButton unlimited;
    public TextView salaryTicketType;
    public TextView workTime;
    public TextView cancelConfirmLl;
    public TextView confirmFilterButton;
    /**
     * When this is 2, the second-level list comes from getChildren() instead of
     * getSecondClassifications(). The value is also passed to both category adapters and to
     * lvLeft.
     */
    public int jobType = -1;
    public WorkFirstClassEntity mSelectedCategory;
    public WorkSecondClassEntity mSelectedSecond;
    public KVBean mSelectedSort;
    public WorkFirstClassAdapter mCategoryAdapter;
    public WorkSecondClassAdapter mSecondAdapter;
    public KvAdapter mSortAdapter;
    public OnItemCategoryClickListener mListener;
    public OnItemSortClickListener mSortListener;
    /**
     * Together with currentPosition, this decides whether show() opens a panel or closes the one
     * already open.
     */
    public boolean isShowing = false;
    /**
     * Set by a tab tap and cleared to -1 by hide(); getFilterPosition() exposes it to the host.
     */
    public int mFilterPosition = -1;
    public OnFilterClickListener mFilterListener;
    public FilterData mFilterData;
    public List<WorkAreaClassEntity> areas;
    public List<KVBean> payMethods;
    /**
     * Confirmed area selections, keyed by area id, with the same id as a string for the value. An
     * empty map makes the next filter opening select the first area.
     */
    public HashMap<Integer, String> checkedAreaIds = new HashMap<>();
    public List<String> checkedPayMethodIds = new ArrayList<>();
    /**
     * "2" when the female button is confirmed, "1" for male, "" otherwise; the same codes restore
     * the radio group.
     */
    public String checkedGender = "";
    /**
     * "1" when the ticket toggle was on at the last confirm, otherwise "".
     */
    public String checkedTicketType = "";
    /**
     * The toggle's pending state. It is copied into checkedTicketType only when the confirm button
     * is pressed.
     */
    public boolean salaryTicketTypeSelect;
    public OnItemFilterClickListener onItemFilterClickListener;
    public View payMethodPanel;
    /**
     * Both heights are measured in show()'s layout listeners and reused by hide() as the slide
     * distance; before the first show they are 0.
     */
    public int listHeight;
    public int filterHeight;
    /**
     * When false, the payment section stays hidden even if the data has payment entries.
     */
    public boolean isShowPayMethod = true;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come before bindViews so the ids can be found, and listeners come last
     * because they need the bound views. initVisibility makes the view start collapsed.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(getLayout(), this);
        bindViews(rootView);
        initVisibility();
        setListeners();
    }

    /**
     * Subclasses may override this to supply another layout, but bindViews expects every id it
     * looks up to be present.
     */
    @LayoutRes
    public int getLayout() {
        return R.layout.view_filter_layout;
    }

    private void bindViews(View view) {
        tvCategoryTitle = view.findViewById(R.id.tv_category_title);
        ivCategoryArrow = view.findViewById(R.id.iv_category_arrow);
        tvSortTitle = view.findViewById(R.id.tv_sort_title);
        ivSortArrow = view.findViewById(R.id.iv_sort_arrow);
        tvFilterTitle = view.findViewById(R.id.tv_filter_title);
        ivFilterArrow = view.findViewById(R.id.iv_filter_arrow);
        llCategory = view.findViewById(R.id.ll_category);
        llSort = view.findViewById(R.id.ll_sort);
        llFilter = view.findViewById(R.id.ll_filter);
        lvLeft = view.findViewById(R.id.lv_left);
        lvRight = view.findViewById(R.id.lv_right);
        llHeadLayout = view.findViewById(R.id.ll_head_layout);
        llContentView = view.findViewById(R.id.ll_content_list_view);
        viewMaskBg = view.findViewById(R.id.view_mask_bg);
        filterDisLl = view.findViewById(R.id.filter_dis_ll);
        cityRegionLl = view.findViewById(R.id.city_region_ll);
        payMethodLl = view.findViewById(R.id.pay_method_ll);
        genderRadioG = view.findViewById(R.id.gender_radio_group);
        salaryTicketType = view.findViewById(R.id.salary_ticket_type);
        workTime = view.findViewById(R.id.work_time);
        cancelConfirmLl = view.findViewById(R.id.cancel_confirm_ll);
        confirmFilterButton = view.findViewById(R.id.confirm_filter_button);
        female = view.findViewById(R.id.female);
        male = view.findViewById(R.id.male);
        unlimited = view.findViewById(R.id.unlimited);
        payMethodPanel = view.findViewById(R.id.pay_method_title);
    }

    private void setListeners() {
        llCategory.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Returning true consumes each touch on the content container, so the touch stops there
        // instead of reaching views behind it.
        llContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initVisibility() {
        viewMaskBg.setVisibility(View.GONE);
        llContentView.setVisibility(View.GONE);
    }

    private boolean isJobTypeTwo() {
        return jobType == 2;
    }

    /**
     * Puts all three tabs back to the normal colour and icon; show() then highlights the active
     * one.
     */
    private void resetTabColors() {
        tvCategoryTitle.setTextColor(mContext.getResources().getColor(R.color.c_3c3c3c));
        ivCategoryArrow.setImageResource(R.drawable.ic_down_normal);
        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.c_3c3c3c));
        ivSortArrow.setImageResource(R.drawable.ic_down_normal);
        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.c_3c3c3c));
        ivFilterArrow.setImageResource(R.drawable.ic_filter_normal);
    }

    /**
     * Only the category and sort arrows rotate. The filter tab changes by icon swap alone, and -1
     * does nothing.
     */
    private void rotateArrowUpAt(int position) {
        switch (position) {
            case POSITION_CATEGORY:
                rotateArrowUp(ivCategoryArrow);
                break;
            case POSITION_SORT:
                rotateArrowUp(ivSortArrow);
                break;
            default:
                break;
        }
    }

    public int currentPosition = -1;

    /**
     * Rotates from 180 to 0 degrees around the image centre over 200 ms. fillAfter keeps the final
     * angle after the animation ends.
     */
    public static void rotateArrowUp(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        RotateAnimation rotateAnimationDown = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationDown.setDuration(200);
        rotateAnimationDown.setFillAfter(true);
        imageView.startAnimation(rotateAnimationDown);
    }

    private void rotateArrowDownAt(int position) {
        switch (position) {
            case POSITION_CATEGORY:
                rotateArrowDown(ivCategoryArrow);
                break;
            case POSITION_SORT:
                rotateArrowDown(ivSortArrow);
                break;
            default:
                break;
        }
    }

    /**
     * The reverse of rotateArrowUp: rotates from 0 to 180 degrees, and the end angle is kept.
     */
    public static void rotateArrowDown(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);
    }

    public int getFilterPosition() {
        return mFilterPosition;
    }

    /**
     * Receives the POSITION_* constant of the tab that was tapped.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.mFilterListener = listener;
    }

    /**
     * Tab taps never open a panel here. They store the position and leave opening to the listener,
     * while a tap on the mask closes the panel.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_category) {//分类
            mFilterPosition = POSITION_CATEGORY;
            if (mFilterListener != null) {
                mFilterListener.onFilterClick(POSITION_CATEGORY);
            }
        } else if (id == R.id.ll_sort) {//排序，
            mFilterPosition = POSITION_SORT;
            if (mFilterListener != null) {
                mFilterListener.onFilterClick(POSITION_SORT);
            }
        } else if (id == R.id.ll_filter) {//筛选，
            mFilterPosition = POSITION_FILTER;
            if (mFilterListener != null) {
                mFilterListener.onFilterClick(POSITION_FILTER);
            }
        } else if (id == R.id.view_mask_bg) {
            hide();
        }
    }

    /**
     * The arrows are rotated back before both positions are cleared, because rotateArrowUpAt(-1)
     * would do nothing. The content and filter form slide up by their measured heights over 200
     * ms. llContentView keeps its visibility, while the mask is set to GONE.
     */
    public void hide() {
        isShowing = false;
        resetTabColors();
        rotateArrowUpAt(mFilterPosition);
        rotateArrowUpAt(currentPosition);
        mFilterPosition = -1;
        currentPosition = -1;
        viewMaskBg.setVisibility(View.GONE);
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(llContentView, "translationY", 0, -listHeight)
                .setDuration(200);
        animatorOut.start();
        ObjectAnimator animatorFilterOut = ObjectAnimator.ofFloat(filterDisLl, "translationY", 0, -filterHeight)
                .setDuration(200);
        animatorFilterOut.start();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Closes the panel and clears every selection and title. With the checked collections now
     * empty, the next filter opening falls back to the first area and payment entry.
     */
    public void resetAllStatus() {
        hide();
        mSelectedCategory = null;
        mSelectedSecond = null;
        tvCategoryTitle.setText(getResources().getText(R.string.class_category));
        mSelectedSort = null;
        tvSortTitle.setText(getResources().getText(R.string.class_sort));
        checkedAreaIds.clear();
        checkedPayMethodIds.clear();
        checkedGender = "";
        checkedTicketType = "";
        salaryTicketTypeSelect = false;
        tvFilterTitle.setText(getResources().getText(R.string.class_area));
    }

    public void setShowPayMethod(boolean showPayMethod) {
        isShowPayMethod = showPayMethod;
    }

    /**
     * Calling show with the tab that is already open closes it instead. Otherwise the layout
     * listeners measure the content after layout and slide it from minus its height to 0. For
     * example, a content area measured at 600 px starts at translationY -600 and moves to 0.
     */
    public void show(int position) {
        if (isShowing && currentPosition == position) {
            hide();
            return;
        }
        viewMaskBg.setVisibility(View.VISIBLE);
        llContentView.setVisibility(View.VISIBLE);
        // The listener removes itself first so it runs once per call to show; each call adds a new
        // one.
        llContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                listHeight = llContentView.getHeight();
                ObjectAnimator animatorOut = ObjectAnimator.ofFloat(llContentView, "translationY", -listHeight, 0)
                        .setDuration(200);
                animatorOut.start();
            }
        });
        filterDisLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                filterDisLl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                filterHeight = filterDisLl.getHeight();
                ObjectAnimator animatorFilterOut = ObjectAnimator.ofFloat(filterDisLl, "translationY", -filterHeight, 0)
                        .setDuration(200);
                animatorFilterOut.start();
            }
        });

        isShowing = true;
        resetTabColors();
        // The new tab's arrow rotates down and the previous tab's arrow rotates back up before
        // currentPosition is overwritten. For example, going from category (0) to sort (1) turns
        // the sort arrow down and the category arrow up.
        rotateArrowDownAt(position);
        rotateArrowUpAt(currentPosition);
        currentPosition = position;
        switch (position) {
            case POSITION_CATEGORY:
                tvCategoryTitle.setTextColor(mContext.getResources().getColor(R.color.height_green));
                ivCategoryArrow.setImageResource(R.drawable.ic_down_select);
                showCategoryPanel();
                break;
            case POSITION_SORT:
                tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.height_green));
                ivSortArrow.setImageResource(R.drawable.ic_down_select);
                showSortPanel();
                break;
            case POSITION_FILTER:
                tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.height_green));
                ivFilterArrow.setImageResource(R.drawable.ic_filter_selected);
                showFilterPanel();
            default:
                break;
        }
    }

    /**
     * The left list shows first-level categories and the right list shows the second level of the
     * selected category. Each adapter is created once and refilled on later openings. With no
     * category chosen, the first entry is used, so getCategory() must return a non-empty list
     * here.
     */
    public void showCategoryPanel() {
        lvLeft.setVisibility(View.VISIBLE);
        lvRight.setVisibility(View.VISIBLE);
        filterDisLl.setVisibility(GONE);
        if (mCategoryAdapter == null) {
            mCategoryAdapter = new WorkFirstClassAdapter(mContext, mFilterData.getCategory());
            mCategoryAdapter.setJobType(jobType);
            lvLeft.setAdapter(mCategoryAdapter);
            lvLeft.setJobType(jobType);
        } else {
            mCategoryAdapter.setmList(mFilterData.getCategory());
            mCategoryAdapter.notifyDataSetChanged();
        }
        if (mSelectedCategory == null) {
            mSelectedCategory = mFilterData.getCategory().get(0);
        }
        mCategoryAdapter.setSelectedEntity(mSelectedCategory);

        // A left-hand tap moves the selection and refills the right list with that category's
        // children. It keeps mSelectedSecond, which changes only on a right-hand tap.
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mFilterData == null || mFilterData.getCategory() == null ||
                        position >= mFilterData.getCategory().size()) {
                    return;
                }
                mSelectedCategory = mFilterData.getCategory().get(position);
                if (mSelectedCategory == null) {
                    return;
                }
                mCategoryAdapter.setSelectedEntity(mSelectedCategory);
                if (mSecondAdapter == null) {
                    if (isJobTypeTwo()) {
                        mSecondAdapter = new WorkSecondClassAdapter(mContext, mSelectedCategory.getChildren());
                    } else {
                        mSecondAdapter = new WorkSecondClassAdapter(mContext, mSelectedCategory.getSecondClassifications());
                    }
                    mSecondAdapter.setJobType(jobType);
                    lvRight.setAdapter(mSecondAdapter);
                } else {
                    // The adapter is set again because showSortPanel may have put mSortAdapter on
                    // the shared lvRight.
                    lvRight.setAdapter(mSecondAdapter);
                    if (isJobTypeTwo()) {
                        mSecondAdapter.setmList(mSelectedCategory.getChildren());
                    } else {
                        mSecondAdapter.setmList(mSelectedCategory.getSecondClassifications());
                    }
                    mSecondAdapter.notifyDataSetChanged();
                }
                mSecondAdapter.setSelectedEntity(mSelectedSecond);
            }
        });
        // The same refill of the right list, run when the panel opens, so it matches
        // mSelectedCategory before any tap.
        if (mSecondAdapter == null) {
            if (isJobTypeTwo()) {
                mSecondAdapter = new WorkSecondClassAdapter(mContext, mSelectedCategory.getChildren());
            } else {
                mSecondAdapter = new WorkSecondClassAdapter(mContext, mSelectedCategory.getSecondClassifications());
            }
            mSecondAdapter.setJobType(jobType);
            lvRight.setAdapter(mSecondAdapter);
        } else {
            lvRight.setAdapter(mSecondAdapter);
            if (isJobTypeTwo()) {
                mSecondAdapter.setmList(mSelectedCategory.getChildren());
            } else {
                mSecondAdapter.setmList(mSelectedCategory.getSecondClassifications());
            }
            mSecondAdapter.notifyDataSetChanged();
        }
        mSecondAdapter.setSelectedEntity(mSelectedSecond);

        // Picks the second-level entity by position from the list that jobType selects, then
        // always closes the panel. The title is updated only when mListener is set. It shows the
        // category name when the second entry's name is "全部", and the second entry's name
        // otherwise.
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isJobTypeTwo() && mSelectedCategory.getChildren() != null) {
                    mSelectedSecond = mSelectedCategory.getChildren().get(position);
                } else if (mSelectedCategory.getSecondClassifications() != null) {
                    mSelectedSecond = mSelectedCategory.getSecondClassifications().get(position);
                }
                mSecondAdapter.setSelectedEntity(mSelectedSecond);
                if (mListener != null) {
                    tvCategoryTitle.setText("全部".equals(mSelectedSecond.getName())
                            ? mSelectedCategory.getName() : mSelectedSecond.getName());
                    mListener.onItemCategoryClick(mSelectedCategory, mSelectedSecond);
                }
                hide();
            }
        });
    }

    /**
     * Called only from a right-hand tap in the category panel, with the chosen first- and
     * second-level entities.
     */
    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(WorkFirstClassEntity category, WorkSecondClassEntity second);
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        this.mListener = listener;
    }

    public void setTvCategoryTitle(String title) {
        if (tvCategoryTitle == null) {
            return;
        }

        tvCategoryTitle.setText(title);
    }

    public void setTvSortTitle(String title) {
        if (tvSortTitle == null) {
            return;
        }
        tvSortTitle.setText(title);
    }

    /**
     * Lets the host preselect a sort; showSortPanel passes it to the adapter as the highlighted
     * entry.
     */
    public void setSelectedSortEntity(KVBean sortEntity) {
        this.mSelectedSort = sortEntity;
    }

    /**
     * Uses only the right list, swapping in the sort adapter and refilling it from getSorts() on
     * each opening. Replacing the item listener makes a tap on lvRight select a sort instead of a
     * category.
     */
    private void showSortPanel() {
        lvLeft.setVisibility(View.GONE);
        lvRight.setVisibility(View.VISIBLE);
        filterDisLl.setVisibility(GONE);
        if (mSortAdapter == null) {
            mSortAdapter = new KvAdapter(mContext);
        }
        lvRight.setAdapter(mSortAdapter);
        mSortAdapter.setmList(mFilterData.getSorts());
        mSortAdapter.setSelectedEntity(mSelectedSort);

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.onItemClick(this, parent, view, position, id);
                // The sort is looked up by position in getSorts(), and its value becomes the tab
                // title when a sort listener is set.
                mSelectedSort = mFilterData.getSorts().get(position);
                mSortAdapter.setSelectedEntity(mSelectedSort);
                if (mSortListener != null) {
                    tvSortTitle.setText(mSelectedSort.getValue());
                    mSortListener.onItemSortClick(mSelectedSort, position);
                }
                hide();
            }
        });
    }

    /**
     * Also replaces mContext, which adapters and chip views created later will use.
     */
    public void setFilterData(Context context, FilterData data) {
        this.mContext = context;
        this.mFilterData = data;
    }

    /**
     * Receives the chosen sort and its index in getSorts().
     */
    public interface OnItemSortClickListener {
        void onItemSortClick(KVBean sort, int position);
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.mSortListener = listener;
    }

    /**
     * Chip taps change only the entities' selected flags. Those flags are copied into the checked
     * collections when the confirm button is pressed. Each opening first restores the flags from
     * the last confirmed collections.
     */
    private void showFilterPanel() {
        lvLeft.setVisibility(View.GONE);
        lvRight.setVisibility(View.GONE);
        filterDisLl.setVisibility(View.VISIBLE);
        areas = mFilterData.getAreas();
        if (areas != null && areas.size() > 0) {
            // With nothing confirmed, only the first area is selected and recorded. For example,
            // areas A (id 5) and B (id 7) with an empty map give A selected and a map of {5: "5"}.
            if (checkedAreaIds.size() == 0) {
                for (WorkAreaClassEntity area : areas) {
                    area.setSelected(false);
                }
                areas.get(0).setSelected(true);
                checkedAreaIds.put(areas.get(0).getAreaId(), String.valueOf(areas.get(0).getAreaId()));
            } else {
                // Restoring from the map discards chip taps from an earlier opening that was never
                // confirmed.
                for (WorkAreaClassEntity area : areas) {
                    if (checkedAreaIds.containsKey(area.getAreaId())) {
                        area.setSelected(true);
                    } else {
                        area.setSelected(false);
                    }
                }
            }
            // The chips are rebuilt because buildFilterBoxes reads each selected flag only when it
            // draws the chip.
            cityRegionLl.removeAllViews();
            cityRegionLl.addView(buildFilterBoxes(areas));
        }
        payMethods = mFilterData.getClearingForms();
        // The payment section is hidden first and shown only when isShowPayMethod is true and
        // there is at least one entry.
        payMethodPanel.setVisibility(GONE);
        if (isShowPayMethod) {
            if (payMethods != null && payMethods.size() > 0) {
                payMethodPanel.setVisibility(VISIBLE);
                // Same first-entry default as the areas, recorded by getKey().
                if (checkedPayMethodIds.size() == 0) {
                    for (KVBean payMethod : payMethods) {
                        payMethod.setSelected(false);
                    }
                    payMethods.get(0).setSelected(true);
                    checkedPayMethodIds.add(payMethods.get(0).getKey());
                } else {
                    for (KVBean payMethod : payMethods) {
                        if (checkedPayMethodIds.contains(payMethod.getKey())) {
                            payMethod.setSelected(true);
                        } else {
                            payMethod.setSelected(false);
                        }
                    }
                }
                payMethodLl.removeAllViews();
                payMethodLl.addView(buildFilterBoxes(payMethods));
            }
        }
        // Restores the radio group from the confirmed gender code.
        if ("2".equals(checkedGender)) {
            female.setChecked(true);
        } else if ("1".equals(checkedGender)) {
            male.setChecked(true);
        } else {
            unlimited.setChecked(true);
        }
        // The ticket tab is drawn from the last confirmed value. Its toggle below flips
        // salaryTicketTypeSelect, which is set back to the confirmed value on each opening.
        salaryTicketTypeSelect = checkedTicketType.equals("1");
        // The toggle uses the same selected and unselected styles as the chips.
        setTabStyle(checkedTicketType.equals("1"), workTime);
        workTime.setOnClickListener(v -> {
            setTabStyle(!salaryTicketTypeSelect, workTime);
            salaryTicketTypeSelect = !salaryTicketTypeSelect;
        });
        // The reset button selects "unlimited" gender, turns the ticket toggle off if it is on,
        // and selects only the "不限" entries among areas and payments. The area and payment
        // collections change immediately, but nothing is reported and the panel stays open.
        cancelConfirmLl.setOnClickListener(v -> {
            checkedGender = "";
            genderRadioG.check(R.id.unlimited);
            if (salaryTicketTypeSelect) {
                checkedTicketType = "";
                salaryTicketTypeSelect = false;
                setTabStyle(salaryTicketTypeSelect, workTime);
            }
            checkedAreaIds.clear();
            for (WorkAreaClassEntity area : areas) {
                area.setSelected(false);
                if (area.getAreaName().equals("不限")) {
                    area.setSelected(true);
                    checkedAreaIds.put(area.getAreaId(), String.valueOf(area.getAreaId()));
                }
            }
            cityRegionLl.removeAllViews();
            cityRegionLl.addView(buildFilterBoxes(areas));
            checkedPayMethodIds.clear();
            if (payMethods != null) {
                for (KVBean payMethod : payMethods) {
                    payMethod.setSelected(false);
                    if (payMethod.getValue().equals("不限")) {
                        payMethod.setSelected(true);
                        checkedPayMethodIds.add(payMethod.getKey());
                    }
                }
                payMethodLl.removeAllViews();
                payMethodLl.addView(buildFilterBoxes(payMethods));
            }
        });

        // Rebuilds both collections from the current chip flags, maps the radio group and toggle
        // to their codes, reports them and closes the panel. The listener receives these field
        // objects themselves, so later changes in this view also change what it holds.
        // onItemFilterClickListener must be set before the confirm button is pressed.
        confirmFilterButton.setOnClickListener(v -> {
            checkedAreaIds.clear();
            for (WorkAreaClassEntity area : areas) {
                if (area.isSelected()) {
                    checkedAreaIds.put(area.getAreaId(), String.valueOf(area.getAreaId()));
                }
            }
            checkedPayMethodIds.clear();
            if (payMethods != null) {
                for (KVBean payMethod : payMethods) {
                    if (payMethod.isSelected()) {
                        checkedPayMethodIds.add(payMethod.getKey());
                    }
                }
            }
            // List.remove(Object) drops only the first "99" key from the payment keys before they
            // are reported.
            if (checkedPayMethodIds.contains("99")) {
                checkedPayMethodIds.remove("99");
            }
            // 区域，结算方式，性别，是否有薪票
            if (female.isChecked()) {
                checkedGender = "2";
            } else if (male.isChecked()) {
                checkedGender = "1";
            } else {
                checkedGender = "";
            }
            checkedTicketType = salaryTicketTypeSelect ? "1" : "";
            onItemFilterClickListener.onItemFilterClick(checkedAreaIds, checkedPayMethodIds, checkedGender, checkedTicketType);
            hide();
        });
    }

    /**
     * A selected tab gets white text on the green background; an unselected tab gets gray text on
     * the gray background.
     */
    private void setTabStyle(boolean isSelected, TextView tabTextView) {
        if (isSelected) {
            tabTextView.setTextColor(getResources().getColor(R.color.white));
            tabTextView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
        } else {
            tabTextView.setTextColor(getResources().getColor(R.color.gray6));
            tabTextView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
        }
    }

    /**
     * Lays out chips in rows of four, sized to the screen width minus 24 dp; each chip is a
     * quarter of that wide and 25 dp high. Items must be WorkAreaClassEntity or KVBean. Area chips
     * redraw into cityRegionLl and payment chips into payMethodLl.
     */
    private View buildFilterBoxes(List<?> areas) {
        LinearLayout allLl = new LinearLayout(mContext);
        allLl.setOrientation(VERTICAL);
        LinearLayout llViews = new LinearLayout(mContext);
        // For example, a 1080 px screen where dp2px returns 72 for 24 dp gives allWidth 1008 and
        // chips 252 px wide.
        int allWidth = ScreenUtil2.getScreenWidth(mContext) - ScreenUtil2.dp2px(mContext, 24);
        int itemViewWidth = allWidth / 4;
        float sumWidth = 0;
        int paddingItem = ScreenUtil2.dp2px(mContext, 15);
        int itemHeight = ScreenUtil2.dp2px(mContext, 25);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemViewWidth, itemHeight);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemLp.setMargins(0, paddingItem, 0, 0);
        int curPosition = 0;
        for (Object area : areas) {
            LinearLayout llItemView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.intern_filter_box, null);
            final TextView tvFilterName = llItemView.findViewById(R.id.gray_button_text);
            if (area instanceof WorkAreaClassEntity) {
                WorkAreaClassEntity area1 = (WorkAreaClassEntity) area;
                if (area1.isSelected()) {
                    tvFilterName.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvFilterName.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    tvFilterName.setTextColor(mContext.getResources().getColor(R.color.gray6));
                    tvFilterName.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                tvFilterName.setText(area1.getAreaName());
                llItemView.setTag(area1);
            }
            if (area instanceof KVBean) {
                KVBean area1 = (KVBean) area;
                if (area1.isSelected()) {
                    tvFilterName.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvFilterName.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    tvFilterName.setTextColor(mContext.getResources().getColor(R.color.gray6));
                    tvFilterName.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                tvFilterName.setText(area1.getValue());
                llItemView.setTag(area1);
            }
            // item宽度加上已有的宽度大于父布局
            sumWidth = sumWidth + itemViewWidth;
            // A row is closed once the running width passes allWidth. With the 1008 px example,
            // four chips sum to 1008 and fit, and the fifth reaches 1260 and starts a new row.
            if (allWidth >= sumWidth) {
                llViews.addView(llItemView, itemParams);
            } else {
                // Only rows after the first get the 15 dp top margin, because allLl has no
                // children while the first row is being added.
                if (allLl.getChildCount() > 0) {
                    llViews.setLayoutParams(itemLp);
                }
                // add
                allLl.addView(llViews);
                // new
                llViews = new LinearLayout(mContext);
                llViews.addView(llItemView, itemParams);
                sumWidth = itemViewWidth;

            }
            curPosition++;
            // The open row is added after the last item and always takes itemLp, so a single row
            // also gets the top margin. An empty list adds no rows.
            if (areas.size() == curPosition) {
                llViews.setLayoutParams(itemLp);
                allLl.addView(llViews);
            }
            // Tapping a selected chip other than "不限" deselects it; any other tap selects the
            // chip. Selecting "不限" deselects all the others and redraws the grid. Selecting
            // another entry deselects "不限" only when it is the first item, and then redraws. For
            // example, with "不限", A and B where "不限" is selected, tapping A selects A, clears "不限"
            // and redraws.
            tvFilterName.setOnClickListener(v -> {
                // 区域，结算方式
                if (area instanceof WorkAreaClassEntity) {
                    WorkAreaClassEntity workArea = (WorkAreaClassEntity) area;
                    if (workArea.isSelected() && !"不限".equals(workArea.getAreaName())) {
                        workArea.setSelected(false);
                        tvFilterName.setTextColor(mContext.getResources().getColor(R.color.gray6));
                        tvFilterName.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                    } else {
                        workArea.setSelected(true);
                        tvFilterName.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvFilterName.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                        if (workArea.getAreaName().equals("不限")) {
                            for (Object area2 : areas) {
                                if (area2 instanceof WorkAreaClassEntity) {
                                    WorkAreaClassEntity workAreaClassEntity = (WorkAreaClassEntity) area2;
                                    if (!workAreaClassEntity.getAreaName().equals("不限")) {
                                        workAreaClassEntity.setSelected(false);
                                    }
                                }
                            }
                            cityRegionLl.removeAllViews();
                            cityRegionLl.addView(buildFilterBoxes(areas));
                        } else {
                            Object area2 = areas.get(0);
                            if (area2 instanceof WorkAreaClassEntity) {
                                WorkAreaClassEntity workArea2 = (WorkAreaClassEntity) area2;
                                if (workArea2.isSelected() && "不限".equals(workArea2.getAreaName())) {
                                    workArea2.setSelected(false);
                                    cityRegionLl.removeAllViews();
                                    cityRegionLl.addView(buildFilterBoxes(areas));
                                }
                            }
                        }
                    }
                }
                if (area instanceof KVBean) {
                    KVBean kv = (KVBean) area;
                    if (kv.isSelected() && !"不限".equals(kv.getValue())) {
                        kv.setSelected(false);
                        tvFilterName.setTextColor(mContext.getResources().getColor(R.color.gray6));
                        tvFilterName.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                    } else {
                        kv.setSelected(true);
                        tvFilterName.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvFilterName.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                        if (kv.getValue().equals("不限")) {
                            for (Object area2 : areas) {
                                if (area2 instanceof KVBean) {
                                    KVBean kv1 = (KVBean) area2;
                                    if (!kv1.getValue().equals("不限")) {
                                        kv1.setSelected(false);
                                    }
                                }
                            }
                            payMethodLl.removeAllViews();
                            payMethodLl.addView(buildFilterBoxes(areas));
                        } else {
                            Object area2 = areas.get(0);
                            if (area2 instanceof KVBean) {
                                KVBean kv1 = (KVBean) area2;
                                if (kv1.isSelected() && "不限".equals(kv1.getValue())) {
                                    kv1.setSelected(false);
                                    payMethodLl.removeAllViews();
                                    payMethodLl.addView(buildFilterBoxes(areas));
                                }
                            }
                        }
                    }
                }
            });
        }
        return allLl;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }

    /**
     * Receives the confirmed area map, the payment keys, the gender code ("2", "1" or "") and the
     * ticket code ("1" or "").
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(HashMap<Integer, String> checkedAreaIds,
                               List<String> checkedPayIds,
                               String checkedGender, String checkedTicketType);
    }
}
