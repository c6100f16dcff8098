/*
 * Feeds one vlayout linear section built from an AtHomeEntity. It holds a collapsed first row, a
 * title row, one row per resource, an optional horizontal tag row inserted after the resource rows
 * up to the home location, and a bottom link row. computeItemCount sizes the list and clamps that
 * location, getItemViewType maps positions to row kinds, and showNormalItem maps positions back to
 * resource indices, so the three must change together. Resource and bottom rows log an exposure
 * event when attached and a click event when tapped, each with its own position ids. With no
 * resources the section has no rows at all, bottom row included.
 */
package com.obdatix.customer.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.entity.AtHomeEntity;

import app.util.StringUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.tracking.ClickTracker;

public class AtHomeAdapter extends DelegateAdapter.Adapter {
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder. They must stay
     * distinct from one another.
     */
    public final int homeFirstViewType = 161;
    public final int titleViewType = 162;
    public final int normalItemViewType = 163;
    public final int tagViewType = 164;
    public final int bottomViewType = 165;
    /**
     * Tag list adapter built on the first tag bind and reused afterwards. setData clears it so the
     * next bind rebuilds it.
     */
    public LocalHorTitleAdapter tagAdapter;
    public AtHomeEntity homeEntity;
    public LayoutInflater inflater;
    /**
     * Separate position ids for each row kind, passed to the tracking calls.
     */
    public TrackPositionIdEntity homeTrackEntity;
    public TrackPositionIdEntity itemTrackEntity;
    public TrackPositionIdEntity tagTrackEntity;
    public TrackPositionIdEntity bottomTrackEntity;

    public AtHomeAdapter(AtHomeEntity homeEntity) {
        this.homeEntity = homeEntity;
        homeTrackEntity = new TrackPositionIdEntity(1003L, 1001L);
        itemTrackEntity = new TrackPositionIdEntity(1003L, 1002L);
        tagTrackEntity = new TrackPositionIdEntity(1003L, 1003L);
        bottomTrackEntity = new TrackPositionIdEntity(1003L, 1004L);
    }

