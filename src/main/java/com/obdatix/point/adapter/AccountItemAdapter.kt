/*
 * Keeps its own copy of the records in dataSet, so later changes to the caller's list never reach
 * the rows. The constructor seeds that copy and skips a null list; the two update methods then
 * rewrite it or extend it. Binding reads one record per position and formats its amount with a
 * unit chosen once, at construction.
 */
package com.obdatix.point.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.point.R
import com.obdatix.point.entity.GoldCoinsRecordRealEntity

/**
 * 账户明细列表：日期、说明和带符号的数额，金币账户以金币计，红包账户以元计
 */
class AccountItemAdapter(data: List<GoldCoinsRecordRealEntity>?, private val isGoldCoin: Boolean) : RecyclerView.Adapter<AccountItemAdapter.ItemHolder>() {
    private val dataSet = ArrayList<GoldCoinsRecordRealEntity>()

    init {
        data?.let { dataSet.addAll(it) }
    }

    /**
     * 第一页：替换列表
     */
    fun update(data: List<GoldCoinsRecordRealEntity>) {
        dataSet.clear()
        dataSet.addAll(data)
    }

    /**
     * 后续页：追加到列表
     */
    fun dealUpdateData(data: List<GoldCoinsRecordRealEntity>) {
        dataSet.addAll(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.gold_coin_history_item, parent, false))
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = dataSet[position]
        holder.date.text = item.createTime
        holder.title.text = item.mark
        // Zero takes the else branch, so 0 shows as +0金币. -5 on the gold account shows as -5金币,
        // and 20 with isGoldCoin false shows as +20元.
        val unit = if (isGoldCoin) "金币" else "元"
        // As on the gold coin history: a negative amount carries its own sign and shows in red.
        if (item.coinAmount < 0) {
            holder.money.text = "${item.coinAmount}$unit"
            holder.money.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.c_fa5555))
        } else {
            holder.money.text = "+${item.coinAmount}$unit"
            holder.money.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.c_111E38))
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.tvDate)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val money: TextView = itemView.findViewById(R.id.tvMoney)
    }
}
