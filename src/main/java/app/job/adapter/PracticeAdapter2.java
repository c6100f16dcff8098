/*
 * Shows internship posts in a ListView. Data arrives either as a list of PracticesMode through
 * setPracticesModeList, or from collected entries through updateCollect, which refills the current
 * list. Both reset the position of the first nationwide post. getView reuses rows through
 * PracticeViewHolder and fills the logo, title, brand, work days, salary amount and unit, and
 * town. It adds highlight labels wrapped into lines by buildBrightSpotView, then reports an
 * exposure event with the tracking entity, the 1-based position and the post id. A tips banner
 * appears on the first nationwide row, worded differently when that row is at the top.
 */
package app.job.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.entity.BrightSpotMode;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;

import app.util.ScreenUtil;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 实习item
 */
public class PracticeAdapter2 extends BaseAdapter {

    public Context context;
    /**
     * Starts as an empty list, so getCount and updateCollect work before any data is set.
     * setPracticesModeList replaces it by reference.
     */
    public List<PracticesMode> practicesModeList = new ArrayList<>();
    /**
     * -1 means not found yet. getView sets it lazily while rows are bound.
     */
    public int townSortPosition = -1;//第一个全国城市岗位的位置
    /**
     * The logo corner radius, 4dp converted to pixels once in the constructor and passed to the
     * image loader for every row.
     */
    public int logoCornerRadius;

    /**
     * Passed unchanged to the exposure tracking call on every bind.
     */
    public TrackPositionIdEntity positionIdEntity;
    /**
     * Created lazily by modifyItemBg the first time it runs.
     */
    public SharedPreferences prefs;

    /**
     * When true, every row hides its company logo, whatever the post's logo URL is.
     */
    public boolean hideLogoFlag;

    /**
     * Plain holder for one row's views. Each static setter stores the view in the holder and
     * returns the same view, and each getter reads it back.
     */
    public static class PracticeViewHolder {

        public ImageView companyLogo;//公司logo
        public TextView practiceName;//实习岗位名称
        public TextView brandName;//品牌名称
        public TextView timeRequest;//时刻要求，如周2天，8小时
        public TextView salary;//工资，如100/天
        public TextView townName;//城镇
        public LinearLayout brightSpotLayout;//亮点父布局
        public TextView tips;
        public TextView saleUnit;

        public static ImageView getCompanyLogo(PracticeViewHolder holder) {
            return holder.companyLogo;
        }

        public static ImageView setCompanyLogo(PracticeViewHolder holder, ImageView companyLogo) {
            holder.companyLogo = companyLogo;
            return holder.companyLogo;
        }

        public static TextView getPracticeName(PracticeViewHolder holder) {
            return holder.practiceName;
        }

        public static TextView setPracticeName(PracticeViewHolder holder, TextView practiceName) {
            holder.practiceName = practiceName;
            return holder.practiceName;
        }

        public static TextView getBrandName(PracticeViewHolder holder) {
            return holder.brandName;
        }

        public static TextView setBrandName(PracticeViewHolder holder, TextView brandName) {
            holder.brandName = brandName;
            return holder.brandName;
        }

        public static TextView getTimeRequest(PracticeViewHolder holder) {
            return holder.timeRequest;
        }

        public static TextView setTimeRequest(PracticeViewHolder holder, TextView timeRequest) {
            holder.timeRequest = timeRequest;
            return holder.timeRequest;
        }

        public static TextView getSalary(PracticeViewHolder holder) {
            return holder.salary;
        }

        public static TextView setSalary(PracticeViewHolder holder, TextView salary) {
            holder.salary = salary;
            return holder.salary;
        }

        public static TextView getTownName(PracticeViewHolder holder) {
            return holder.townName;
        }

        public static TextView setTownName(PracticeViewHolder holder, TextView townName) {
            holder.townName = townName;
            return holder.townName;
        }

        public static LinearLayout getBrightSpotLayout(PracticeViewHolder holder) {
            return holder.brightSpotLayout;
        }

        public static LinearLayout setBrightSpotLayout(PracticeViewHolder holder, LinearLayout brightSpotLayout) {
            holder.brightSpotLayout = brightSpotLayout;
            return holder.brightSpotLayout;
        }

        public static TextView getTips(PracticeViewHolder holder) {
            return holder.tips;
        }

        public static TextView setTips(PracticeViewHolder holder, TextView tips) {
            holder.tips = tips;
            return holder.tips;
        }

        public static TextView getSaleUnit(PracticeViewHolder holder) {
            return holder.saleUnit;
        }

        public static TextView setSaleUnit(PracticeViewHolder holder, TextView saleUnit) {
            holder.saleUnit = saleUnit;
            return holder.saleUnit;
        }
    }

    public PracticeAdapter2(Context context) {
        this.context = context;
        // Converts 4dp to pixels once here, so getView does not repeat the conversion for every
        // row.
        logoCornerRadius = ScreenUtil.dp2px(context, 4);
    }

