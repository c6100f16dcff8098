/*
 * Sizes and spaces the cards of a RecyclerView. onCreateViewHolder narrows each card by twice the
 * sum of pagePadding and leftCardWidth. onBindViewHolder pads every card and adds that sum as an
 * outer margin on the first and last cards. Both values are in dp and are converted with the
 * screen density.
 */
package app.common.base.widget.banner.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PagerSpacingHelper {

    /**
     * These are static, so every instance shares the last values set; set them before the first
     * view holder is created.
     */
    public static int pagePadding;
    public static int leftCardWidth;

    public void setPagePadding(int pagePadding) {
        PagerSpacingHelper.pagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int leftCardWidth) {
        PagerSpacingHelper.leftCardWidth = leftCardWidth;
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dpToPx(itemView.getContext(), pagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        int leftMarginDp = position == 0 ? padding + dpToPx(itemView.getContext(), leftCardWidth) : 0;
        int rightMarginDp = position == itemCount - 1 ? padding + dpToPx(itemView.getContext(), leftCardWidth) : 0;
        applyMargins(itemView, leftMarginDp, 0, rightMarginDp, 0);
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // With pagePadding 10, leftCardWidth 15, density 2 and a 720 px parent, the card is 720 -
        // 100 = 620 px wide and the first card's left margin is 20 + 30 = 50 px.
        int padding = dpToPx(itemView.getContext(), (pagePadding + leftCardWidth) * 2);
        lp.width = parent.getWidth() - padding;
        itemView.setLayoutParams(lp);
    }

    private void applyMargins(View view, int newLeftMargin, int newTopMargin, int newRightMargin, int newBottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The layout params are set only when a margin changes, since setLayoutParams requests a
        // new layout.
        if (layoutParams.leftMargin != newLeftMargin
                || layoutParams.topMargin != newTopMargin
                || layoutParams.rightMargin != newRightMargin
                || layoutParams.bottomMargin != newBottomMargin) {
            layoutParams.setMargins(newLeftMargin, newTopMargin, newRightMargin, newBottomMargin);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 将单位为dip的值转换为px
     */
    private int dpToPx(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
