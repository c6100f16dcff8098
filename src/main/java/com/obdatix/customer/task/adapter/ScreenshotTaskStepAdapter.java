/*
 * Fills a RecyclerView with task steps: each TaskStepEntity's type, from 1 to 6, picks one of six
 * view holders for text input, screenshot upload, link, copyable code, an image gallery or a
 * savable image. The base adapter calls getItemViewType2, onCreateViewHolder2 and
 * onBindViewHolder2, and each holder's render method draws its step and sets its click handlers.
 * User actions go back through the single ContentClickListener or as events on the shared event
 * bus. Handlers read the adapter's mode when the event happens, not when the row is bound: with
 * mode 0 or 100, several actions post an EmptyTagEntity instead of acting.
 */
package com.obdatix.customer.task.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.BaseRecyclerAdapter;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.obdatix.customer.task.viewholder.TaskStepBaseViewHolder;

import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;
import sign.task.tag.EmptyTagEntity;
import sign.task.tag.IntTagEntity;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description任务详情步骤项目
 */
public class ScreenshotTaskStepAdapter extends BaseRecyclerAdapter<TaskStepEntity, RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row layout and to look up drawables and colors while binding, so it
     * must stay valid for as long as the adapter is bound to a list.
     */
    public Context context;

    /**
     * 内容点击监听
     */
    public ContentClickListener contentClickListener;
    /**任务模式，为0或100时步骤内容不可操作**/
    public int mode = 0;

    /**
     * Computed once in the constructor from 8, 16 and 32 through ScreenUtil2.dp2px and reused on
     * every bind. The small value is also passed to the image loader's round-corner calls as its
     * third argument.
     */
    public int smallPadding, mediumPadding, largePadding; //间距

    /**
     * Only stores the context and derives the three padding sizes. The listener and mode stay at
     * their defaults (null and 0) until setContentClickListener and setData are called.
     */
    public ScreenshotTaskStepAdapter(Context context) {
        this.context = context;
        this.smallPadding = ScreenUtil2.dp2px(context, 8);
        this.mediumPadding = ScreenUtil2.dp2px(context, 16);
        this.largePadding = ScreenUtil2.dp2px(context, 32);
    }
    /**
     * The view type is the entity's own type field, so the values must line up with the cases in
     * onCreateViewHolder2. A missing item gives 0, which matches no case there.
     */
    @Override
    public int getItemViewType2(int position) {
        TaskStepEntity taskStepVO = getItemAt(position);
        if (taskStepVO != null) {
            return taskStepVO.type;
        }
        return 0;
    }

    /**
     * Holders that are not TaskStepBaseViewHolder instances are skipped here. The entity may be
     * null, and every render method returns early on null without touching the views.
     */
    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        TaskStepEntity taskStepVO = getItemAt(position);
        if (holder instanceof TaskStepBaseViewHolder) {
            ((TaskStepBaseViewHolder) holder).render(taskStepVO, position);
        }
    }

    /**
     * Each type code from 1 to 6 maps to exactly one layout and one holder class, all inflated
     * with attachToRoot false, as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: //文本提交
                return new TextProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_text_proof_item, parent, false));
            case 2: //截图提交
                return new ScreenshotProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_screenshot_proof_item, parent, false));
            case 3: //链接
                return new LinkViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_link_item, parent, false));
            case 4: //代码类型
                return new CodeViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_code_item, parent, false));
            case 5: //图片样式
                return new ImageProofViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_image_item, parent, false));
            case 6: //保存图片类型
                return new SaveImageViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_step_save_image_item, parent, false));
        }
        // Any view type outside 1 to 6, including the 0 given for a missing item, reaches this
        // line and gets no holder from this adapter.
        return null;
    }


    /**
     * 文本提交
     */
    public class TextProofViewHolder extends TaskStepBaseViewHolder {
        /**
         * sortCountText shows the step number, tipsText the step title, titleText the label beside
         * the input, and valueEdit holds what the user typed.
         */
        public TextView sortCountText, tipsText, titleText;
        public EditText valueEdit;

        /**
         * Looks up the views once per holder. render then only updates them, so the same holder
         * can be rebound to different steps while scrolling.
         */
        public TextProofViewHolder(View itemView) {
            super(itemView);
            sortCountText = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_tips_tv);

            titleText = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_title_tv);
            valueEdit = itemView.findViewById(R.id.m_task_screenshot_detail_step_text_proof_value_et);
        }

        /**
         * Rebuilds the whole row for one step and attaches a fresh TextWatcher, so text typed here
         * is stored in the entity's tempContent and also reported to the listener.
         */
        @Override
        @SuppressLint ("ClickableViewAccessibility")
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            // Position 1 is treated as the first step and getItemCount() - 2 as the last. For
            // example, with 5 items, position 1 gets the top background, position 3 gets the
            // footer background and position 2 plain white.
            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            // With exactly 3 items there is only one step, at position 1. It matches the first
            // branch above, and this replaces that background with the single-item drawable.
            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            // Only the last step, at getItemCount() - 2, gets the larger bottom padding. Every
            // other side and row uses mediumPadding.
            itemView.setPadding(mediumPadding, mediumPadding, mediumPadding, position == getItemCount() - 2 ? largePadding : mediumPadding);

            // num is passed straight to setText, so it must be text or a string resource id. The
            // overload is picked by its declared type.
            sortCountText.setText(taskStepVO.num); // 步骤数量排序
            // The title views are set only when a title is present. Bold or normal weight comes
            // from titleStrong.
            if (StringUtil2.isNotNull(taskStepVO.title)) { // 输入框上头的说明
                tipsText.setText(taskStepVO.title);
                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // titleColor must be a string that Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB". Otherwise parseColor throws IllegalArgumentException during the
                // bind. A missing color falls back to c_3c3c3c.
                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // The watcher captures this bind's entity and position. It is kept in valueEdit's tag,
            // so the next bind can find it and remove it.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores and reports the trimmed text, so "  abc " is saved as "abc". Trimming
                    // is applied only to the copy; the EditText keeps the spaces as typed.
                    if (StringUtil2.isNotNull(editable.toString())){
                        taskStepVO.tempContent = editable.toString().trim();
                        if (contentClickListener != null) {
                            contentClickListener.onTextProofWriteListener(editable.toString().trim(), position - 1, 0); //这里用position-1，是因为position会把头部考虑进去，但是实际需要的是减去头部
                        }
                    }else {
                        // When StringUtil2.isNotNull rejects the text, both the saved content and
                        // the reported value become the empty string rather than null.
                        taskStepVO.tempContent = "";
                        if (contentClickListener != null) {
                            contentClickListener.onTextProofWriteListener("", position - 1, 0);
                        }
                    }
                }
            };

            // Only the first content entry is used; any further entries are ignored. Its title
            // gives both the label and the hint, e.g. title "账号" gives "账号：" and the hint "请输入账号".
            // Remove the watcher left by the previous bind before calling setText.
            // Otherwise setText would fire it, writing this step's text into the
            // previously bound entity and reporting it under the old position.
            if (valueEdit.getTag() instanceof TextWatcher) { //监听前，清理上次添加的监听器，防止滑动时内容混乱
                valueEdit.removeTextChangedListener((TextWatcher) valueEdit.getTag());
            }
            // Without any content entry, or when the first entry is null, no text is restored and
            // no watcher is added, so edits in that row are neither saved nor reported.
            if (ListUtils.isNotEmpty(taskStepVO.content)) {
                TaskStepEntity.ContentVO contentVO = taskStepVO.content.get(0);
                if (contentVO != null) {
                    if (StringUtil2.isNotNull(contentVO.title)) {
                        titleText.setText(contentVO.title + "：");
                        valueEdit.setHint("请输入" + contentVO.title);
                    }

                    // The saved tempContent is restored before the new watcher is attached.
                    // Setting the text therefore never triggers a callback for this bind; only
                    // later user edits do.
                    valueEdit.setText(taskStepVO.tempContent);
                    valueEdit.addTextChangedListener(textWatcher);
                    // The tag is written every time a watcher is added, so at most one watcher
                    // from this adapter stays on the field at a time.
                    valueEdit.setTag(textWatcher); //绑定监听
                }
            }

            // The touch listener is set on every bind, whatever the content. It reads mode when
            // the touch happens, so a mode changed through setData takes effect without rebinding.
            valueEdit.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In modes 0 and 100, returning true on ACTION_DOWN consumes the touch, so the
                    // field takes neither focus nor the keyboard. An EmptyTagEntity is posted on
                    // the event bus in its place.
                    if (mode == 0 || mode == 100) {
                        EventBusHolder.getEventBus().post(new EmptyTagEntity());
                        return true;
                    }
                }

                // In other modes the touch is not consumed, so the EditText handles it as usual.
                return false;
            });
        }
    }

    /**
     * 截图提交
     */
    public class ScreenshotProofViewHolder extends TaskStepBaseViewHolder {
        /**
         * The left example image shows the sample screenshot. On the right, rightProofLayout shows
         * the uploaded image and rightTipsLayout is the tap target used to upload one. The two
         * right-hand layouts are never visible at the same time.
         */
        public TextView sortCountText, tipsText, rightImageTagText;
        public FrameLayout leftExampleLayout, rightProofLayout, rightTipsLayout;
        public ImageView leftExampleImage, rightProofImage, deleteImage;

        /**
         * All views are looked up once. render only changes their content, visibility and
         * listeners.
         */
        public ScreenshotProofViewHolder(View itemView) {
            super(itemView);
            sortCountText = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_tips_tv);

            leftExampleLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_left_example_fl);
            leftExampleImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_left_example_iv);
            rightProofLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_proof_fl);
            rightProofImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_proof_iv);
            deleteImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_proof_delete_iv);
            rightImageTagText = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_image_tag_tv);
            rightTipsLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_screenshot_right_tips_fl);
        }

        /**
         * Uses the same background scheme as the other holders. The upload, preview and delete
         * actions are reported with the raw adapter position, without the minus one the text step
         * applies.
         */
        @Override
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            // Unlike the other holders, this row has no horizontal padding. Only the top and
            // bottom padding follow the shared rule.
            itemView.setPadding(0, mediumPadding, 0, position == getItemCount() - 2 ? largePadding : mediumPadding);
            sortCountText.setText(taskStepVO.num);

            if (StringUtil2.isNotNull(taskStepVO.title)) {
                tipsText.setText(taskStepVO.title);
                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // The example image is loaded only when a URL is present. The 0 passed last differs
            // from the other holders' calls, which pass R.drawable.pictures_no as well.
            if (StringUtil2.isNotNull(taskStepVO.imageExample)) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(leftExampleImage, taskStepVO.imageExample, smallPadding,0);
            }

            // A present imageUrl means a screenshot is already attached: it is shown with the
            // delete control area, and the upload tip is hidden. An empty URL reverses both.
            if (StringUtil2.isNotNull(taskStepVO.imageUrl)) {
                rightTipsLayout.setVisibility(View.GONE);
                rightProofLayout.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getLoader().displayRoundCornersImage(rightProofImage, taskStepVO.imageUrl, smallPadding,0);
            } else {
                rightTipsLayout.setVisibility(View.VISIBLE);
                rightProofLayout.setVisibility(View.GONE);
            }

            // The preview gets a one-element list built at click time, with index 0, so it always
            // shows the example URL current when the tap happens.
            leftExampleImage.setOnClickListener(v -> {
                if (contentClickListener != null) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(taskStepVO.imageExample);

                    contentClickListener.onPicturePreview(position, 0, imageList, taskStepVO.title);
                }
            });

            // This upload tap does not check contentClickListener. In modes 0 and 100 it posts
            // EmptyTagEntity; otherwise it posts IntTagEntity carrying this row's adapter
            // position, for the subscriber that handles the upload.
            rightTipsLayout.setOnClickListener(v -> {
                if (mode == 0 || mode == 100) {
                    EventBusHolder.getEventBus().post(new EmptyTagEntity());
                } else {
                    //发送EventBus事件用于处理图片上传
                    EventBusHolder.getEventBus().post(new IntTagEntity(position));
                }
            });

            // Previews the attached screenshot the same way as the example image: a single-item
            // list at index 0, with the step title.
            rightProofLayout.setOnClickListener(v -> {
                if (contentClickListener != null) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(taskStepVO.imageUrl);
                    contentClickListener.onPicturePreview(position, 0, imageList, taskStepVO.title);
                }
            });

            // Deletion is reported with the adapter position only, and no mode check is made here.
            // Clearing imageUrl is left to the listener.
            deleteImage.setOnClickListener(v -> {
                if (contentClickListener != null) {
                    contentClickListener.onScreenshotDeleteClick(position);
                }
            });
        }
    }
    /**
     * 图片
     */
    public class ImageProofViewHolder extends TaskStepBaseViewHolder {
        /**
         * Three fixed cells show up to three images. On the right cell, rightCellTagText is shown
         * when there are exactly three images, and rightCellMoreText shows the count of extra
         * images when there are more.
         */
        public TextView sortCountText, tipsText, rightCellMoreText, rightCellTagText;

        public FrameLayout leftCellLayout, middleCellLayout,rightCellLayout;
        public ImageView leftCellImage, middleCellImage,rightCellImage;

        public ImageProofViewHolder(View itemView) {
            super(itemView);
            sortCountText = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_tips_tv);
            leftCellLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_left_cell_fl);
            leftCellImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_left_cell_iv);

            middleCellLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_middle_cell_fl);
            middleCellImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_middle_cell_iv);

            rightCellLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_fl);
            rightCellImage = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_iv);
            rightCellTagText = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_tag_tv);
            rightCellMoreText = itemView.findViewById(R.id.m_task_screenshot_detail_step_image_right_cell_more_tv);
        }

        /**
         * Draws the step header, then lays out the first three entries of imageList and sets a
         * preview handler on each cell.
         */
        @Override
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            itemView.setPadding(mediumPadding, mediumPadding, mediumPadding, position == getItemCount() - 2 ? largePadding : mediumPadding);

            sortCountText.setText(taskStepVO.num); // 步骤数量排序
            if (StringUtil2.isNotNull(taskStepVO.title)) {
                tipsText.setText(taskStepVO.title);
                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // With a null or empty list, nothing below runs: cell visibility, images and listeners
            // stay as the last bind left them.
            if (ListUtils.isNotEmpty(taskStepVO.imageList)) {
                List<String> picUrlList = taskStepVO.imageList;

                // The list size picks the layout. Hidden cells use INVISIBLE rather than GONE, so
                // they still take up their space in the row.
                switch (picUrlList.size()) {
                    case 1:
                        leftCellLayout.setVisibility(View.VISIBLE);
                        // With one image, only the left cell is visible. Its image comes from
                        // picUrlList.get(0), with pictures_no passed to the loader.
                        middleCellLayout.setVisibility(View.INVISIBLE);
                        rightCellLayout.setVisibility(View.INVISIBLE);

                        String imageUrl = picUrlList.get(0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellImage, imageUrl, smallPadding, R.drawable.pictures_no, 0);

                        break;

                    case 2:
                        leftCellLayout.setVisibility(View.VISIBLE);
                        middleCellLayout.setVisibility(View.VISIBLE);
                        rightCellLayout.setVisibility(View.INVISIBLE);

                        ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellImage, picUrlList.get(0), smallPadding, R.drawable.pictures_no,0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellImage, picUrlList.get(1), smallPadding, R.drawable.pictures_no,0);

                        break;

                    // With exactly three images, all cells show and the right cell shows its tag
                    // text instead of a count.
                    case 3:
                        leftCellLayout.setVisibility(View.VISIBLE);
                        middleCellLayout.setVisibility(View.VISIBLE);
                        rightCellLayout.setVisibility(View.VISIBLE);
                        rightCellTagText.setVisibility(View.VISIBLE);
                        rightCellMoreText.setVisibility(View.GONE);

                        ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellImage, picUrlList.get(0), smallPadding, R.drawable.pictures_no,0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellImage, picUrlList.get(1), smallPadding, R.drawable.pictures_no,0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(rightCellImage, picUrlList.get(2), smallPadding, R.drawable.pictures_no,0);

                        break;

                    // With four or more images, only the first three are drawn. The right cell
                    // then shows the count of the rest.
                    default:
                        leftCellLayout.setVisibility(View.VISIBLE);
                        middleCellLayout.setVisibility(View.VISIBLE);
                        rightCellLayout.setVisibility(View.VISIBLE);
                        rightCellTagText.setVisibility(View.GONE);
                        rightCellMoreText.setVisibility(View.VISIBLE);
                        // With 5 images, for example, this shows "+2" (5 - 3) over the third
                        // image.
                        rightCellMoreText.setText("+" + (picUrlList.size() - 3));

                        ImageLoaderHolder.getLoader().displayRoundCornersImage(leftCellImage, picUrlList.get(0), smallPadding, R.drawable.pictures_no,0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(middleCellImage, picUrlList.get(1), smallPadding, R.drawable.pictures_no,0);
                        ImageLoaderHolder.getLoader().displayRoundCornersImage(rightCellImage, picUrlList.get(2), smallPadding, R.drawable.pictures_no,0);
                        break;
                }

                // Each cell passes its own index (0, 1 or 2) with the full list, so the preview
                // can open at that image. Tapping the right cell of a 5-image step opens at index
                // 2 even though 5 exist.
                leftCellLayout.setOnClickListener(v -> {
                    if (contentClickListener != null) {
                        contentClickListener.onPicturePreview(position, 0, taskStepVO.imageList, taskStepVO.title);
                    }
                });

                middleCellLayout.setOnClickListener(v -> {
                    if (contentClickListener != null) {
                        contentClickListener.onPicturePreview(position, 1, taskStepVO.imageList, taskStepVO.title);
                    }
                });

                // The right-cell listener is set even when that cell is INVISIBLE. INVISIBLE views
                // receive no touches, so it fires only for three or more images.
                rightCellLayout.setOnClickListener(v -> {
                    if (contentClickListener != null) {
                        contentClickListener.onPicturePreview(position, 2, taskStepVO.imageList, taskStepVO.title);
                    }
                });
            }
        }
    }

    /**
     * 链接
     */
    public class LinkViewHolder extends TaskStepBaseViewHolder {
        /**
         * descText shows the link's description, and linkLayout is the tappable area. Its tag
         * holds the URL.
         */
        public TextView sortCountText, tipsText, descText;
        public LinearLayout linkLayout;

        public LinkViewHolder(View itemView) {
            super(itemView);
            sortCountText =  itemView.findViewById(R.id.m_task_screenshot_detail_step_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_tips_tv);

            descText = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_desc_tv);
            linkLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_link_ll);
        }

        /**
         * Draws the shared step header, then the link description. A click handler is added only
         * when the step has a URL.
         */
        @Override
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            itemView.setPadding(mediumPadding, mediumPadding, mediumPadding, position == getItemCount() - 2 ? largePadding : mediumPadding);

            sortCountText.setText(taskStepVO.num); // 步骤数量排序
            if (StringUtil2.isNotNull(taskStepVO.title)) {
                tipsText.setText(taskStepVO.title);
                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // The description is set only when present, so a step without one shows whatever text
            // the view already holds.
            if (StringUtil2.isNotNull(taskStepVO.urlDesc)) {
                descText.setText(taskStepVO.urlDesc);
            }

            // The URL goes into the tag on every bind, even when empty. The click handler reads
            // the tag at click time, so it always uses the URL of the step last bound to this
            // view.
            linkLayout.setTag(taskStepVO.url);
            if (StringUtil2.isNotNull(taskStepVO.url)) {
                // Both the tag and the listener must be present. A missing listener means the
                // click does nothing, including in modes 0 and 100.
                linkLayout.setOnClickListener(view -> {
                    Object tag = view.getTag();
                    if (tag instanceof String) {
                        String urlString = (String) tag;
                        if (StringUtil2.isNotNull(urlString)) {
                            if (contentClickListener != null) {
                                // With modes 0 and 100, an EmptyTagEntity is posted instead of
                                // opening the link. Any other mode passes the URL to onLinkClick.
                                if (mode == 0 || mode == 100) {
                                    EventBusHolder.getEventBus().post(new EmptyTagEntity());
                                } else {
                                    contentClickListener.onLinkClick(urlString);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 代码
     */
    public class CodeViewHolder extends TaskStepBaseViewHolder {
        /**
         * contentText shows the code itself and doubles as the copy button. Its tag holds the same
         * text for the click handler.
         */
        public TextView sortCountText, tipsText, contentText;

        public CodeViewHolder(View itemView) {
            super(itemView);
            sortCountText = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_tips_tv);

            contentText = itemView.findViewById(R.id.m_task_screenshot_detail_step_code_content_tv);
        }

        /**
         * Follows the same header rules as the other holders. A tap reports the code text for
         * copying, unless the mode blocks it.
         */
        @Override
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            itemView.setPadding(mediumPadding, mediumPadding, mediumPadding, position == getItemCount() - 2 ? largePadding : mediumPadding);

            sortCountText.setText(taskStepVO.num); // 步骤数量排序
            if (StringUtil2.isNotNull(taskStepVO.title)) {
                tipsText.setText(taskStepVO.title);

                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // The code is shown unconditionally, so a null or empty code clears the text left from
            // a previous bind.
            contentText.setText(taskStepVO.code);
            // As in the link holder, the tag is refreshed on every bind and read at click time, so
            // the copied text is always that of the current step.
            contentText.setTag(taskStepVO.code);
            if (StringUtil2.isNotNull(taskStepVO.code)) {
                contentText.setOnClickListener(view -> {
                    Object tag = view.getTag();
                    if (tag instanceof String) {
                        String urlString = (String) tag;
                        if (StringUtil2.isNotNull(urlString)) {
                            if (contentClickListener != null) {
                                // With modes 0 and 100, an EmptyTagEntity is posted. Otherwise
                                // onCodeCopyClick receives the exact tag text, without trimming.
                                if (mode == 0 || mode == 100) {
                                    EventBusHolder.getEventBus().post(new EmptyTagEntity());
                                } else {
                                    contentClickListener.onCodeCopyClick(urlString);
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * 保存图片
     */
    public class SaveImageViewHolder extends TaskStepBaseViewHolder {
        /**
         * Of these, the constructor only looks up sortCountText, tipsText, leftText, rightText,
         * scanLayout and image. leftText is the save button and rightText the save-and-scan
         * button.
         */
        public TextView sortCountText, tipsText, leftText, rightText, placeholderText;
        public LinearLayout scanLayout, placeholderLayout;
        public ImageView image;

        public SaveImageViewHolder(View itemView) {
            super(itemView);
            sortCountText = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_sort_count_tv);
            tipsText = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_tips_tv);

            image = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_iv);
            scanLayout = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_scan_ll);

            leftText = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_left_tv);
            rightText = itemView.findViewById(R.id.m_task_screenshot_detail_step_save_image_right_tv);
        }

        /**
         * Draws the shared header, then the savable image with its preview and its one or two
         * action buttons, depending on imageType.
         */
        @Override
        public void render(TaskStepEntity taskStepVO,final int position) {
            if (taskStepVO == null) return;

            if (position == 1) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_item_bg));
            } else if (position == getItemCount() - 2) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_footer_bg));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            if (getItemCount() == 3) {
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.m_task_screenshot_detail_first_item_bg));
            }

            itemView.setPadding(mediumPadding, mediumPadding, mediumPadding, position == getItemCount() - 2 ? largePadding : mediumPadding);

            sortCountText.setText(taskStepVO.num); // 步骤数量排序
            if (StringUtil2.isNotNull(taskStepVO.title)) {
                tipsText.setText(taskStepVO.title);
                if (taskStepVO.titleStrong) {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipsText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (StringUtil2.isNotNull(taskStepVO.titleColor)) {
                    tipsText.setTextColor(Color.parseColor(taskStepVO.titleColor));
                } else {
                    tipsText.setTextColor(ContextCompat.getColor(context, R.color.c_3c3c3c));
                }
            }

            // btnDesc replaces the save button's label only when present. Otherwise the label
            // keeps its layout text or the text from the last bind.
            if (StringUtil2.isNotNull(taskStepVO.btnDesc)) {
                leftText.setText(taskStepVO.btnDesc);
            }

            // Both buttons carry the image URL in their tags, so their handlers read the URL at
            // click time, not the one captured at bind time.
            leftText.setTag(taskStepVO.image);
            rightText.setTag(taskStepVO.image);
            // A present image URL loads the picture and enables the preview and save actions. The
            // else branch clears only the image and its preview handler.
            if (StringUtil2.isNotNull(taskStepVO.image)) { //正常显示图片
                ImageLoaderHolder.getLoader().displayRoundCornersImage(image, taskStepVO.image, smallPadding, R.drawable.pictures_no,0);

                // Preview is not gated by mode: it always opens a one-item list at index 0 with
                // the step title.
                image.setOnClickListener(v -> {
                    if (contentClickListener != null) {
                        List<String> imageList = new ArrayList<>();
                        imageList.add(taskStepVO.image);
                        contentClickListener.onPicturePreview(position, 0, imageList, taskStepVO.title);
                    }
                });

                // The save handler needs a non-empty tag and a listener. It then either posts
                // EmptyTagEntity (modes 0 and 100) or calls onSavePictureClick with the URL.
                leftText.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        String urlString = (String) tag;
                        if (StringUtil2.isNotNull(urlString)) {
                            if (contentClickListener != null) {
                                if (mode == 0 || mode == 100) {
                                    EventBusHolder.getEventBus().post(new EmptyTagEntity());
                                } else {
                                    contentClickListener.onSavePictureClick(urlString);
                                }
                            }
                        }
                    }
                });

                // imageType 0 hides the scan button. Any other value shows it, so only 0 counts as
                // "no right button".
                if (taskStepVO.imageType == 0) { //无右侧按钮
                    rightText.setVisibility(View.GONE);
                } else {
                    rightText.setVisibility(View.VISIBLE);

                    // The save-and-scan handler follows the same tag, listener and mode checks as
                    // the save button, but reports through onSavePictureAndScanClick.
                    rightText.setOnClickListener(v -> {
                        Object tag = v.getTag();
                        if (tag instanceof String) {
                            String urlString = (String) tag;
                            if (StringUtil2.isNotNull(urlString)) {
                                if (contentClickListener != null) {
                                    if (mode == 0 || mode == 100) {
                                        EventBusHolder.getEventBus().post(new EmptyTagEntity());
                                    } else {
                                        contentClickListener.onSavePictureAndScanClick(urlString);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // With no image URL, the stale bitmap and its preview handler are removed, so a
                // recycled row shows nothing and cannot preview an old URL.
                image.setImageDrawable(null);
                image.setOnClickListener(null);
            }
        }
    }

    /**
     * Every handler checks this field for null when it fires, so it may be set before or after
     * data and can be replaced at any time.
     */
    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * mode is assigned before setItems, so any bind that setItems causes already sees the new
     * mode. Handlers set earlier also pick it up, since they read mode when they fire.
     */
    public void setData(List<TaskStepEntity> taskStepVOList,int mode) {
        this.mode = mode;
        setItems(taskStepVOList);
    }
    /**
     * Sets the mode the same way, then hands the list and changePosition together to the base
     * adapter's two-argument setItems.
     */
    public void setData(List<TaskStepEntity> taskStepVOList,int mode,int changePosition) {
        this.mode = mode;
        setItems(taskStepVOList,changePosition);
    }

    /**
     * 各种点击监听
     */
    public interface ContentClickListener {
        //点击链接的监听
        void onLinkClick(String url);
        //点击代码复制
        void onCodeCopyClick(String content);
        //预览图片
        void onPicturePreview(int parentPosition, int position, List<String> imageList, String title);
        //保存图片
        void onSavePictureClick(String url);
        //保存图片并扫码这是扫码的时候
        void onSavePictureAndScanClick(String url);
        //截图提交删除图片时需要处理
        void onScreenshotDeleteClick(int parentPosition);
        //文本输入回调
        void onTextProofWriteListener(String text, int parentPosition, int position);
    }
}
