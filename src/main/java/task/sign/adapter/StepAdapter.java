/*
 * Adapter that draws task steps as a vertical timeline. Each row has a title, top and bottom
 * connector lines, and a strip of thumbnails rebuilt on every bind. A long press on a title and a
 * tap on an image go to the StepActionListener with the step's position. Image size, margin and
 * corner radius are worked out once in the constructor and shared by all rows.
 */
package task.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepBean;

import app.util.ScreenUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class StepAdapter extends BaseAdapter {
    public Context context;
    public StepActionListener listener;
    public List<TaskStepBean> steps;
    //图片圆角半径
    public float imageRadius;
    /**
     * One LayoutParams object is reused by every image view the adapter creates.
     */
    public LinearLayout.LayoutParams imageParams;

    public StepAdapter(Context context, List<TaskStepBean> steps, StepActionListener listener) {
        this.context = context;
        this.steps = steps;
        this.listener = listener;
        // The corner radius is 5dp. Images are 64dp squares with a 19dp gap on the right.
        imageRadius = ScreenUtil2.dp2px(context, 5);
        int imageWidth = ScreenUtil2.dp2px(this.context, 64);
        int imgMargin = ScreenUtil2.dp2px(this.context, 19);
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        imageParams.setMargins(0, 0, imgMargin, 0);
    }

    @Override
    public int getCount() {
        return steps == null ? 0 : steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps == null ? null : steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StepViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StepViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task_step, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.task_step_title);
            viewHolder.topLine = convertView.findViewById(R.id.top_line);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.task_step_image_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StepViewHolder) convertView.getTag();
        }
        // With 3 steps, row 0 hides its top line, row 1 shows both lines, and row 2 hides its
        // bottom line. With 1 step, both lines are hidden.
        if (position == 0) {
            //第一个
            viewHolder.topLine.setVisibility(View.INVISIBLE);
            viewHolder.bottomLine.setVisibility(getCount() > 1 ? View.VISIBLE : View.INVISIBLE);
        } else if (position > 0 && position < getCount() - 1) {
            //中间数据
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else if (getCount() > 1 && position == getCount() - 1) {
            //最后一个
            viewHolder.topLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
        // A null bean hides the image strip but leaves the recycled title and its long-press
        // listener in place.
        final TaskStepBean bean = steps.get(position);
        if (bean != null) {
            viewHolder.titleView.setText(bean.title);
            // listener is called without a null check, so it must be non-null. Returning true
            // consumes the long press.
            viewHolder.titleView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClickCopyStepTitle(viewHolder.titleView, bean.title);
                    return true;
                }
            });
            //显示图片
            if (bean.imgList != null && bean.imgList.size() > 0) {
                // A recycled row may still hold another step's images, so they are cleared before
                // new ones are added.
                viewHolder.imageContainer.removeAllViews();
                for (int i = 0; i < bean.imgList.size(); i++) {
                    viewHolder.imageContainer.addView(createImageView(bean.imgList.get(i).imageMin, position));
                }
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imageContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * An empty URL shows the placeholder. Otherwise the loader draws a rounded image and uses the
     * same placeholder. A tap reports the step position, not the index of the image within the
     * step.
     */
    private View createImageView(final String imgage, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(imageParams);
        if (TextUtils.isEmpty(imgage)) {
            imageView.setImageResource(R.drawable.pictures_no);
        } else {
            ImageLoaderHolder.getLoader().displayRoundCornersImage(imageView, imgage, (int) imageRadius, R.drawable.pictures_no, 0);
        }
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.showTaskImageCallback(position, imgage);
            }
        });
        return imageView;
    }

    /**
     * Replaces the list by reference and redraws the rows.
     */
    public void setStepBeanList(List<TaskStepBean> steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    public class StepViewHolder {
        public TextView titleView;
        public View topLine;
        public View bottomLine;
        public LinearLayout imageContainer;
    }
}
