package com.obdatix.customer.jobs.job.ui

/**
 * 教育培训岗位的详情（模板11）：标题楼层由 WorkDetailTransform 按 isEducation 换成培训标题
 */
class EducationWorkDetailFragment : WorkDetailFragment()
