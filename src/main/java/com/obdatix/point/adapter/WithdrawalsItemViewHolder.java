/*
 * Renders one withdrawal amount option as a selectable text, showing the amount followed by "元".
 * Its selected state and its bold weight both follow isSlected, and a tag image is shown only for
 * new-user items. A click on the text is forwarded, with the item and position saved during the
 * last bind, to the holder callback. This happens only when that callback implements
 * ItemClickListener.
 */
package com.obdatix.point.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.point.R;
import com.obdatix.point.entity.WithdrawalsItemEntity;

import app.util.TextViewUtils;

import e.g0.b.f.listener.LoadMoreMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WithdrawalsItemViewHolder extends ItemViewHolder<WithdrawalsItemEntity> {

    public int position;
    public WithdrawalsItemEntity item;

    public WithdrawalsItemViewHolder(@NotNull Context mContext, @Nullable ViewGroup root) {
        super(mContext, root, R.layout.withdrawals_layout_select_item);
    }

    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        // Only tvSelectItem is registered for clicks during bind. A callback that does not
        // implement ItemClickListener receives nothing.
        if (viewId == R.id.tvSelectItem) {
            if (getHolderCallback() instanceof ItemClickListener)
                ((ItemClickListener) getHolderCallback()).onItemClick(item, position);

        }
    }

    @Override
    public void onBindViewHolder(@NotNull WithdrawalsItemEntity item, int pos) {
        // These fields are set before the null check, so a later click reports whatever was bound
        // most recently.
        this.item = item;
        this.position = pos;
        if (item == null) return;

        setOnClick(R.id.tvSelectItem);
        setText(R.id.tvSelectItem, item.money + "元");
        TextView textView = (TextView) getView(R.id.tvSelectItem);
        textView.setSelected(item.isSlected);
        // The same flag drives both the selected state and the bold styling, so the two always
        // change together.
        TextViewUtils.setTextMiddleBold(textView, item.isSlected);
        if (item.newUser) {
            setVisible(R.id.ivNewFishTag, true);
            // The TYPE_ALI money type gets ic_alipay_tag_withdraw, and any other type gets
            // ic_tag_new_fish_withdraw.
            setBackgroundRes(R.id.ivNewFishTag, item.moneyType == WithdrawalsItemEntity.TYPE_ALI ? R.drawable.ic_alipay_tag_withdraw : R.drawable.ic_tag_new_fish_withdraw);

        } else {
            // The tag is hidden explicitly because a recycled view may still show it from an
            // earlier new-user item.
            setVisible(R.id.ivNewFishTag, false);
        }

    }

    public interface ItemClickListener extends LoadMoreMarker {
        void onItemClick(WithdrawalsItemEntity t, int position);
    }

}
