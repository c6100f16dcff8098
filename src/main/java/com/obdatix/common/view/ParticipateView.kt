/*
 * Shows a horizontal row of overlapping circular avatars next to a participant-count label.
 * setData stores the avatar size, rebuilds the avatars through fillAvatar, and then sets the label
 * text. fillAvatar builds one bordered circular ImageView per non-blank URL using newAvatar. It
 * shifts each avatar left by a growing margin so that the avatars overlap. The inflated layout
 * must provide fl_avatar and tv_num.
 */
package com.obdatix.common.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import app.common.base.util.ui.DensityUtil
import app.lib.image.ImageLoaderHolder
import com.obdatix.common.R
import kotlinx.android.synthetic.main.view_participate_layout.view.*

/**
 * 头像群展示
 * Description：头像展示，在多人进行一件事时需要展示
 */
class ParticipateView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val size24 by lazy { DensityUtil.dp2px(context, 24) }
    private val borderWidth by lazy { DensityUtil.dp2px(context, 1) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_participate_layout, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    // This is read during construction, so the lazy 24dp value is computed here and becomes the
    // default size for setData.
    private var avatarSize = size24

    /**
     * 设置头像和参与的人数
     * @param personNum 参与的人数
     * @param imageUrlArr 头像
     * @param portraitSize 头像显示的大小
     */
    fun setData(imageUrlArr: List<String>? = null, personNum: Int? = 0, portraitSize: Int = avatarSize) {
        // The new size stays stored, so later calls that omit portraitSize reuse it.
        avatarSize = portraitSize
        fillAvatar(imageUrlArr)
        tv_num.text = "${personNum}人参与"
    }

    /**
     * 设置文本的颜色
     * @param color Color
     */
    fun setPersonTextColor(@ColorInt color: Int) {
        tv_num.setTextColor(color)
    }

    /**
     * 填充描头像
     */
    private fun fillAvatar(imageUrlArr: List<String>?) {
        // Clearing first stops repeated setData calls from stacking avatars, and a null list
        // leaves the row empty.
        fl_avatar.removeAllViews()
        if (imageUrlArr == null) return
        val avatarSize = avatarSize
        // Each step is 4dp less than the avatar width, so neighbours overlap by 4dp. With a 24dp
        // avatar the step is 20dp, and the third shown avatar gets a 40dp margin.
        val avatarSpace = avatarSize - DensityUtil.dp2px(context, 4)
        imageUrlArr.forEachIndexed { index, s ->
            if (!TextUtils.isEmpty(s.trim())) {
                val avatarImg = newAvatar(s)
                // Position counts only avatars already shown, so a blank entry leaves no gap; the
                // first avatar gets no margin.
                val shown = fl_avatar.childCount
                if (shown > 0) {
                    // This replaces the plain layout params set in newAvatar with margin-capable
                    // ones of the same size.
                    avatarImg.layoutParams = MarginLayoutParams(avatarSize, avatarSize).apply {
                        leftMargin = avatarSpace * shown
                    }
                }
                fl_avatar.addView(avatarImg)
            }
        }
    }

    /**
     * 使用图片加载器创建带边框的圆形头像
     */
    private fun newAvatar(url: String): ImageView {
        val avatarImg = ImageView(context)
        avatarImg.scaleType = ImageView.ScaleType.CENTER_CROP
        avatarImg.layoutParams = ViewGroup.LayoutParams(avatarSize, avatarSize)
        // The border is 1dp and white, and the same default head drawable is passed for both
        // drawable arguments.
        ImageLoaderHolder.getLoader().displayCircleWithBorderImage(avatarImg, url,
                borderWidth.toFloat(), Color.parseColor("#ffffff"), R.drawable.resume_default_head, R.drawable.resume_default_head)
        return avatarImg
    }
}
