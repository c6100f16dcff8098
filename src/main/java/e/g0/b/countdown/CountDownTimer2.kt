/*
 * Runs a once-per-second countdown with RxJava and hands each remaining time to a Callback on the
 * Android main thread, as zero-padded hour, minute and second strings. start keeps its first
 * timestamp across calls, so a repeat start without isReset resumes the earlier countdown. stop
 * only cancels the ticks and keeps that timestamp.
 */
package e.g0.b.countdown

import android.os.SystemClock
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CountDownTimer2 {
    private var startTime = -1L
    private var disposable : Disposable? = null
    var callBack: Callback? = null


    interface Callback{
        //剩余时间改变回调
        fun timeChange(h : String, m : String, s : String)
        //倒计时结束回调
        fun countDownFinish()
    }

    private fun publishTime(time : Long ){
        //这里自定义显示的时间格式如10：23：33
        var hours = (time/3600).toString()
        // Example: 3723 seconds gives hours 1, minutes 2 and seconds 3, padded to 01, 02 and 03;
        // 100 hours or more stays longer than two digits.
        var minutes = (time%3600/60).toString()
        var seconds = (time%60).toString()
        if (hours.length < 2){
            hours = "0$hours"
        }
        if (minutes.length < 2){
            minutes = "0$minutes"
        }
        if (seconds.length < 2){
            seconds = "0$seconds"
        }
        callBack?.timeChange(hours,minutes,seconds)
    }

    //剩余倒计时时间,是否重新开始计数
    fun start(time : Long, isReset : Boolean = false){
        // Cancels any running countdown first, so at most one subscription is active; a time of
        // zero or less returns without any callback.
        disposable?.dispose()
        if (time <= 0){
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        if (startTime == -1L || isReset){
            startTime = currentTime
        }
        // Example: start(60), then start(60) again ten seconds later without reset, gives offTime
        // 10 and leftTime 50.
        val offTime = (currentTime-startTime)/1000 //过去了多少时间没有变化
        val leftTime = time-offTime //剩余时间
        if(leftTime <= 0){
            callBack?.countDownFinish()
            return
        }
        // interval emits 0, 1, 2 and so on, starting at once; taking leftTime+1 values makes left
        // run from leftTime down to 0. For example, leftTime 3 yields 3, 2, 1, 0, so 0 is
        // published before countDownFinish.
        disposable=Observable.interval(0,1, TimeUnit.SECONDS).take(leftTime+1)//时差
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long>{
                override fun accept(t: Long) {
                    run {
                        val left = leftTime-t
                        publishTime(left)
                        if (left<= 0){
                            callBack?.countDownFinish()
                            disposable?.dispose()
                        }
                    }
                }
            })
    }

    fun stop(){
        disposable?.dispose()
    }
}