    /**
     * @Description 赋值
     */
    public void setPracticesModeList(List<PracticesMode> practicesModeList) {
        // Resetting to -1 lets the next bind find the first nationwide post in the new list.
        this.townSortPosition = -1;
        this.practicesModeList = practicesModeList;
    }

    /**
     * @Description 收藏赋值
     */
    public void updateCollect(List<WorkCollectBean> collects) {
        this.townSortPosition = -1;
        // Clears the current list in place. If that list came from setPracticesModeList, the
        // caller's list is emptied as well. This method does not notify the view, so the caller
        // refreshes it afterwards.
        this.practicesModeList.clear();
        for (WorkCollectBean bean : collects) {
            // Null beans are skipped, but a bean whose practice is null still adds a null entry,
            // which getView returns without binding.
            if (bean == null) {
                continue;
            }
            this.practicesModeList.add(bean.getPractice());
        }
    }

    /**
     * 设置埋点参数
     */
    public void setPositionIdEntity(TrackPositionIdEntity entity){
        positionIdEntity= entity;
    }


    public void setmHideLogoFlag(boolean hideFlag){
        this.hideLogoFlag = hideFlag;
    }
    /**
     * 初始化adapter
     *
     */
    public PracticeAdapter2(Context context, boolean needCollect) {
        this.context = context;
        logoCornerRadius = ScreenUtil.dp2px(context, 4);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return practicesModeList == null ? 0 : practicesModeList.size();
    }

    @Override
    public Object getItem(int position) {
        return practicesModeList == null ? null : practicesModeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PracticeViewHolder holder;
        // Inflates and caches the views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            holder = new PracticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_practice_item_new, null);
            PracticeViewHolder.setCompanyLogo(holder, (ImageView) convertView.findViewById(R.id.sdv_company_logo));
            PracticeViewHolder.setPracticeName(holder, (TextView) convertView.findViewById(R.id.tv_practice));
            PracticeViewHolder.setBrandName(holder, (TextView) convertView.findViewById(R.id.tv_brand_name));
            PracticeViewHolder.setTimeRequest(holder, (TextView) convertView.findViewById(R.id.tv_time_request));
            PracticeViewHolder.setSalary(holder, (TextView) convertView.findViewById(R.id.tv_salary));
            PracticeViewHolder.setTownName(holder, (TextView) convertView.findViewById(R.id.tv_city));
            PracticeViewHolder.setBrightSpotLayout(holder, (LinearLayout) convertView.findViewById(R.id.tv_bright_spot));
            PracticeViewHolder.setTips(holder, (TextView) convertView.findViewById(R.id.tv_tips));
            PracticeViewHolder.setSaleUnit(holder, (TextView) convertView.findViewById(R.id.sale_unit));
            convertView.setTag(holder);
        } else {
            holder = (PracticeViewHolder) convertView.getTag();
        }

