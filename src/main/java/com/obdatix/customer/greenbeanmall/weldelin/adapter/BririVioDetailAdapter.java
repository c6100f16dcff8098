/*
 * Lists a bean account summary row followed by bill rows in a RecyclerView, with either part
 * optional. getItemCount decides which parts exist from whether billList is empty and whether
 * score is -1, and records that choice as displayMode. getItemViewType and bindDetailItem then
 * read that mode to map positions to row types and list indexes. A negative score is always stored
 * as -1, meaning no account row. Title rows show the score and open a fixed route from the
 * exchange button, while content rows show a bill's title, time and score on alternating
 * backgrounds.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioDetailEntity;

import app.util.ListUtils;
import app.util.StringUtil2;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

public class BririVioDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<BririVioDetailEntity.TaskBillList> billList;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Declared final with constant initialisers so onCreateViewHolder can use them as switch case
     * labels.
     */
    public final int viewTypeTitle = 1;
    public final int viewTypeContent = 2;
    public int score = -1;
    /**
     * Mode codes: 0 is title plus bills, 1 is title only, 2 is bills only and 3 is nothing;
     * getItemCount sets the mode.
     */
    public int displayMode = 3;


    public BririVioDetailAdapter(Context mContext, List<BririVioDetailEntity.TaskBillList> billList, int score) {
        this.billList = billList;
        this.context = mContext;
        if (score < 0) {
            this.score = -1;
        } else {
            this.score = score;
        }
    }

    /**
     * Example: three bills and score 120 give mode 0 and a count of 4, while no bills and score
     * 120 give mode 1 and a count of 1.
     */
    @Override
    public int getItemCount() {
        //全为空
        if (ListUtils.isEmpty(billList) && score == -1) {
            displayMode = 3;
            return 0;
        }
        //仅有账户信息
        else if (ListUtils.isEmpty(billList) && score != -1) {
            displayMode = 1;
            return 1;
        }
        //仅有账单信息
        else if (score == -1 && !ListUtils.isEmpty(billList)) {
            displayMode = 2;
            return billList.size();
        }
        //全有
        else {
            displayMode = 0;
            return billList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on the displayMode from the latest getItemCount call, so a data change is only
        // reflected after the count is recomputed.
        switch (displayMode) {
            case 1:
                return viewTypeTitle;
            case 2:
                return viewTypeContent;
            case 0:
                return position == 0 ? viewTypeTitle : viewTypeContent;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BririVioTitleHolder) {
            bindTitleItem((BririVioTitleHolder) holder, position);
        } else if (holder instanceof BririVioContentHolder) {
            bindDetailItem((BririVioContentHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view;
        switch (viewType) {
            case viewTypeTitle:
                view = inflater.inflate(R.layout.item_green_detail_title, parent, false);
                return new BririVioTitleHolder(view);
            case viewTypeContent:
                view = inflater.inflate(R.layout.item_green_detail_content, parent, false);
                return new BririVioContentHolder(view);
        }
        return null;
    }

    public class BririVioTitleHolder extends RecyclerView.ViewHolder {
        public TextView numText;
        public Button exchangeButton;
        public LinearLayout dataRoot;

        public BririVioTitleHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_green_detail_num);
            exchangeButton = (Button) itemView.findViewById(R.id.tv_green_detail_exchange);
            dataRoot = (LinearLayout) itemView.findViewById(R.id.lay_green_detail_data_root);
        }
    }

    public class BririVioContentHolder extends RecyclerView.ViewHolder {
        public TextView descText;
        public TextView timeText;
        public TextView addNumText;
        public LinearLayout rootLayout;

        public BririVioContentHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.lay_green_detail_root);
            descText = (TextView) itemView.findViewById(R.id.tv_green_detail_desc);
            timeText = (TextView) itemView.findViewById(R.id.tv_green_detail_time);
            addNumText = (TextView) itemView.findViewById(R.id.tv_green_detail_add_num);
        }
    }

    private void bindTitleItem(BririVioTitleHolder holder, final int position) {
        holder.numText.setText("我的青豆：" + score);
        // Navigation uses the context given to the constructor, not the row view's context.
        holder.exchangeButton.setOnClickListener(v -> NavigationBuilderImpl.newInstance("/bean/weldelin").navigation(context));
    }

    private void bindDetailItem(BririVioContentHolder holder, final int position) {
        int dataPosition = position;
        if (displayMode == 0) {
            // In mode 0, row 0 is the title, so each bill row maps to the bill one index earlier.
            dataPosition--;
        }
        // Stripes follow the bill index, not the row position: with a title row, position 1 is
        // bill 0 and gets #f8f8f8, and position 2 is bill 1 and gets white.
        if (dataPosition % 2 == 0) {
            holder.rootLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        BririVioDetailEntity.TaskBillList taskBillList = null;
        taskBillList = billList.get(dataPosition);
        // Null or empty titles and times are written as "" so a recycled row never keeps the
        // previous bill's text.
        if (!StringUtil2.isEmpty(taskBillList.getTitle())) {
            holder.descText.setText(taskBillList.getTitle());
        } else {
            holder.descText.setText("");
        }
        if (!StringUtil2.isEmpty(taskBillList.getCreateTime())) {
            holder.timeText.setText(taskBillList.getCreateTime());
        } else {
            holder.timeText.setText("");
        }
        holder.addNumText.setText(taskBillList.getScore());

    }


    //外传参数，用来确定标题的错值
    public void setScore(int score) {
        // Takes effect on the next getItemCount call; setScore(-5) stores -1, which removes the
        // title row.
        if (score < 0) {
            this.score = -1;
        } else {
            this.score = score;
        }
    }
}
