package app.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.customer.jobs.R;
import com.zhy.view.flowlayout.FlowLayout;

import job.confirm.popup.TagAdapter;

import java.util.List;

public class HotTagAdapter extends TagAdapter<HintDefaultEntity> {

    public OnViewShowListener onViewShowListener;

    public HotTagAdapter(List<HintDefaultEntity> datas) {
        super(datas);
    }

    public OnViewShowListener getOnViewShowListener() {
        return onViewShowListener;
    }

    public void setOnViewShowListener(OnViewShowListener onViewShowListener) {
        this.onViewShowListener = onViewShowListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, HintDefaultEntity t) {
        TagViewHolder vh = new TagViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_search_tag, parent, false));

        // Binds getItem(position), while the listener below receives the entity argument t.
        vh.bindData(getItem(position));

        // The listener is optional. When set, it fires on every getView call, so it fires again
        // each time the layout asks for the view again.
        if(onViewShowListener != null){
            onViewShowListener.onShow(position,t);
        }

        return vh.itemView;
    }

    public class TagViewHolder {
        public View itemView;
        public TextView hotTag;
        public TextView tagName;

        public View locationIcon;

        public TagViewHolder(View itemView) {
            this.itemView = itemView;
            hotTag = itemView.findViewById(R.id.tvHot);
            tagName = itemView.findViewById(R.id.tvTag);
            locationIcon = itemView.findViewById(R.id.location_font);
        }

        public void bindData(HintDefaultEntity entity){
            tagName.setText(entity.name);
            hotTag.setVisibility(View.GONE);

            locationIcon.setVisibility(entity.isShowLocation() ? View.VISIBLE : View.GONE);

            // The hot badge shows only when hot equals 1; any other value hides it, whatever was
            // set just above.
            if(entity.hot == 1){
                hotTag.setVisibility(View.VISIBLE);
            }else{
                hotTag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by getView after a tag view is built and bound.
     */
    public interface OnViewShowListener{
        void onShow(int position,HintDefaultEntity entity);
    }

}