    @Override
    public int getItemCount() {
        // Each call recomputes the count and may also clamp the entity's location.
        return computeItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed and resolved before the location checks. For example, with 5
        // resources, location 3 and a tag row, the rows are: 2 and 3 normal, 4 tag, 5 to 7 normal,
        // 8 bottom.
        if (position == 0) {
            return homeFirstViewType;
        } else if (position == 1) {
            return titleViewType;
        } else if (position > 1 && position < homeEntity.getHome().getLocation() + 1) {
            return normalItemViewType;
        } else if (position == homeEntity.getHome().getLocation() + 1 && hasSubResources()) {
            return tagViewType;
        } else if (position < getItemCount() - 1) {
            return normalItemViewType;
        } else if (position == getItemCount() - 1) {
            return bottomViewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, not the view type. The first row is always collapsed and
        // the title row decides its own visibility.
        if (holder instanceof HomeViewHolder) {
            hideHomeFirst((HomeViewHolder) holder, position);
        } else if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else if (holder instanceof NormalItemViewHolder) {
            ((NormalItemViewHolder) holder).showNormalItem(position);
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).showBottom();
        } else if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).showTag();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflater is created from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case homeFirstViewType:
                View viewFirst = inflater.inflate(R.layout.home_job_item_home_first, parent, false);
                holder = new HomeViewHolder(viewFirst);
                break;
            case titleViewType:
                View viewTitle = inflater.inflate(R.layout.home_job_item_title, parent, false);
                holder = new TitleViewHolder(viewTitle);
                break;
            case normalItemViewType:
                View viewNormalItem = inflater.inflate(R.layout.home_job_item_athome, parent, false);
                holder = new NormalItemViewHolder(viewNormalItem);
                break;
            case tagViewType:
                View viewTag = inflater.inflate(R.layout.home_job_item_tag_rv, parent, false);
                holder = new TagViewHolder(viewTag);
                break;
            case bottomViewType:
                View viewBottom = inflater.inflate(R.layout.home_job_item_bottom_src, parent, false);
                holder = new BottomViewHolder(viewBottom);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The first and title rows log nothing. The tag holder's hook is empty, so in practice
        // only resource and bottom rows log exposure here.
        if (holder instanceof HomeViewHolder || holder instanceof TitleViewHolder) {
        } else if (holder instanceof NormalItemViewHolder) {
             ((NormalItemViewHolder) holder).onItemShow();
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).onItemShow();
        } else if (holder instanceof TagViewHolder) {
            ((TagViewHolder) holder).onItemShow();
        }
    }

    private void hideHomeFirst(HomeViewHolder holder, int position) {
        holder.setVisibility(false);
    }

    private void bindTitle(TitleViewHolder holder, int position) {
        // The whole title row is collapsed unless there are at least two top locations.
        if (homeEntity.getTopLocations() != null && homeEntity.getTopLocations().size() >= 2) {
            holder.setVisibility(true);
        } else {
            holder.setVisibility(false);
        }
        // The inner title block is shown only when there are resources, and then uses the fixed
        // atHome text.
        if (homeEntity.getHome().getResources().size() > 0) {
            holder.titleRoot.setVisibility(View.VISIBLE);
            holder.titleText.setText(holder.titleText.getResources().getText(R.string.atHome));
        } else {
            holder.titleRoot.setVisibility(View.GONE);
        }
    }

    private boolean hasSubResources() {
        // A tag row needs at least 3 sub-resources; fewer are treated the same as none.
        return homeEntity.getHome().getSubResources() != null
                && homeEntity.getHome().getSubResources().size() >= 3;
    }

    /**
     * The total is the first row, plus resources + 1 (the extra one being the title row), plus an
     * optional tag row, plus the bottom row. For example, 5 resources with location 3 and 3
     * sub-resources gives 1 + 6 + 1 + 1 = 9, and 8 without the tag.
     */
    private int computeItemCount() {
        int headCount = 0;
        int normalItemCount = 0;
        int tailCount = 0;
        int tagCount = 0;
        if (homeEntity != null && homeEntity.getHome() != null
                && homeEntity.getHome().getResources() != null
                && homeEntity.getHome().getResources().size() > 0) {
            // Writes back into the entity. For example, 5 resources with location 10 becomes
            // location 6, which places the tag after all 5 resource rows.
            if (homeEntity.getHome().getLocation() > homeEntity.getHome().getResources().size() + 1) {
                homeEntity.getHome().setLocation(homeEntity.getHome().getResources().size() + 1);
            }
            // A location of 0 means no tag row even when sub-resources exist.
            if (homeEntity.getHome() != null && hasSubResources() && homeEntity.getHome().getLocation() > 0) {
                headCount = 1;
                normalItemCount = homeEntity.getHome().getResources().size() + 1;
                tagCount = 1;
                tailCount = 1;
            } else {
                headCount = 1;
                normalItemCount = homeEntity.getHome().getResources().size() + 1;
                tagCount = 0;
                tailCount = 1;
            }
            return headCount + normalItemCount + tagCount + tailCount;
        } else {
            // A missing home or an empty resource list yields 0 rows, so even the bottom row is
            // not shown.
            headCount = 0;
            normalItemCount = 0;
            tagCount = 0;
            tailCount = 0;
            return headCount + normalItemCount + tagCount + tailCount;
        }
    }

    /**
     * Only the tag adapter is cached. Item count, view types and row contents are all read from
     * the new entity on their next call.
     */
    public void setData(AtHomeEntity homeEntity) {
        // Swaps the entity reference and drops the cached tag adapter; no change notification is sent from here.
        this.homeEntity = homeEntity;
        this.tagAdapter = null;
    }


    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Hiding also shrinks the row to 0x0 so it takes no space in the list. Showing restores
         * wrap-content height and full width.
         */
        public void setVisibility(boolean isVisibility) {
            // The cast relies on the row being inflated against the RecyclerView parent, as
            // onCreateViewHolder does.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisibility) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    public class HomeViewHolder extends BaseViewHolder {
        public LinearLayout rootLayout;
        public LinearLayout firstLayout;
        public LinearLayout secondLayout;

        public HomeViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.lay_home_root);
            firstLayout = (LinearLayout) itemView.findViewById(R.id.lay_home_first);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.lay_home_second);
        }

    }

    public class TitleViewHolder extends BaseViewHolder {

        public TextView titleText;
        public LinearLayout titleRoot;


        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_job_title);
            titleRoot = (LinearLayout) itemView.findViewById(R.id.lay_job_title_root);
        }

    }

    /**
     * Does not extend BaseViewHolder, so this row has no collapse helper.
     */
    public class NormalItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView titleText;
        public TextView moneyText;
        public View dividerView;
        public JumpEntity jumpEntity;
        /**
         * One-based rank of the resource, sent with this row's exposure and click events.
         */
        public int position;

        public NormalItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_local_item_title);
            moneyText = (TextView) itemView.findViewById(R.id.tv_local_item_money);
            rootView = itemView.findViewById(R.id.lay_item_root);
            dividerView = itemView.findViewById(R.id.view_line);
        }

        public void onItemShow() {
            TrackEventUtil.statisticNewEventActionP(itemTrackEntity, position, jumpEntity);
        }

        public void showNormalItem(int position) {
            int index;
            // For example, with location 3 and a tag row, position 5 maps to 5 - 2 - 1 = 2.
            // Position 3 is not past the location, so it falls to the else branch and maps to 1.
            if (position > homeEntity.getHome().getLocation() && hasSubResources()) {
                // skip the first row, the title and, when shown, the tag row
                index = position - 2 - (homeEntity.getHome().getLocation() > 0 ? 1 : 0);
                jumpEntity = homeEntity.getHome().getResources().get(index);
            } else {
                index = position - 2;
                jumpEntity = homeEntity.getHome().getResources().get(index);
            }
            // Index 0 is reported as rank 1.
            this.position = index + 1;
            titleText.setText(jumpEntity.title);
            if (!StringUtil2.isEmpty(jumpEntity.salaryDesc)) {
                moneyText.setText(jumpEntity.salaryDesc);
                moneyText.setVisibility(View.VISIBLE);
            } else {
                moneyText.setVisibility(View.GONE);
            }
            // A new listener is set on every bind. It reads this holder's current jumpEntity and
            // position, so a recycled row reports its latest resource.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    JumpUtil.jump(view.getContext(), jumpEntity);
                    TrackEventUtil.statisticNewEventActionC(itemTrackEntity, NormalItemViewHolder.this.position, jumpEntity);
                }
            });

            // The divider is hidden on the rows at positions location and location + 2. When a tag
            // row exists, these are the resource rows just before and just after it.
            if (position == homeEntity.getHome().getLocation() || position == homeEntity.getHome().getLocation() + 2) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout tagRoot;
        public RecyclerView tagList;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagRoot = (FrameLayout) itemView.findViewById(R.id.lay_tag_root);
            tagList = (RecyclerView) itemView.findViewById(R.id.rv_tag);
            // Each tag holder gets its own horizontal layout manager once, at creation.
            LinearLayoutManager layoutManager = new LinearLayoutManager(tagRoot.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagList.setLayoutManager(layoutManager);
        }

        public void showTag() {
            // If there are too few sub-resources at bind time, the row's inner content is hidden,
            // although the row keeps its slot.
            if (hasSubResources()) {
                // Built from the sub-resources present at the first bind after setData, then reused
                // on later binds.
                if (tagAdapter == null) {
                    tagAdapter = new LocalHorTitleAdapter(homeEntity.getHome().getSubResources());
                    tagAdapter.setPositionIdEntity(tagTrackEntity);
                }
                tagList.setAdapter(tagAdapter);
                tagRoot.setVisibility(View.VISIBLE);
            } else {
                tagRoot.setVisibility(View.GONE);
            }
        }

        public void onItemShow() {
        }
    }

    public class BottomViewHolder extends BaseViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }

        public void onItemShow() {
            // Reported with a fixed rank of 1 and the bottom link. This fires on attach even if
            // showBottom collapsed the row.
            TrackEventUtil.statisticNewEventActionP(bottomTrackEntity, 1L, homeEntity.getBottomLocation());
        }

        public void showBottom() {
            // With no bottom link, the row collapses and keeps whatever click listener an earlier
            // bind set.
            if (homeEntity.getBottomLocation() == null) {
                setVisibility(false);
            } else {
                setVisibility(true);
                // The tap opens the bottom link and logs a click with the same fixed rank 1.
                itemView.setOnClickListener(v -> {
                    JumpUtil.jump(v.getContext(), homeEntity.getBottomLocation());
                    TrackEventUtil.statisticNewEventActionC(bottomTrackEntity, 1L, homeEntity.getBottomLocation());
                });
            }
        }

    }

}
