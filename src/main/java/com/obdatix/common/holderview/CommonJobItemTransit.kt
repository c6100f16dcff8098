/*
 * Fills a job list item with data: it inflates its layout into itself, then exposes setters that
 * write text, load images and show or hide optional views. Each child view is found again by
 * findViewById on every access, except tvTagMore, which is cached on first use. setJobDescSubway
 * builds a styled description from a subway name and text and loads an icon into it through Glide.
 * When isShowRpo is false, it also waits for the next layout pass and hides tvTagMore if the
 * address text does not fit, which overrides any tvTagMore that setMoreTag showed before that
 * pass.
 */
package com.obdatix.common.holderview

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.obdatix.common.R
import com.obdatix.common.commonwidget.tag.TagSingleLayout
import com.obdatix.common.entity.LabelStyle
import com.obdatix.common.view.StyleTextView

import app.util.ScreenUtil2
import app.common.base.util.ui.DensityUtil

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import app.lib.image.ImageLoaderHolder
import com.quanovan.qimageloader.glide.GlideApp

/**
 * Description://todo 客户端兼容类，后续不再维护 全部替换 CommonJobItemView 里面的方法
 */
@Deprecated("不再维护", ReplaceWith("CommonJobItemView"))
class CommonJobItemTransit(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    /**
     * Dimension resources converted to whole pixels by truncation and read once on first use;
     * dp16/dp4 and dp12/dp2 are the icon size and padding pairs used by setJobDescSubway.
     */
    private val dp16 by lazy { resources.getDimension(R.dimen.dp_16).toInt() }
    private val dp12 by lazy { resources.getDimension(R.dimen.dp_12).toInt() }
    private val dp20 by lazy { resources.getDimension(R.dimen.dp_20).toInt() }
    private val dp4 by lazy { resources.getDimension(R.dimen.dp_4).toInt() }
    private val dp2 by lazy { resources.getDimension(R.dimen.dp_2).toInt() }
    /**
     * 250 dp converted to pixels as a Float, computed on first access.
     */
    private val itemTagMaxWidth by lazy {
        DensityUtil.dp2px(context, 250).toFloat()
    }


    /**
     * Codes that setMoreTag compares its moreTag argument against (1, 2 and 99); callers can read
     * them but not change them.
     */
    companion object {
        val RPO_TAG: Int
            get() = rpoTag
        val OFFLINE_TAG: Int
            get() = offlineTag
        val SUBWAY_TAG: Int
            get() = subwayTag
        private var rpoTag = 1
        private var offlineTag = 2
        private var subwayTag = 99
    }

    /**
     * Ignores isShowRpo and always returns the same tvDesc view that the tvDesc property returns.
     */
    private fun getJobDescSubway(isShowRpo: Boolean): TextView = findViewById(R.id.tvDesc)

    /**
     * True only when the context is an Activity that is destroyed or finishing; any context that
     * is not itself an Activity yields false.
     */
    private fun isActivityDestory(context: Context): Boolean {
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return true
            }
        }
        return false
    }

    /**
     * Measures at most the first 4 characters of local with tvTagMore's paint and compares that
     * width with getSubwayTagMoreWidth(). For example, "ABCDEF" measures only "ABCD". A null or
     * empty local counts as not fitting and returns true.
     */
    private fun isOutLine(local: String?, isIconShow: Boolean): Boolean {
        return if (!TextUtils.isEmpty(local)) {
            if (local!!.length > 4) {
                if (tvTagMore.paint.measureText(local.subSequence(0, 4).toString()) > getSubwayTagMoreWidth()) {
                    true
                } else {
                    false
                }
            } else {
                if (tvTagMore.paint.measureText(local.subSequence(0, local.length).toString()) > getSubwayTagMoreWidth()) {
                    true
                } else {
                    false
                }
            }
        } else {
            true
        }

    }

    /**
     * Adds a 24 dp margin when isShowRpo is true and a 4 dp margin otherwise to the measured text
     * width, then compares the total with the content view's current width.
     */
    private fun isSubwayOutLine(subwayText: String, isShowRpo: Boolean, textView: TextView): Boolean {
        return if (isShowRpo) {
            textView.paint.measureText(subwayText) + resources.getDimension(R.dimen.dp_24).toInt() > content.width
        } else {
            textView.paint.measureText(subwayText) + resources.getDimension(R.dimen.dp_4).toInt() > content.width
        }

    }

    /**
     * isShowRpo has no effect, and any value other than VISIBLE, including INVISIBLE, becomes
     * GONE.
     */
    private fun setJobDescSubwayVisibility(isShowRpo: Boolean, visibility: Int) {
        if (visibility == View.VISIBLE) tvDesc.visibility = View.VISIBLE
        else tvDesc.visibility = View.GONE

    }

    /**
     * Looked up once on first use; init has already inflated the layout by the time any method can
     * run.
     */
    private val tvTagMore by lazy { findViewById<TextView>(R.id.tvTagMore) }
    /**
     * Uses the full width when tvTagMore has a left drawable and subtracts dp20 otherwise. For
     * example, a width of 200 px at density 2 gives 200 - 40 = 160. The width is 0 before layout,
     * so the result only means something after a layout pass.
     */
    private fun getSubwayTagMoreWidth(): Int {
        return if (tvTagMore.compoundDrawables[0] != null) tvTagMore.width else tvTagMore.width - dp20

    }

    /**
     * Inflates with attachToRoot set to true, so the layout's views become children of this view;
     * every findViewById getter depends on this.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.common_job_item_compat, this, true)
    }

    /**
     * 8 dp corner radius in whole pixels, passed to displayRoundCornersImage in setLogoUrl.
     */
    val radio = resources.getDimension(R.dimen.dp_8).toInt()


    /**
     * When showing, this clears any left icon and padding that setJobDescSubway put on the shared
     * tvDesc, so plain text does not keep a subway icon.
     */
    private fun setJobDescVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            tvDesc.compoundDrawablePadding = 0
            tvDesc.setCompoundDrawables(null, null, null, null)
            tvDesc.visibility = View.VISIBLE
        } else tvDesc.visibility = View.GONE
    }

    /**
     * Clears the subway icon and its padding the same way as setJobDescVisibility, but leaves
     * visibility unchanged.
     */
    fun initJobDesc() {
        tvDesc.compoundDrawablePadding = 0
        tvDesc.setCompoundDrawables(null, null, null, null)
    }

    /**
     * A non-empty URL is loaded in a posted runnable on the UI thread, while an empty or null URL
     * sets the image to the white color resource at once.
     */
    fun setJobBackground(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            post { ImageLoaderHolder.getLoader().displayImage(ivJobBg, url) }
        } else ivJobBg.setImageResource(R.color.white)
    }

    /**
     * Draws a 0.5 dp stroke using the label's colors; a null label hides the tag.
     */
    fun setJobDesTag(labelStyle: LabelStyle?) {
        if (labelStyle != null) {
            stvTagId.setStrokeAndSolid(ScreenUtil2.dp2px(context, 0.5f), labelStyle.solidColor, labelStyle.strokeColor, labelStyle.tagColor)
            stvTagId.text = labelStyle.labelName
            stvTagId.visibility = View.VISIBLE
        } else stvTagId.visibility = View.GONE
    }

    /**
     * A null or empty desc hides tvDesc, and a non-empty one shows it with its icon cleared.
     */
    fun setJobDesc(desc: String?) {
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.text = desc
            setJobDescVisibility(View.VISIBLE)
        } else {
            setJobDescVisibility(View.GONE)
        }

    }

    /**
     * 加载地铁图标
     *
     * @param icon       地铁图片
     * @param subwayName 地铁名称（加粗显示）
     * @param desc       描述文案，以「距出口」开头时使用较小的图标
     * @param addressDetail 用于判断是否隐藏 tvTagMore 的文案
     * @param isShowRpo  为 false 时在布局完成后检测是否隐藏 tvTagMore
     */
    fun setJobDescSubway(icon: String?, subwayName: String?, desc: String?, addressDetail: String?, isShowRpo: Boolean) {
        // The view is hidden only when both the name and the text are empty.
        if (TextUtils.isEmpty(subwayName) && TextUtils.isEmpty(desc)) {
            setJobDescSubwayVisibility(isShowRpo, View.GONE)
        } else {
            val builder = SpannableStringBuilder()
            val textView: TextView = getJobDescSubway(isShowRpo)
            if (!TextUtils.isEmpty(subwayName)) {
                builder.append(subwayName)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(desc ?: "")
            } else {
                // desc is non-empty here because the case where both are empty returned earlier;
                // the whole text is black but not bold.
                builder.append(desc)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setJobDescSubwayVisibility(isShowRpo, View.VISIBLE)
            textView.text = builder
            // The icon is 16 dp with 4 dp padding by default, and 12 dp with 2 dp padding when
            // desc starts with "距出口".
            var size = dp16
            var padding = dp4
            if (desc?.startsWith("距出口") == true) {
                size = dp12
                padding = dp2
            }

            // 布局完成后再测量，超出宽度时隐藏 tvTagMore
            if (!isShowRpo) textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // The listener removes itself on its first callback, so each call checks only
                // once. It measures addressDetail, not the subway text.
                override fun onGlobalLayout() {

                    textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (isOutLine(addressDetail, !TextUtils.isEmpty(icon))) {
                        tvTagMore.visibility = View.GONE
                    }
                }

            })
            if (!TextUtils.isEmpty(icon) && context != null) {
                val context = context
                // Glide rejects loads tied to a destroyed Activity, so no request is made in that
                // case.
                if (!isActivityDestory(context)) {
                    // override fixes the decoded size to size by size pixels, and the target is
                    // bound to the text view.
                    GlideApp.with(context)
                        .load(icon)
                        .override(size, size)
                        .into(object : CustomViewTarget<TextView, Drawable>(textView) {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                textView.compoundDrawablePadding = padding
                                // setCompoundDrawables draws using the drawable's own bounds, so
                                // these must be set first, or the icon would not appear at the
                                // intended size.
                                resource.setBounds(0, 0, size, size)
                                textView.setCompoundDrawables(resource, null, null, null)
                            }

                            // Clears and failures leave whatever drawable the text view already
                            // has.
                            override fun onResourceCleared(placeholder: Drawable?) {}
                            override fun onLoadFailed(errorDrawable: Drawable?) {}
                        })
                }
            }
        }
    }

    /**
     * An empty URL hides the logo, the video badge and the tag badge together. A tagRes of 0 hides
     * the badge, and setImageResource(0) also clears its image.
     */
    fun setLogoUrl(url: String?, hasVideo: Boolean, tagRes: Int) {
        if (!TextUtils.isEmpty(url)) {
            ivJob.visibility = View.VISIBLE
            ImageLoaderHolder.getLoader().displayRoundCornersImage(ivJob, url, radio, R.drawable.icon_placeholder, 0)
            ivVideo.visibility = if (hasVideo) View.VISIBLE else View.GONE
            ivTagBao.visibility = if (tagRes != 0) View.VISIBLE else View.GONE
            ivTagBao.setImageResource(tagRes)
        } else {
            ivJob.visibility = View.GONE
            ivVideo.visibility = View.GONE
            ivTagBao.visibility = View.GONE
        }
    }


    /**
     * Each of these getters calls findViewById on every access; none caches its result.
     */
    private val ivJob: ImageView
        get() = findViewById(R.id.ivJob)
    private val ivTagBao: ImageView
        get() = findViewById(R.id.ivTagBao)
    private val ivJobBg: ImageView
        get() = findViewById(R.id.ivJobBg)
    private val ivVideo: ImageView
        get() = findViewById(R.id.ivVideo)
    private val content: ConstraintLayout
        get() = findViewById(R.id.content)
    private val tvTitle: TextView
        get() = findViewById(R.id.tvTitle)
    private val stvTagId: StyleTextView
        get() = findViewById(R.id.stvTagId)
    private val tvDesc: TextView
        get() = findViewById(R.id.tvDesc)
    private val tvDescSecond: TextView
        get() = findViewById(R.id.tvDescSecond)
    private val viewLine: View
        get() = findViewById(R.id.viewLine)
    private val tagLayout: TagSingleLayout
        get() = findViewById(R.id.tagLayout)
    private val tvPrice: TextView
        get() = findViewById(R.id.tvPrice)

    /**
     * Always resets tvTagMore to GONE first, so it shows only when moreTag equals one of the three
     * codes and strMoreTag is non-empty. The default of 0 matches none of them. The first code
     * adds a background and padding of 26/1/12/0 dp, while the other two clear the padding and
     * background.
     */
    fun setMoreTag(moreTag: Int = 0, strMoreTag: String?) {
        tvTagMore.visibility = View.GONE
        if (moreTag == rpoTag && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_111E38))
            tvTagMore.setPadding(ScreenUtil2.dp2px(context, 26), ScreenUtil2.dp2px(context, 1), ScreenUtil2.dp2px(context, 12), 0)
            tvTagMore.setBackgroundResource(R.drawable.bg_commone_job_more_tag)
        } else if (moreTag == offlineTag && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_40fa5555))
            tvTagMore.setPadding(0, 0, 0, 0)
            tvTagMore.setBackgroundResource(0)
        } else if (moreTag == subwayTag && !TextUtils.isEmpty(strMoreTag)) {
            tvTagMore.visibility = View.VISIBLE
            tvTagMore.text = strMoreTag
            tvTagMore.setTextColor(ContextCompat.getColor(context, R.color.c_808999))
            tvTagMore.setPadding(0, 0, 0, 0)
            tvTagMore.setBackgroundResource(0)
        }
    }

    /**
     * A null price shows as empty text.
     */
    fun setPrice(price: String?) {
        tvPrice.text = price ?: ""
    }

    fun setSecondDesc(desc: String?) {
        if (!TextUtils.isEmpty(desc)) {
            // Wraps the text in curly quotes; viewLine is shown and hidden together with this
            // text.
            tvDescSecond.text = "“$desc”"
            tvDescSecond.visibility = View.VISIBLE
            viewLine.visibility = View.VISIBLE
        } else {
            tvDescSecond.visibility = View.GONE
            viewLine.visibility = View.GONE
        }
    }

    /**
     * Passes itemMaxWidth on unchanged, and it is 0 when the caller omits it.
     */
    fun setTags(tags: ArrayList<LabelStyle>?, itemMaxWidth: Int = 0) {
        tagLayout.setTagDatas(tags, itemMaxWidth)
    }

    fun setTagsPlus(tags: ArrayList<LabelStyle>?, labelStyle: LabelStyle?) {
        // Forwards only tags, without a max width argument.
        tagLayout.setTagDatas(tags)
    }

    fun setTitle(title: String?) {
        // A null title is set as is.
        tvTitle.text = title
    }

}