        if (practicesModeList.size() > 0) {

            PracticesMode mode = practicesModeList.get(position);

            // A null entry gets no binding and no exposure event; the row is returned as it is.
            if (mode == null) {
                return convertView;
            }
            // Records the first item with townSort 2 (a nationwide post) while rows are bound. It
            // stays fixed until setPracticesModeList or updateCollect resets it to -1.
            if (townSortPosition < 0 && mode.townSort == 2) {
                townSortPosition = position;
            }
            // Only the row at townSortPosition shows the tips. For example, with local posts at 0
            // to 4 and the first nationwide post at 5, row 5 shows the line introducing nationwide
            // posts. If position 0 is nationwide, there are no local posts, so row 0 shows the
            // no-posts-here message.
            if (townSortPosition == position) {
                if (townSortPosition == 0) {
                    PracticeViewHolder.getTips(holder).setVisibility(View.VISIBLE);
                    PracticeViewHolder.getTips(holder).setText("呜呜呜~该地区暂无岗位，为您推荐全国城市岗位");
                } else {
                    PracticeViewHolder.getTips(holder).setVisibility(View.VISIBLE);
                    PracticeViewHolder.getTips(holder).setText("以下为全国城市岗位");
                }
            } else {
                PracticeViewHolder.getTips(holder).setVisibility(View.GONE);
            }

            // Three cases: the hide flag wins. Otherwise a non-empty URL makes the logo visible
            // and loads it with rounded corners and the green placeholder. With no URL, only the
            // placeholder image is set.
            if (hideLogoFlag){
                PracticeViewHolder.getCompanyLogo(holder).setVisibility(View.GONE);
            }else if (!StringUtil2.isEmpty(mode.getLogo())) {
                PracticeViewHolder.getCompanyLogo(holder).setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(PracticeViewHolder.getCompanyLogo(holder),
                        mode.getLogo(), logoCornerRadius, R.drawable.placeholder_green_4dp, 0);
            }else {
                PracticeViewHolder.getCompanyLogo(holder).setImageResource(R.drawable.placeholder_green_4dp);
            }

            // Each text field is set even when empty, so a recycled row never shows the previous
            // post's values.
            if (!StringUtil2.isEmpty(mode.getTitle())) {
                PracticeViewHolder.getPracticeName(holder).setText(mode.getTitle());
            } else {
                PracticeViewHolder.getPracticeName(holder).setText("");
            }
            // The brand name is preferred, then the company name, then an empty string.
            if (!StringUtil2.isEmpty(mode.brandName)) {
                PracticeViewHolder.getBrandName(holder).setText(mode.brandName);
            } else if (!StringUtil2.isEmpty(mode.getCompanyName())) {
                PracticeViewHolder.getBrandName(holder).setText(mode.getCompanyName());
            } else {
                PracticeViewHolder.getBrandName(holder).setText("");
            }
            if (!StringUtil2.isEmpty(mode.weekWorkDays)) {
                PracticeViewHolder.getTimeRequest(holder).setText(mode.weekWorkDays);
            } else {
                PracticeViewHolder.getTimeRequest(holder).setText("");
            }

            if (!StringUtil2.isEmpty(mode.getSalary())) {
                // Splits a value like "100/天" into "100" and "/天". If there is no '/', index 1
                // throws. The amount set on the line above stays, and the unit text is
                // cleared.
                try {
                    PracticeViewHolder.getSalary(holder).setText(mode.getSalary().split("/")[0]);
                    PracticeViewHolder.getSaleUnit(holder).setText("/" + mode.getSalary().split("/")[1]);
                } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {
                    PracticeViewHolder.getSaleUnit(holder).setText("");
                }
            } else {
                // With no salary, both the amount and the unit are cleared.
                PracticeViewHolder.getSalary(holder).setText("");
                PracticeViewHolder.getSaleUnit(holder).setText("");
            }
            if (!StringUtil2.isEmpty(mode.getTownName())) {
                PracticeViewHolder.getTownName(holder).setText(mode.getTownName());
            } else {
                PracticeViewHolder.getTownName(holder).setText("");
            }
            // Old labels are removed first, or a recycled row would pile up labels from earlier
            // posts.
            PracticeViewHolder.getBrightSpotLayout(holder).removeAllViews();
            if (practicesModeList.get(position).getBrightSpots() != null) {
                PracticeViewHolder.getBrightSpotLayout(holder).addView(buildBrightSpotView(practicesModeList.get(position).getBrightSpots()));
            }

            // Fires every time the row is bound, including when scrolling brings it back into
            // view. position + 1 makes the index 1-based.
            TrackEventUtil.statisticInternalNewEventActionP(positionIdEntity,position + 1,practicesModeList.get(position).getPracticeId());
        }

        return convertView;
    }


    /**
     * 记录该条目已被点击并刷新列表
     *
     * @param position
     */
    public void modifyItemBg(int position) {
        // Preferences are opened on first use and then kept.
        if (prefs == null) {
            prefs = context.getSharedPreferences("qts_click_intern_items", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Stores a flag keyed by the position as a string; apply writes it asynchronously, and
        // notifyDataSetChanged rebinds the visible rows.
        editor.putBoolean(String.valueOf(position), true);
        editor.apply();
        notifyDataSetChanged();
    }

    /**
     * Packs the labels into horizontal lines inside a vertical container, starting a new line when
     * the running width would pass the available width. For example, with 600px available and
     * labels of 250, 250 and 200: the first two total 500 and fit. Adding the third makes 700, so
     * the first line is added to the container, a new line starts with the third label, and the
     * running width resets to 200. An empty list returns an empty container.
     */
    private View buildBrightSpotView(List<BrightSpotMode> list) {
        LinearLayout LlContainer = null;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        float AllTextViewWidth = 0;

        // The available width is the screen width minus 75dp for the rest of the row.
        int ScreenWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 75);
        LlContainer = new LinearLayout(context);
        int num = 0;
        for (BrightSpotMode item : list) {
            LinearLayout convertView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.company_label_item, null);
            TextView tvBrightSpotName = (TextView) convertView.findViewById(R.id.company_label_text);
            tvBrightSpotName.setText(item.getBrightSpotName());
            // 标签所占宽度：文字、内边距、字间距与外边距之和
            float itemWidth = TextViewUtils.GetAllTextViewWidth(tvBrightSpotName) + tvBrightSpotName.getPaddingLeft() + tvBrightSpotName.getPaddingRight() + tvBrightSpotName.getScaleX() *
                    (item.getBrightSpotName().length() - 1) +
                    ((LinearLayout.LayoutParams) tvBrightSpotName.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) tvBrightSpotName.getLayoutParams()).rightMargin;
            AllTextViewWidth += itemWidth;
            // A label that brings the total exactly to the available width still fits on the
            // current line.
            if (ScreenWidth >= AllTextViewWidth) {
                LlContainer.addView(convertView);
            } else {
                linearLayout.addView(LlContainer);
                LlContainer = new LinearLayout(context);
                LlContainer.addView(convertView);
                AllTextViewWidth = itemWidth;
            }
            num += 1;
            // After the last label, the line still being filled is appended, since only full lines
            // are added inside the loop.
            if (list.size() == num) {
                linearLayout.addView(LlContainer);
            }
        }
        return linearLayout;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<PracticesMode> getPracticesModeList() {
        return this.practicesModeList;
    }
}
