package com.obdatix.customer.jobs.job.ui

/**
 * 主播岗位的详情（模板9）：标题楼层由 WorkDetailTransform 按 isAnchor 换成主播标题
 */
class AnchorWorkDetailFragment : WorkDetailFragment()
