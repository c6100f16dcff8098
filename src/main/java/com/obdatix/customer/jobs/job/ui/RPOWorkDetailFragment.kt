/*
 * Registers the RPO floor holders on the detail page's adapter by handing the adapter and the
 * loaded detail to the assembler's RPO registration.
 */
package com.obdatix.customer.jobs.job.ui

import com.obdatix.common.commonadapter.CommonMuliteAdapter

/**
 * RPO 岗位的详情（模板12）：标题、岗位信息和推荐职位用 RPO 的 holder
 */
class RPOWorkDetailFragment : WorkDetailFragment() {

    override fun registerItemHolder(adapter: CommonMuliteAdapter) {
        getWorkDetailAssembler().registerRpoDetailItemHolder(adapter, workDetail)
    }
}
