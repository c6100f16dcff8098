/*
 * Inflates a job card layout into this ConstraintLayout and exposes setters that fill its title,
 * description, price, tags, logo and background image, each one showing or hiding the child views
 * it owns. Corner radius and fill color are read once from styled attributes in init and used
 * later by setJobBackground. setJobDescSubway builds a styled description, loads an optional
 * leading icon through Glide into DrawableTarget, and after the next layout pass may hide
 * tvTagMore. That check reads tvTagMore's visibility, so setMoreTag has to run before the layout
 * pass for it to have any effect.
 */
package com.obdatix.common.holderview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.lib.image.ImageLoaderHolder
import com.quanovan.qimageloader.glide.GlideApp
import com.obdatix.common.R
import com.obdatix.common.entity.LabelStyle
import app.util.ScreenUtil2
import app.util.ViewUtil
import app.common.base.util.ui.DensityUtil
import kotlinx.android.synthetic.main.common_job_item_compat.view.*
import kotlin.jvm.JvmOverloads

class CommonJobItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    //半径
    private var raduis = 0F
    /**
     * Pixel sizes read lazily from dimension resources and truncated to Int. dp16 and dp4 size the
     * default description icon and its padding, dp12 and dp2 the smaller one, and dp20 is
     * subtracted in getSubwayTagMoreWidth.
     */
    private val dp16 by lazy { resources.getDimension(R.dimen.dp_16).toInt() }
    private val dp12 by lazy { resources.getDimension(R.dimen.dp_12).toInt() }
    private val dp20 by lazy { resources.getDimension(R.dimen.dp_20).toInt() }
    private val dp4 by lazy { resources.getDimension(R.dimen.dp_4).toInt() }
    private val dp2 by lazy { resources.getDimension(R.dimen.dp_2).toInt() }
    @ColorInt
    private var mColor = Color.parseColor("#ffffff")
    val itemTagMaxWidth by lazy { DensityUtil.dp2px(context, 250) }

    /**
     * Corner radius in pixels for the logo image loaded in setLogoUrl.
     */
    val radio = resources.getDimension(R.dimen.dp_8).toInt()

    /**
     * attachToRoot is true, so the layout's children become children of this view, where the
     * synthetic accessors (tvDesc, tvTitle and the rest) find them. The TypedArray must be
     * recycled after reading. Without attrs, raduis stays 0 and mColor keeps its initial value.
     */
    init {
       LayoutInflater.from(context).inflate(R.layout.common_job_item_compat, this, true)
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonJobItemView)
            raduis = ta.getDimension(R.styleable.CommonJobItemView_item_round_radius, 0F)
            mColor = ta.getColor(R.styleable.CommonJobItemView_item_color, ContextCompat.getColor(context, R.color.white))
            ta.recycle()
        }
    }

    /**
     * 兼职描述，不带图标
     */
    fun setJobDesc(desc: String?) {
        // Null or empty text hides the line. Showing it goes through setJobDescVisibility, which
        // also clears any icon that setJobDescSubway left on this reused view.
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.text = desc
            setJobDescVisibility(View.VISIBLE)
        } else {
            setJobDescVisibility(View.GONE)
        }
    }

    /**
     * 兼职描述 带需要图
     */
    fun setJobDescSubway(icon: String?, subwayName: String?, desc: String?, addressDetail: String?, isShowRpo: Boolean) {
        // The line is hidden only when both subwayName and desc are empty. icon and addressDetail
        // alone never keep it visible.
        if (TextUtils.isEmpty(subwayName) && TextUtils.isEmpty(desc)) {
            setJobDescSubwayVisibility(isShowRpo,View.GONE)
            return
        }
        val builder = SpannableStringBuilder()
        val descView = getJobDescSubway(isShowRpo)
        if (!TextUtils.isEmpty(subwayName)) {
            builder.append(subwayName)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(desc ?: "")
        } else {
            // desc is non-empty in this branch, so all of the text is black but none of it is
            // bold.
            builder.append(desc)
            builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setJobDescSubwayVisibility(isShowRpo,View.VISIBLE)
        descView.text = builder
        // The one-shot listener removes itself on its first callback, so later layouts never hide
        // the tag again. It runs only once widths are known, which isOutLine needs. INVISIBLE
        // keeps the tag's space in the layout.
        if (!isShowRpo) {
            // 布局完成后，标签放不下时隐藏
            descView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    descView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Only a tag that is currently shown is hidden. The string measured is
                    // addressDetail, not the description.
                    if (tvTagMore.visibility == View.VISIBLE && isOutLine(addressDetail, !TextUtils.isEmpty(icon))) {
                        tvTagMore.visibility = View.INVISIBLE
                    }
                }
            })
        }
        // These defaults apply to every desc that does not start with the prefix below, including
        // a null desc.
        var iconSize = dp16
        var iconMarging = dp4
        desc?.let {
            // 以"距出口"开头的描述使用较小的图标
            if (desc.startsWith("距出口")) {
                iconSize = dp12
                iconMarging = dp2
            }
        }
        // The icon loads only if the hosting Activity is neither finishing nor destroyed, because
        // Glide rejects requests for a destroyed Activity. DrawableTarget applies the result
        // later, asynchronously, as a left compound drawable.
        if (!TextUtils.isEmpty(icon) && context != null) {
            if (!isActivityDestory(context)) {
                GlideApp.with(context).load(icon).override(iconSize, iconSize).into(DrawableTarget(descView, iconMarging, iconSize, descView))
            }
        }

    }

    /**
     * 兼职标签
     */
    fun setJobDesTag(labelStyle: LabelStyle?) {
        // A non-null style draws the single tag with a 0.5dp stroke, its colors and its name. Null
        // hides the tag.
        labelStyle?.let {
            //覆盖tag
            stvTagId.setStrokeAndSolid(
                ScreenUtil2.dp2px(context, 0.5f),
                labelStyle.solidColor,
                labelStyle.strokeColor,
                labelStyle.tagColor
            )
            stvTagId.text = labelStyle.labelName
            stvTagId.visibility = View.VISIBLE
        } ?: kotlin.run {
            stvTagId.visibility = View.GONE
        }
    }

    /**
     * 兼职大图
     */
    fun setJobBackground(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // post runs the load on a later main-thread pass rather than right away. A radius of 0
            // loads a plain image; any other radius is truncated to Int for the rounded load.
            post {
                if (raduis == 0F)//不需要圆角
                    ivJobBg.run { ImageLoaderHolder.getLoader().displayImage(this, url) }
                else
                    ivJobBg.run { ImageLoaderHolder.getLoader().displayRoundCornersImage(this, url, raduis.toInt(), 0) }
            }

        } else {
            // With no URL, the image view shows a drawable built from mColor and the same
            // truncated radius.
            ivJobBg.setImageDrawable(ViewUtil.setBackGround(0, raduis.toInt(), mColor))
        }
    }

    /**
     * 兼职标题
     */
    fun setTitle(title: String?) {
        tvTitle.text = title

    }

    fun setTags(tags: ArrayList<LabelStyle>?, itemMaxWidth: Int = 0) {
        // itemMaxWidth is passed to tagLayout exactly as given, including the default 0.
        tagLayout.setTagDatas(tags, itemMaxWidth)
    }

    fun setTagsPlus(tags: ArrayList<LabelStyle>?, labelStyle: LabelStyle?) {
            tagLayout.setTagDatas(tags)
    }

    /**
     * 购物袋or视频图标
     */
    @JvmOverloads
    fun setLogoUrl(url: String?, hasVideo: Boolean = false, tagRes: Int = 0) {
        // The video icon and the badge can only appear together with a logo, and an empty URL
        // hides all three. A tagRes of 0 hides the badge, and setImageResource(0) then clears its
        // image.
        if (!TextUtils.isEmpty(url)) {
            ivJob.visibility = View.VISIBLE
            ImageLoaderHolder.getLoader().displayRoundCornersImage(ivJob, url, radio, R.drawable.icon_placeholder, 0)
            ivVideo.visibility = if (hasVideo) View.VISIBLE else View.GONE
            ivTagBao.visibility = if (tagRes!=0) View.VISIBLE else View.GONE
            ivTagBao.setImageResource(tagRes)
        } else {
            ivJob.visibility = View.GONE
            ivVideo.visibility = View.GONE
            ivTagBao.visibility = View.GONE
        }
    }


    /**
     * 价格，原价显示删除线
     */
    fun setPrice(price: String?, originPrice: String? = "") {
        // A null price shows empty text, not "null".
        tvPrice.text = price ?: ""
        if (TextUtils.isEmpty(originPrice)) {
            tvOriginPrice.visibility = View.GONE
        } else {
            tvOriginPrice.visibility = View.VISIBLE
            // Assigning flags replaces every paint flag with anti-alias plus strikethrough, so the
            // original price is drawn struck through.
            tvOriginPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            tvOriginPrice.text = originPrice
        }
    }

    /**
     * 第2，3行描述
     */
    fun setExtraDesc(secondDesc: CharSequence?, thirdDesc: CharSequence? = null) {
        // All three views are reset first, so a reused item keeps none of its previous text.
        // viewLine shows when either description is non-empty.
        tvDescSecond.visibility = View.GONE
        viewLine.visibility = View.GONE
        tvDescThird.visibility = View.GONE
        if (!TextUtils.isEmpty(secondDesc)) {
            tvDescSecond.text = secondDesc
            tvDescSecond.visibility = View.VISIBLE
            viewLine.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(thirdDesc)) {
            tvDescThird.text = thirdDesc
            tvDescThird.visibility = View.VISIBLE
            viewLine.visibility = View.VISIBLE
        }
    }


    /**
     * 其它标签
     */
    fun setMoreTag(moreTag: Int = 0, strMoreTag: String?) {
        // The tag is reset to GONE first, so any moreTag other than 1, 2 or 99, or an empty
        // string, leaves it hidden.
        tvTagMore.visibility = View.GONE
        if (moreTag == CommonJobItemView.RPO_TAG && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_111E38))
            // The RPO style alone gets a background and asymmetric padding: 26dp left, 1dp top and
            // 12dp right, converted to pixels. The other two styles clear both and differ only in
            // text color.
            tvTagMore.setPadding(ScreenUtil2.dp2px(context, 26), ScreenUtil2.dp2px(context, 1), ScreenUtil2.dp2px(context, 12), 0)
            tvTagMore.setBackgroundResource(R.drawable.bg_commone_job_more_tag)
        } else if (moreTag == CommonJobItemView.OFFLINE_TAG && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_40fa5555))
            tvTagMore.setPadding(0, 0, 0, 0)
            tvTagMore.setBackgroundResource(0)
        } else if (moreTag == CommonJobItemView.SUBWAY_TAG && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_808999))
            tvTagMore.setPadding(0, 0, 0, 0)
            tvTagMore.setBackgroundResource(0)
        }
    }

    /**
     * True only for an Activity context that is destroyed or finishing. Any other kind of context
     * counts as alive.
     */
    private fun isActivityDestory(context: Context) =
        context is Activity && (context.isDestroyed || context.isFinishing)

    private fun getJobDescSubway(isShowRpo: Boolean): TextView = tvDesc

    private fun getSubwayTagMoreWidth(): Int {
        // With a left compound drawable the full width is returned; without one, 20dp is
        // subtracted. This reads the laid-out width, so it is meaningful only after layout.
        return if (tvTagMore.compoundDrawables[0] != null) {
            tvTagMore.width
        } else {
            tvTagMore.width - dp20
        }
    }

    // 标签为空，或其前4个字符的宽度超出可用宽度时返回true
    private fun isOutLine(local: String?, isIconShow: Boolean): Boolean {
        var isOutLine = TextUtils.isEmpty(local)
        if (!isOutLine) {
            // At most the first four characters are measured. For "Some Street 12", only "Some" is
            // compared against the width from getSubwayTagMoreWidth.
            isOutLine = if (local!!.length > 4) {
                tvTagMore.paint.measureText(local.subSequence(0, 4).toString()) > getSubwayTagMoreWidth()
            } else {
                tvTagMore.paint.measureText(local.subSequence(0, local.length).toString()) > getSubwayTagMoreWidth()
            }
        }
        return isOutLine
    }

    private fun isSubwayOutLine(subwayText: String, isIconShow: Boolean, textView: TextView): Boolean {
        // Adds 24dp to the measured text width when an icon is shown, 4dp otherwise, and compares
        // the sum against the content view's width.
        return if (isIconShow) {
            textView.paint.measureText(subwayText) + resources.getDimension(R.dimen.dp_24).toInt() > content.width
        } else {
            textView.paint.measureText(subwayText) + resources.getDimension(R.dimen.dp_4).toInt() > content.width
        }
    }

    private fun setJobDescVisibility(visibility: Int) {
        // Showing the plain description removes any left icon and padding set by DrawableTarget.
        if (visibility == View.VISIBLE) {
            tvDesc.compoundDrawablePadding = 0
            tvDesc.setCompoundDrawables(null, null, null, null)
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }
    }

    private fun setJobDescSubwayVisibility(isShowRpo: Boolean, visibility: Int) {
        // Unlike setJobDescVisibility, this leaves compound drawables untouched, so an icon
        // already loaded or still loading stays in place.
        if (visibility == View.VISIBLE) {
            tvDesc.visibility = View.VISIBLE
        } else {
            tvDesc.visibility = View.GONE
        }
    }

    /**
     * Removes tvDesc's icon and padding without changing its visibility or text.
     */
    fun initJobDesc() {
        tvDesc.compoundDrawablePadding = 0
        tvDesc.setCompoundDrawables(null, null, null, null)
    }

    /**
     * The values setMoreTag accepts for moreTag. Any code can read them, but only this class can
     * set them.
     */
    companion object {
        var RPO_TAG: Int = 1
            private set
        var OFFLINE_TAG: Int = 2
            private set
        var SUBWAY_TAG: Int = 99
            private set
    }
}
