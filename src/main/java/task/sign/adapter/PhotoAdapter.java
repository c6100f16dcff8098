/*
 * Adapter that shows PhotoBean thumbnails in one of two modes fixed at construction. Display mode
 * hides the add button and hides items that have no image. Edit mode shows the add button in place
 * of any empty item. Image paths starting with "http" go through the shared image loader, and any
 * other path is treated as a local file.
 */
package task.sign.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdatix.customer.task.R;
import com.obdatix.common.entity.PhotoBean;

import app.lib.image.ImageLoaderHolder;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    public List<PhotoBean> photos;
    public Context context;
    /**
     * When true, the list is display-only. It is set only in the constructor.
     */
    public boolean mShowRight;

    public PhotoAdapter(List<PhotoBean> photos, Context context, boolean showRight) {
        this.photos = photos;
        this.context = context;
        this.mShowRight = showRight;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is null. An index out of range still throws.
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PhotoBean> getStepBeanList() {
        return photos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        PhotoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_submit_image_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.task_submit_image);
            viewHolder.addButton = (ImageView) convertView.findViewById(R.id.task_submit_add_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }
        // Safe from a null list because getCount returns 0 then, so getView is not called.
        final PhotoBean bean = photos.get(position);
        if (mShowRight) {
            viewHolder.addButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.imageMin)) {
                ImageLoaderHolder.getLoader().displayImage(viewHolder.image, Uri.parse(bean.imageMin));
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image.setVisibility(View.GONE);
            }
        } else {
            // In edit mode an empty imageMin becomes an add slot.
            if (TextUtils.isEmpty(bean.imageMin)) {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.addButton.setVisibility(View.VISIBLE);
            } else {
                Uri imageUri;
                if (bean.imageMin.startsWith("http")) {
                    //网络
                    imageUri = Uri.parse(bean.imageMin);
                } else {
                    //本地
                    imageUri = Uri.parse("file://" + bean.imageMin);
                }
                if (bean.imageMin.startsWith("http")) {
                    ImageLoaderHolder.getLoader().displayImage(viewHolder.image, imageUri);
                } else {
                    // Local files are set directly on the ImageView, without going through the
                    // loader.
                    viewHolder.image.setImageURI(imageUri);
                }
                viewHolder.image.setVisibility(View.VISIBLE);
                viewHolder.addButton.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Keeps the caller's list by reference and redraws the rows.
     */
    public void setStepBeanList(List<PhotoBean> steps) {
        this.photos = steps;
        notifyDataSetChanged();
    }

    public class PhotoViewHolder {
        public ImageView image;
        public ImageView addButton;
    }
}
