/*
 * Builds the featured home feed from a SparseArray of responses keyed by request id and keeps the
 * view-type ids used for it. assembleItemData reads the responses at keys 1026 and 1030 in a fixed
 * order, so the banner row always comes before the title and job rows. It also pushes the page's
 * end state into the caller's hasMore LiveData. registerItemHolder binds four of the types to
 * holders and data classes, and these must match the objects placed in each TemplateData.
 */
package featured.home

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.entity.BaseList
import com.obdatix.common.route.entity.JumpEntity
import com.obdatix.customer.homepage.ui.featured.entity.InterestJobsEntity
import com.obdatix.customer.homepage.ui.featured.viewholder.BannerViewHolder
import com.obdatix.customer.homepage.ui.featured.viewholder.FeaturedHotJobsHolder
import com.obdatix.customer.homepage.ui.featured.viewholder.FeaturedTitleViewHolder
import com.obdatix.customer.homepage.ui.featured.viewholder.InterestJobViewHolder
import com.obdatix.disciplehttp.response.BaseResponse
import e.g0.b.f.footer.TemplateData

/**
 * @Desc 优享数据管理
 */
class FeaturedFeedAssembler {
    companion object {
        /**
         * The ids are consecutive from 10: SPACER 10, BANNER 11, DIVIDER 12 and so on up to FOOTER
         * 19. Inserting a constant shifts every id after it.
         */
        const val TYPE_SPACER = 10 // 垂直间隔控件
        const val TYPE_BANNER = TYPE_SPACER + 1 // banner
        const val TYPE_DIVIDER = TYPE_BANNER + 1 // 细线
        const val TYPE_ENTRY = TYPE_DIVIDER + 1 // 入口菜单
        const val TYPE_HOT_JOBS = TYPE_ENTRY + 1 // 热招职位
        const val TYPE_INTEREST_JOBS = TYPE_HOT_JOBS + 1 // 精品兼职
        const val TYPE_RECOMMEND = TYPE_INTEREST_JOBS + 1 // 您可能感兴趣的职位
        const val TYPE_TITLE = TYPE_RECOMMEND + 1 // 优享专题-置顶模块标题
        const val TYPE_MORE = TYPE_TITLE + 1 //加载更多
        const val TYPE_FOOTER = TYPE_MORE + 1 // 底部


        /**
         * 组装数据
         */
        fun assembleItemData(data: SparseArray<BaseResponse<Any>>, hasMore: MutableLiveData<Boolean>): ArrayList<TemplateData> {
            // The response count is only the starting capacity, because one response can yield a
            // title plus many job rows.
            val itemDatas = ArrayList<TemplateData>(data.size())
            var response: BaseResponse<Any>?

            // 组装 banner 数据
            response = data.get(1026)
            // A missing or unsuccessful response is skipped without error. The banner needs a
            // non-empty List, and the whole list becomes one row.
            if (response != null && response.success) {
                if (response!!.data != null && response.data is List<*> && (response.data as List<*>).isNotEmpty()) {
                    itemDatas.add(TemplateData(TYPE_BANNER, response.data))
                }
            }

            // 精品兼职
            response = data.get(1030)
            if (response != null && response.success) {
                // Empty results add neither a title nor job rows, but hasMore is still updated
                // below.
                if (response!!.data != null && response.data is BaseList<*>) {
                    val results = (response.data as BaseList<*>).results
                    if (results?.isNotEmpty() == true) {
                        itemDatas.add(TemplateData(TYPE_TITLE, "精品兼职"))
                        // index counts every element of results, including those that are not
                        // JumpEntity, so [JumpEntity, other, JumpEntity] makes entities numbered 0
                        // and 2.
                        results.forEachIndexed { index, any ->
                            if (any is JumpEntity) {
                                val entity = InterestJobsEntity(index, any)
                                itemDatas.add(TemplateData(TYPE_INTEREST_JOBS, entity))
                            }
                        }
                    }
                    // This uses the LiveData value setter, so the call must run on the main
                    // thread.
                    hasMore.value = !(response.data as BaseList<*>).isIsEnd
                }
            }

            return itemDatas
        }

        /**
         * 注册 Item Holder
         */
        fun registerItemHolder(adapter: CommonMuliteAdapter) {
            // The banner and hot-jobs rows carry a raw ArrayList. The spacer, divider, entry,
            // recommend, more and footer types get no holder here.
            adapter.registerItemHolder(TYPE_BANNER, BannerViewHolder::class.java, ArrayList::class.java)
            adapter.registerItemHolder(TYPE_INTEREST_JOBS, InterestJobViewHolder::class.java, InterestJobsEntity::class.java)
            adapter.registerItemHolder(TYPE_TITLE, FeaturedTitleViewHolder::class.java, String::class.java)
            adapter.registerItemHolder(TYPE_HOT_JOBS, FeaturedHotJobsHolder::class.java, ArrayList::class.java)
        }
    }
}
