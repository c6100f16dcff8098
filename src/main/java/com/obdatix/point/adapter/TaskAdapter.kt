/*
 * Renders gold tasks from its own list, which updateDataSet replaces completely before redrawing
 * every row. Each tap is tracked and then routed by task.type to the presenter given through
 * setTaskPresent. The reward text, the action label and the optional pulse are all decided again
 * on every bind.
 */
package com.obdatix.point.adapter

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tracking.ClickTracker
import com.obdatix.point.R
import com.obdatix.point.entity.TaskRecordBean
import e.g0.l.contract.TaskContract

/**
 * 金币任务列表：每行一个任务，按钮按任务类型交给 presenter
 */
class TaskAdapter : RecyclerView.Adapter<TaskAdapter.TaskHolder>() {
    private val dataSet = ArrayList<TaskRecordBean>()
    /**
     * Optional; every call goes through ?., so with no presenter a tap is only tracked.
     */
    private var taskPresenter: TaskContract.TaskPresenter? = null

    fun setTaskPresent(presenter: TaskContract.TaskPresenter?) {
        taskPresenter = presenter
    }

    fun updateDataSet(list: List<TaskRecordBean>) {
        dataSet.clear()
        dataSet.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskHolder {
        return TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.point_item_point_task, parent, false))
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = dataSet[position]
        holder.title.text = task.title
        holder.subHead.text = task.subHead
        // downMsg describes the reward when the task pays otherwise than in coins.
        holder.reward.text = if (TextUtils.isEmpty(task.downMsg)) "+${task.coin}金币" else task.downMsg
        // Above, an empty or null downMsg falls back to the coin count, so coin 20 gives +20金币.
        // Only the sign type reads 去签到; every other type reads 去完成, even a type the click ignores.
        holder.action.text = if (task.type == TaskContract.TASK_TYPE_SIGN) "去签到" else "去完成"
        // A new listener on each bind captures this row's task, so a recycled holder acts on the
        // task it now shows.
        holder.action.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ClickTracker.onClick(v)
                // Types not listed here do nothing beyond the tracking.
                when (task.type) {
                    TaskContract.TASK_TYPE_SIGN -> taskPresenter?.performSign()
                    // The video task's coins go along, as the reward shown once the video closes.
                    TaskContract.TASK_TYPE_SIGN_AD -> taskPresenter?.performVideoAD(task.coin.toString())
                    // As the page routes them (and its switches hide them): 3004 is the coin game,
                    // 3005 the gold egg.
                    3004 -> taskPresenter?.performWinCoin()
                    3005 -> taskPresenter?.performGoldEgg()
                }
            }
        })
        // The sign task pulses its button on the page's first opening.
        if (task.isShowAnim) {
            // Scales from 1 to 1.1 and back to 1 in each 800 ms cycle. repeatCount 2 adds two
            // repeats, so there are three cycles, 2.4 s in all. It starts on every bind of such a
            // task, so scrolling the row back into view pulses it again.
            ObjectAnimator.ofPropertyValuesHolder(holder.action,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f)).apply {
                duration = 800
                repeatCount = 2
                start()
            }
        }
    }

    class TaskHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_task_title)
        val subHead: TextView = itemView.findViewById(R.id.tv_task_sub_head)
        val reward: TextView = itemView.findViewById(R.id.tv_task_reward)
        val action: TextView = itemView.findViewById(R.id.tv_task_action)
    }
}
