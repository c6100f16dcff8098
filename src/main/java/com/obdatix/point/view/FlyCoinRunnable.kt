/*
 * Moves one coin image from where it sits to the fragment's target icon, then hides it once the
 * move ends. On API 21 and later, a single ObjectAnimator drives both translationX and
 * translationY along a cubic Path. On older APIs, two separate animators move the vertical and
 * horizontal offsets in straight lines, each with its own random start delay. Every animator
 * created here goes into the fragment's animatorList, which lets the fragment cancel all of them
 * together.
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

class FlyCoinRunnable(private val flyView : ImageView, val fragment: PointTaskListFragment, private val value : Int) : Runnable{
    override fun run() {
        val path = Path()
        // Offsets are relative to the coin, because translation starts at 0,0. For example, a
        // target x of 900 and a coin x of 300 give midX 300 and endX 600.
        val midX = (fragment.requireView().findViewById<ImageView>(R.id.point_target_icon).x - flyView.x) / 2
        val endX = fragment.requireView().findViewById<ImageView>(R.id.point_target_icon).x - flyView.x
        val endY = fragment.requireView().findViewById<ImageView>(R.id.point_target_icon).y - flyView.y
        // Both control points lie on y = 0, so the coin drifts mostly sideways at first and then
        // curves toward the target's vertical offset.
        path.cubicTo(0f, 0f, midX, 0f, endX, endY)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Giving two properties plus a Path makes the animator read x into TRANSLATION_X and y
            // into TRANSLATION_Y at each frame.
            val anim = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, View.TRANSLATION_Y, path)
            anim.duration = 1000
            // The delay is 0 to 299 ms, so coins launched in the same moment leave at staggered
            // times.
            anim.startDelay = Random.nextLong(0, 300)
            anim.start()
            anim.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) = Unit

                override fun onAnimationEnd(animation: Animator?) {
                    // The image stays in its parent after the move and is only hidden. A cancel
                    // also reaches onAnimationEnd, so cancelled coins are hidden too.
                    flyView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) = Unit

                override fun onAnimationStart(animation: Animator?) = Unit

            })
            fragment.animatorList.add(anim)
        }else{
            // Despite its name, this animator moves the vertical offset from 0 to the target's y
            // distance.
            val animX = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_Y, 0f,fragment.requireView().findViewById<ImageView>(R.id.point_target_icon).y - flyView.y)
            animX.duration = 1000
            // Each axis gets its own random delay, so the horizontal and vertical moves can start
            // apart, which bends the straight-line path.
            animX.startDelay = Random.nextLong(0, 300)
            animX.start()
            animX.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) = Unit

                override fun onAnimationEnd(animation: Animator?) {
                    // Whichever axis finishes first hides the coin.
                    flyView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) = Unit

                override fun onAnimationStart(animation: Animator?) = Unit
            })

            fragment.animatorList.add(animX)

            // This animator moves the horizontal offset.
            val animY = ObjectAnimator.ofFloat(flyView, View.TRANSLATION_X, 0f,fragment.requireView().findViewById<ImageView>(R.id.point_target_icon).x - flyView.x)
            animY.duration = 1000
            animY.startDelay = Random.nextLong(0, 300)
            animY.start()
            animY.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) = Unit

                override fun onAnimationEnd(animation: Animator?) {
                    flyView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) = Unit

                override fun onAnimationStart(animation: Animator?) = Unit
            })
            fragment.animatorList.add(animY)
        }
    }

}
