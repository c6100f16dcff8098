package com.obdatix.customer.jobs.job.ui

/**
 * 在线课堂岗位的详情（模板13）
 */
class ClassOnLineWorkDetailFragment : WorkDetailFragment()
