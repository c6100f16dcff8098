/*
 * Shows the result of a two-option answer as two horizontal bars that split one row by the first
 * option's percentage, with a label on each side and a check mark on one side. bindData reads the
 * first two entries of the answer's option list. It turns the first percentage into a 0..1
 * fraction and passes it to bindRatioView, which writes that fraction into the percent widths of
 * the left and right bars. startAnimation grows both bars from zero width, so it should run after
 * bindData has sized them.
 */
package com.obdatix.customer.homepage.ui.featured.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdatix.customer.homepage.R
import com.obdatix.customer.homepage.ui.featured.entity.FeaturedAnswerItemEntity
import kotlinx.android.synthetic.main.home_widget_answer_result_ratio_layout.view.*

class AnswerRatioView:LinearLayout {

    constructor(context: Context):super(context) {
        LayoutInflater.from(context).inflate(R.layout.home_widget_answer_result_ratio_layout, this)
        orientation = VERTICAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet):super(context,attrs) {
        LayoutInflater.from(context).inflate(R.layout.home_widget_answer_result_ratio_layout, this)
        orientation = VERTICAL
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    // The right bar takes the remainder, so 0.3 gives widths 0.3 and 0.7, and a ratio of 1.0 or
    // more gives the right bar 0. A width changes only when that bar's params are ConstraintLayout
    // params.
    private fun bindRatioView(ratio: Float) {
        val left = ratio
        val right = if (ratio < 1.0f) (1 - ratio) else 0.0f
        var lp = ratio_left.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            lp.matchConstraintPercentWidth = left
        }
        lp = ratio_right.layoutParams
        if (lp is ConstraintLayout.LayoutParams) {
            lp.matchConstraintPercentWidth = right
        }
    }

    // Nothing is bound unless the list exists and has at least two options, and any entries after
    // the second are ignored.
    fun bindData(answer: FeaturedAnswerItemEntity) {
        answer.optionDetailList?.let {
            if (it.size > 1) {
                it[0].run {
                    try {
                        percentage?.let { percentText ->
                            if (percentText.toString().isNotEmpty()) {
                                // A whole-number string such as "30" becomes 0.3. A string such as
                                // "30.5" makes toInt throw, and the catch below handles it.
                                bindRatioView(ratio = (percentage!!.toInt() * 0.01).toFloat())
                            }
                        }
                    } catch (e: Exception) {
                        // 返回异常后,将数字截取 -> 再赋值
                        var ratio_number:List<String>?
                        percentage?.let {
                            // The fallback keeps the integer part, so "12.5" splits into
                            // ["12","5"] and gives 0.12. Text with no dot or with several dots
                            // leaves the bars unchanged, and a failure in the inner parse is
                            // silently ignored.
                            ratio_number= it.split(".")
                            if (ratio_number!=null&&ratio_number!!.size==2){
                                try {
                                    bindRatioView(ratio = (ratio_number!![0].toInt() * 0.01).toFloat())
                                }catch (e:Exception){}

                            }
                        }

                    }

                    // When show is true the check goes on the left option; when it is false or
                    // null the check goes on the right.
                    if (this.show==true){
                        iv_left_checked.visibility=View.VISIBLE
                        iv_right_checked.visibility=View.GONE


                    }else{
                        iv_left_checked.visibility=View.GONE
                        iv_right_checked.visibility=View.VISIBLE

                    }

                    // The label uses the raw text, so "12.5" reads "12.5%" while the bar uses
                    // 0.12.
                    tv_left_option.text="${this.content} ${this.percentage}%"
                }

                val rightJob = it[1]
                tv_right_option.text="${rightJob.content} ${rightJob.percentage}%"
            }

        }

    }


    /**
     * 左右比例条的展开动画
     */
    fun startAnimation() {
        // This scales X from 0 to 1 over 1500 ms around the default pivot (0,0), so the left bar
        // grows rightward from its left edge.
        val animLeft = ScaleAnimation(0f, 1f, 1f, 1f)
        animLeft.duration = 1500
        // The pivot is at 100% of the bar's own width, so the right bar grows leftward from its
        // right edge.
        val animRight = ScaleAnimation(0f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f).also {
            it.duration = 1500
        }
        ratio_right.pivotX = 1.0f

        ratio_left.startAnimation(animLeft)
        ratio_right.startAnimation(animRight)
    }
}
