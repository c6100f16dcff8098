/*
 * Turns a brand header and a list of brand items into rows of a CommonMuliteAdapter, in two view
 * types. initAdapterHolder maps each type to its holder and data class. initTrackHolder gives both
 * types callbacks that carry the same click listener and positionSec. setFamousData builds the
 * TemplateData rows with those same type ids, so all three methods must agree on TYPE_BRAND_INFO
 * and TYPE_FAMOUS_ITEM.
 */
package app.velreno.adapter

import app.util.ListUtils
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.viewholder.FpFamousItemHolder
import com.obdatix.customer.jobs.velreno.component.FamousItemBrandInfoViewHolder
import com.obdatix.customer.jobs.velreno.component.FamousItemViewHolder
import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp
import com.obdatix.customer.jobs.velreno.entity.FamousItemBean
import com.obdatix.customer.jobs.job.viewholder.BigBusinessItemHolder
import filter.listener.ItemClickListener
import e.g0.b.f.footer.TemplateData

class FamousAdapterBinder {
    /**
     * Marks the header row built from FamousInfoResp; it must differ from TYPE_FAMOUS_ITEM because
     * the adapter keys holders and callbacks by type.
     */
    val TYPE_BRAND_INFO = 1
    val TYPE_FAMOUS_ITEM: Int = 2 //品牌列表item

    fun initAdapterHolder(recommendAdapter: CommonMuliteAdapter) {
        recommendAdapter.registerItemHolder(TYPE_BRAND_INFO, FamousItemBrandInfoViewHolder::class.java, FamousInfoResp::class.java)
        recommendAdapter.registerItemHolder(TYPE_FAMOUS_ITEM, FamousItemViewHolder::class.java, FamousItemBean::class.java)
    }

    /**
     * A null adapter makes both registrations no-ops; the header type gets a BigBusinessItemHolder
     * callback and the item type gets an FpFamousItemHolder callback.
     */
    fun initTrackHolder(recommendAdapter: CommonMuliteAdapter?, positionSec: Long,dataType:Boolean, itemClickListener: ItemClickListener) {
        recommendAdapter?.registerHolderCallBack(TYPE_BRAND_INFO, BigBusinessTrackCallback(itemClickListener, positionSec))
        recommendAdapter?.registerHolderCallBack(TYPE_FAMOUS_ITEM, FamousItemTrackCallback(itemClickListener, positionSec))
    }

    /**
     * Hands the constructor values back unchanged through the holder's callback interface.
     */
    private class BigBusinessTrackCallback(private val clickListener: ItemClickListener, private val positionSec: Long) : BigBusinessItemHolder.TrackCallback {
        override fun getItemClickListener(): ItemClickListener {
            return clickListener
        }

        override fun getPositionSec(): Long {
            return positionSec
        }


    }

    private class FamousItemTrackCallback(private val clickListener: ItemClickListener, private val positionSec: Long) : FpFamousItemHolder.TrackCallback {
        override fun getPositionSec(): Long {
            return positionSec
        }

        override fun getItemClickListener(): ItemClickListener {
            return clickListener
        }

    }


    /**
     * Rows are the header first, when one is given, then each non-null item in order: a header and
     * three items give four rows typed [1, 2, 2, 2]. When appending, a non-null headInfo adds
     * another header row after the rows already shown.
     */
    fun setFamousData(recommendAdapter: CommonMuliteAdapter, headInfo: FamousInfoResp?, famousJobBean: List<FamousItemBean>, isRefresh: Boolean = true) {
        val data: MutableList<TemplateData> = ArrayList()
        if (headInfo != null) {
            data.add(TemplateData(TYPE_BRAND_INFO, headInfo))
        }
        if (!ListUtils.isEmpty(famousJobBean)) {
            famousJobBean.forEachIndexed { _, familyInfoRespBeanList ->
                familyInfoRespBeanList.let {
                    // Skips null elements that a list coming from Java may still hold.
                    if (familyInfoRespBeanList != null) {
                        data.add(TemplateData(TYPE_FAMOUS_ITEM, familyInfoRespBeanList))
                    }
                }
            }
        }
        // true replaces all adapter data, while false appends to it for load-more.
        if (isRefresh) {
            recommendAdapter.datas = data
        } else {//加载更多
            recommendAdapter.addDatas(data)
        }
    }

}
