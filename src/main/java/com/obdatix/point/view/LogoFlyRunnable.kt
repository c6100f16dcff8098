/*
 * Flies an image view onto the fragment's logo icon and then hides it. Run finds the logo and
 * measures the gap from the flying view to it. It then animates the flying view's translation from
 * zero to that gap, over one second, after a random delay of up to 300 ms. Lollipop and newer use
 * one animator on a curved path; older versions use two straight single-axis animators. Each
 * animator is added to the fragment's animatorList.
 */
package com.obdatix.point.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Path
import android.os.Build
import android.view.View
import android.widget.ImageView
import com.obdatix.point.R
import kotlin.random.Random

class LogoFlyRunnable(private val flyView: ImageView, private val fragment: PointSignFragment, private val index: Int) : Runnable {
    override fun run() {
        // If the fragment has no view yet or lacks icon_logo, run does nothing; inside this block,
        // this is the logo view.
        fragment.view?.findViewById<ImageView>(R.id.icon_logo)?.run {
            var set = Path()
            // Half the horizontal gap; for example, logo x 300 and flyView x 100 give xSize 100
            // and an end point of (200, logo y minus flyView y).
            val xSize = (this.x - flyView.x) / 2
            // The path has no moveTo, so it starts at the origin, which matches a translation of
            // zero; the first control point also sits there.
            set.cubicTo(
                    0f, 0f,
                    xSize, 0f,
                    this.x - flyView.x, this.y - flyView.y
            )
            // Animating two properties along one Path needs an ofFloat overload that exists only
            // from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, View.TRANSLATION_Y, set).let {
                    it.duration = 1000
                    it.startDelay = Random.nextLong(0, 300)
                    it.start()
                    it.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {

                        }

                        // Runs when the animation ends, including after a cancel, and removes the
                        // flying view from the layout.
                        override fun onAnimationEnd(animation: Animator?) {
                            flyView.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationRepeat(animation: Animator?) {

                        }
                    })
                    fragment.animatorList.add(it)
                }
            } else {
                // The X and Y animators each get their own random delay, so the view moves in
                // straight segments rather than a curve, and whichever one finishes first hides
                // the view.
                fragment.animatorList.add(
                        ObjectAnimator.ofFloat(flyView, View.TRANSLATION_Y, 0f, this.y - flyView.y).let {
                            it.duration = 1000
                            it.startDelay = Random.nextLong(0, 300)
                            it.start()
                            it.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator?) {

                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    flyView.visibility = View.GONE
                                }

                                override fun onAnimationCancel(animation: Animator?) {

                                }

                                override fun onAnimationRepeat(animation: Animator?) {

                                }
                            })
                            it
                        }
                )
                fragment.animatorList.add(
                        ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, 0f, this.x - flyView.x).let {
                            it.duration = 1000
                            it.startDelay = Random.nextLong(0, 300)
                            it.start()
                            it.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator?) {

                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    flyView.visibility = View.GONE
                                }

                                override fun onAnimationCancel(animation: Animator?) {

                                }

                                override fun onAnimationRepeat(animation: Animator?) {

                                }
                            })
                            it
                        }
                )
            }
        }
    }

}
