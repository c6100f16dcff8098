/*
 * Fills a CommonJobItemView job card from several kinds of job data. The main path goes from
 * renderNormal or renderNormalWithoutLogo into bindJobContent. That method sets, in order, the
 * title, the price, the description line, the extra tag, the introduction lines and the
 * description tags. The deprecated entry points either forward to these two methods or set a few
 * view fields straight from older beans. bindJobContent reads display switches from SwitchConfig
 * and also changes the WorkEntity it renders: it sets jobType, fills in empty recommend label
 * names and inserts labels into labelList.descLabels through addDescLabel, before bindDescTags
 * reads that list.
 */
package app.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.obdatix.common.entity.BaseFamousJobBean
import com.obdatix.common.entity.FamousJobListEntity
import com.obdatix.common.entity.JobIntroductionBean
import com.obdatix.common.entity.LabelRecommend
import com.obdatix.common.entity.LabelStyle
import com.obdatix.common.entity.PracticesMode
import com.obdatix.common.entity.WorkBean
import com.obdatix.common.entity.WorkEntity
import com.obdatix.common.holderview.CommonJobItemView
import com.obdatix.common.route.entity.JumpEntity

/**
 * 兼职卡片 CommonJobItemView 的渲染工具。
 */
object JobCardRenderer {
    /**
     * Values of WorkEntity.listStyle: 2 selects the introduction layout and 3 selects the fee
     * layout with a two-part price.
     */
    const val LIST_STYLE_INTRO = 2
    const val LIST_STYLE_FEE = 3
    /**
     * Title given to the comment label when it is shown as an introduction line, which renders as
     * "岗位简介：<label>".
     */
    const val JOB_INTRO_TITLE = "岗位简介"
    const val TEXT_PREFIX = "你将获得："

    // =====================================================================================
    // 通用渲染
    // =====================================================================================

    /**
     * 通用渲染：带 logo，优先使用岗位图片的第一张。
     */
    fun renderNormal(view: CommonJobItemView?, workEntity: WorkEntity, enableClick: Boolean = false, rpoFlag: Int = 0) {
        if (view == null) return
        // classImage is the fallback. Any non-null first job picture replaces it, even when that
        // picture's URL is empty.
        var logo: String? = workEntity.classImage
        var isVipClass = false
        val jobPictures = workEntity.jobPicture
        if (ListUtils.isNotEmpty(jobPictures)) {
            val jobPicture = jobPictures[0]
            if (jobPicture != null) {
                logo = jobPicture.picture
                // A first picture of type 2 sets the VIP flag that is passed to setLogoUrl
                // together with rpoFlag.
                if (jobPicture.pictureType != null && jobPicture.pictureType == 2) {
                    isVipClass = true
                }
            }
        }
        view.setLogoUrl(logo, isVipClass, rpoFlag)
        bindJobContent(view, workEntity, enableClick)
    }

    /**
     * 通用渲染（无 logo 版）。
     */
    fun renderNormalWithoutLogo(view: CommonJobItemView?, workEntity: WorkEntity, enableClick: Boolean = false) {
        if (view == null) return
        bindJobContent(view, workEntity, enableClick)
    }

    // =====================================================================================
    // 老入口
    // =====================================================================================

    @Deprecated("", ReplaceWith("renderNormal()"))
    fun renderAnchorCard(view: CommonJobItemView?, entity: WorkEntity) {
        // Forwards with enableClick false and rpoFlag 0.
        renderNormal(view, entity)
    }

    @Deprecated("老逻辑")
    fun renderByBaseFamousJobBean(view: CommonJobItemView?, entity: BaseFamousJobBean) {
        if (view == null) return
        view.setTitle(entity.title)
        // The description joins distance and address through StringUtil2. The price comes from
        // salary.
        view.setJobDesc(StringUtil2.spliceJobLocation(entity.distance, entity.addressDetail))
        view.setLogoUrl(entity.logo)
        view.setPrice(entity.salary)
        view.setTags(entity.labels)
    }

    @Deprecated("老逻辑")
    fun renderByFamousJobListEntity(view: CommonJobItemView?, entity: FamousJobListEntity) {
        if (view == null) return
        view.setTitle(entity.title)
        view.setJobDesc(StringUtil2.spliceJobLocation(entity.distance, entity.addressDetail))
        // The price slot shows settlementMethod, not a salary figure. No tags are set.
        view.setPrice(entity.settlementMethod)
        view.setLogoUrl(entity.image)
    }

    @Deprecated("老逻辑")
    fun renderByJumpEntity(view: CommonJobItemView?, job: JumpEntity) {
        // Only title, description and price are set here. Logo and tags are not touched.
        if (view == null) return
        view.setTitle(job.title)
        view.setJobDesc(job.subContent)
        view.setPrice(job.salaryDesc)
    }

    @Deprecated("老逻辑")
    fun renderByPracticesMode(view: CommonJobItemView?, entity: PracticesMode) {
        if (view == null) return
        view.setLogoUrl(entity.logo)
        view.setTitle(entity.title)
        view.setPrice(entity.salary)
        val jobDescBuffer = StringBuffer()
        // Joins town and weekly days with " │ " when both exist, for example "A │ 5天". Otherwise
        // it uses whichever one is non-empty, and an empty string when neither is.
        if (!TextUtils.isEmpty(entity.townName) && !TextUtils.isEmpty(entity.weekWorkDays)) {
            jobDescBuffer.append(entity.townName).append(" │ ").append(entity.weekWorkDays)
        } else if (!TextUtils.isEmpty(entity.townName)) {
            jobDescBuffer.append(entity.townName)
        } else if (!TextUtils.isEmpty(entity.weekWorkDays)) {
            jobDescBuffer.append(entity.weekWorkDays)
        }
        view.setJobDesc(jobDescBuffer.toString())
        view.setTags(entity.labelStyles)
    }

    @Deprecated("老逻辑")
    fun renderByWorkBean(view: CommonJobItemView?, entity: WorkBean) {
        if (view == null) return
        view.setLogoUrl(entity.partJobLogo)
        view.setTitle(entity.partJobTitle)
        view.setPrice(entity.salary)
        val jobDescBuffer = StringBuffer()
        // For line type 1, the company name is shown only for companyType "ENTERPRISE", and the
        // description is left empty otherwise. Other line types try distance with addressDetail
        // first, then distance with addressBuilding, then each field alone.
        if (entity.jobLineType == 1) {
            if (!TextUtils.isEmpty(entity.companyType) && entity.companyType == "ENTERPRISE" && !TextUtils.isEmpty(entity.companyName)) {
                jobDescBuffer.append(entity.companyName)
            }
        } else {
            if (!TextUtils.isEmpty(entity.distance) && !TextUtils.isEmpty(entity.addressDetail)) {
                jobDescBuffer.append(entity.distance).append(" │ ").append(entity.addressDetail)
            } else if (!TextUtils.isEmpty(entity.distance) && !TextUtils.isEmpty(entity.addressBuilding)) {
                jobDescBuffer.append(entity.distance).append(" │ ").append(entity.addressBuilding)
            } else if (!TextUtils.isEmpty(entity.distance)) {
                jobDescBuffer.append(entity.distance)
            } else if (!TextUtils.isEmpty(entity.addressDetail)) {
                jobDescBuffer.append(entity.addressDetail)
            } else if (!TextUtils.isEmpty(entity.addressBuilding)) {
                jobDescBuffer.append(entity.addressBuilding)
            }
        }
        view.setJobDesc(jobDescBuffer.toString())
        view.setTags(entity.labels)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderDetailRecommend(view: CommonJobItemView?, data: WorkEntity) {
        // This and renderFamousRecommend pass enableClick true. For line type 1 that shows the
        // address instead of the company name.
        renderNormalWithoutLogo(view, data, true)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderFamousRecommend(view: CommonJobItemView?, workEntity: WorkEntity) {
        renderNormalWithoutLogo(view, workEntity, true)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderJobItemA(view: CommonJobItemView?, data: WorkEntity) {
        // This and the remaining forwards keep enableClick false.
        renderNormalWithoutLogo(view, data)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderLandingPage(view: CommonJobItemView?, workEntity: WorkEntity) {
        renderNormalWithoutLogo(view, workEntity)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderReformRecommend(view: CommonJobItemView?, entity: WorkEntity) {
        renderNormalWithoutLogo(view, entity)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderRoundJob(view: CommonJobItemView?, data: WorkEntity) {
        renderNormalWithoutLogo(view, data)
    }

    @Deprecated("", ReplaceWith("renderNormalWithoutLogo()"))
    fun renderSignSuccess(view: CommonJobItemView?, workBean: WorkEntity) {
        renderNormalWithoutLogo(view, workBean)
    }

    // =====================================================================================
    // 内部
    // =====================================================================================

    private fun bindJobContent(view: CommonJobItemView, workEntity: WorkEntity, enableClick: Boolean) {
        view.setTitle(workEntity.title)
        // The fee layout needs both listStyle 3 and a jobFee. Otherwise the plain salary text is
        // used.
        val priceFee = isFeeListStyle(workEntity)
        if (priceFee && workEntity.jobFee != null) {
            // The highlighted part is feeRushPrice plus "元" only when both rushStatus and
            // rushPrice are non-zero, and "免费" otherwise. The test reads rushPrice while the text
            // uses feeRushPrice.
            val light = if (workEntity.jobFee.rushStatus != 0 && workEntity.jobFee.rushPrice != 0) {
                workEntity.jobFee.feeRushPrice.toString() + "元"
            } else {
                "免费"
            }
            // The dimmed part is empty when price is 0, otherwise feePrice plus "元". For example,
            // a job with rushStatus 1 and rushPrice 10 but price 0 gets "<feeRushPrice>元" with no
            // dimmed text.
            val dim = if (workEntity.jobFee.price == 0) {
                ""
            } else {
                workEntity.jobFee.feePrice.toString() + "元"
            }
            view.setPrice(light, dim)
        } else {
            view.setPrice(workEntity.salary)
        }
        view.setJobBackground(workEntity.classBackground)
        // The three switches are read once here, and every branch below uses these values.
        val isShowMetroInfo = SwitchConfig.isShowMetroInfo(view.getContext())
        val isShowBusinessInfo = SwitchConfig.isShowBusinessInfo(view.getContext())
        val isShowSchoolInfo = SwitchConfig.isShowSchoolInfo(view.getContext())

        // Becomes true only when a school or business recommend label is added below. It makes
        // bindDescTags limit the tags to view.itemTagMaxWidth.
        var isSetOwnDescLabel = false
        // 岗位描述行
        if (workEntity.jobLineType == 1) {
            // With clicks enabled the address is shown with no distance, otherwise the company
            // name.
            if (enableClick) {
                view.setJobDesc(StringUtil2.spliceJobLocation(null, workEntity.addressDetail))
            } else {
                view.setJobDesc(workEntity.companyName)
            }
            // A fee-layout job with a non-empty classTeacher replaces the description just set
            // with the teacher name and adds an orange "金牌讲师" tag. Otherwise the first service
            // label becomes the tag, or the tag is cleared.
            if (isFeeListStyle(workEntity) && workEntity.jobFee != null && !TextUtils.isEmpty(workEntity.jobFee.classTeacher)) {
                view.setJobDesc(workEntity.jobFee.classTeacher)
                val teacherLabel = LabelStyle().apply {
                    labelName = "金牌讲师"
                    borderColor = "#FF8000"
                    color = "#FF8000"
                }
                view.setJobDesTag(teacherLabel)
            } else {
                if (workEntity.labelList != null && ListUtils.isNotEmpty(workEntity.labelList.serviceLabels)) {
                    view.setJobDesTag(workEntity.labelList.serviceLabels[0])
                } else {
                    view.setJobDesTag(null)
                }
            }

            // jobType becomes 2 whenever the school switch is on and the job is a school type,
            // even when no school tag bean exists. The label is added and the tags are bound here
            // only when the bean has a labelStyleObject.
            if (workEntity.labelRecommend != null && workEntity.labelRecommend.size > 0) {
                val labelRecommend = workEntity.labelRecommend[0]
                if (isShowSchoolInfo && workEntity.isSchoolType()) {
                    if (labelRecommend.schoolTagBean != null && labelRecommend.schoolTagBean.labelStyleObject != null) {
                        applySchoolRankLabel(isShowSchoolInfo, workEntity)
                        // The same conditions set isSetOwnDescLabel in the recommend block below.
                        // The second applySchoolRankLabel call adds nothing, because addDescLabel
                        // skips labels whose name already exists, and the final bindDescTags call
                        // repeats this binding.
                        bindDescTags(view, workEntity, true)
                    }
                    workEntity.jobType = 2
                }
            }
        } else {
            // Non-type-1 lines never show a description tag.
            view.setJobDesTag(null)
            // 有地铁标签时展示地铁信息，否则展示距离和地址
            if (isShowMetroInfo && workEntity.isSubwayType() && workEntity.labelRecommend[0]?.subwayTagBean != null) {
                val subwayTagBean = workEntity.labelRecommend[0]?.subwayTagBean
                if (subwayTagBean != null) {
                    // A non-empty lines value gets "·" appended, so "2号线" becomes "2号线·". An empty
                    // value is passed as null.
                    val linesStr = if (TextUtils.isEmpty(subwayTagBean.lines)) null else subwayTagBean.lines + "·"
                    // The last argument is true under the same conditions that make setMoreTag
                    // below show the offline or RPO tag.
                    view.setJobDescSubway(
                        workEntity.labelRecommend[0].icon,
                        linesStr,
                        StringUtil2.getSubwayString(subwayTagBean),
                        workEntity.addressDetail,
                        !TextUtils.isEmpty(workEntity.classBackgroundDesc) || (workEntity.labelList != null && ListUtils.isNotEmpty(workEntity.labelList.rpoLabels))
                    )
                }
                // jobType 1 marks a card that was rendered with the subway layout.
                workEntity.jobType = 1
            } else {
                // Plain location text is used when the metro switch is off, the job is not a
                // subway type, or the distance is empty. The first argument to spliceJobLocation
                // is true only for non-subway jobs.
                if (!isShowMetroInfo || !workEntity.isSubwayType() || TextUtils.isEmpty(workEntity.distance)) {
                    view.setJobDesc(
                        StringUtil2.spliceJobLocation(
                            !workEntity.isSubwayType(), workEntity.distance, workEntity.addressDetail
                        )
                    )
                } else {
                    // Reached only for a subway job with the metro switch on, a non-empty distance
                    // and no subwayTagBean on the first recommend.
                    view.setJobDesc("距出口" + workEntity.distance)
                }
            }
        }
        // 附加标签：线下 > RPO > 地铁
        if (!TextUtils.isEmpty(workEntity.classBackgroundDesc)) {
            view.setMoreTag(CommonJobItemView.OFFLINE_TAG, workEntity.classBackgroundDesc)
        } else if (workEntity.labelList != null && ListUtils.isNotEmpty(workEntity.labelList.rpoLabels)) {
            view.setMoreTag(CommonJobItemView.RPO_TAG, workEntity.labelList.rpoLabels[0].labelName)
        } else if (workEntity.isSubwayType()) {
            view.setMoreTag(CommonJobItemView.SUBWAY_TAG, workEntity.addressDetail)
        } else {
            // Type 0 with empty text is used when none of the three tags applies.
            view.setMoreTag(0, "")
        }
        // 岗位简介
        if (!isFeeListStyle(workEntity) && !isIntroListStyle(workEntity) || !ListUtils.isNotEmpty(workEntity.jobIntroduction)) {
            if (workEntity.labelList != null && ListUtils.isNotEmpty(workEntity.labelList.commentLabels)) {
                val introductionBean = JobIntroductionBean()
                introductionBean.introductionDesc = workEntity.labelList.commentLabels[0].labelName
                introductionBean.title = JOB_INTRO_TITLE
                view.setExtraDesc(buildIntroText(introductionBean))
            } else {
                view.setExtraDesc("")
            }
        } else {
            // At most two introductions are shown. A list of three, for example, renders only
            // items 0 and 1.
            if (workEntity.jobIntroduction.size > 1) {
                view.setExtraDesc(buildIntroText(workEntity.jobIntroduction.get(0)), buildIntroText(workEntity.jobIntroduction.get(1)))
            } else {
                view.setExtraDesc(buildIntroText(workEntity.jobIntroduction.get(0)))
            }
        }
        // 校友 / 商区推荐标签
        if (isShowSchoolInfo || isShowBusinessInfo) {
            // The school recommend takes precedence over the business one. The business label is
            // considered only when the school branch does not apply and tagType is TYPE_BUSINESS.
            if (workEntity.labelRecommend != null && workEntity.labelRecommend.size > 0) {
                val recommend = workEntity.labelRecommend[0]
                if (isShowSchoolInfo && workEntity.isSchoolType()) {
                    if (recommend.schoolTagBean != null) {
                        if (recommend.schoolTagBean.labelStyleObject != null) {
                            isSetOwnDescLabel = true
                            applySchoolRankLabel(isShowSchoolInfo, workEntity)
                        }
                    }
                    workEntity.jobType = 2
                } else if (isShowBusinessInfo) {
                    if (recommend.tagType == LabelRecommend.TYPE_BUSINESS) {
                        if (recommend.businessTagBean != null) {
                            if (recommend.businessTagBean.labelStyleObject != null) {
                                isSetOwnDescLabel = true
                                if (TextUtils.isEmpty(recommend.businessTagBean.labelStyleObject.labelName)) {
                                    // An empty name is filled as area plus "热推榜", with "·第N名" only
                                    // for ranks up to 30. Area "X" at rank 5 gives "X热推榜·第5名", and
                                    // at rank 31 gives "X热推榜". The filled name is stored on the
                                    // bean, so later renders keep it.
                                    recommend.businessTagBean.labelStyleObject.labelName = recommend.businessTagBean.business_area + "热推榜" + if (recommend.businessTagBean.job_rnk <= 30) "·第" + recommend.businessTagBean.job_rnk + "名" else ""
                                }
                                addDescLabel(workEntity, recommend.businessTagBean.labelStyleObject)
                            }
                        }
                        // jobType 3 is set for any business-type recommend, even when the bean or
                        // its style is missing.
                        workEntity.jobType = 3
                    }
                }
            }
        }
        // 描述标签
        bindDescTags(view, workEntity, isSetOwnDescLabel)
    }

    private fun isFeeListStyle(workEntity: WorkEntity): Boolean {
        return workEntity.listStyle == LIST_STYLE_FEE
    }

    private fun isIntroListStyle(workEntity: WorkEntity): Boolean {
        return workEntity.listStyle == LIST_STYLE_INTRO
    }

    /**
     * A null bean yields null. A bean with an empty title yields an empty builder, and its
     * description is not appended.
     */
    private fun buildIntroText(introBean: JobIntroductionBean?): SpannableStringBuilder? {
        if (introBean == null) {
            return null
        }
        val sb = SpannableStringBuilder()
        if (!TextUtils.isEmpty(introBean.title)) {
            sb.append(introBean.title + "：")
            //标题加粗
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //标题文字颜色
            val colorSpan = ForegroundColorSpan(Color.parseColor("#586173"))
            // Both spans cover only the title and its "：", and they are exclusive at both ends, so
            // the description appended next stays in the default style.
            sb.setSpan(colorSpan, 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(introBean.introductionDesc)
        }
        return sb
    }

    /**
     * With no labelList the tags are cleared. When a recommend label was inserted, the width limit
     * from itemTagMaxWidth is applied.
     */
    private fun bindDescTags(view: CommonJobItemView, workEntity: WorkEntity, isSetOwnDescLabel: Boolean) {
        if (workEntity.labelList != null) {
            if (isSetOwnDescLabel) {
                view.setTags(workEntity.labelList.descLabels, view.itemTagMaxWidth)
            } else {
                view.setTags(workEntity.labelList.descLabels)
            }
        } else {
            view.setTags(null)
        }
    }

    private fun applySchoolRankLabel(isShowSchoolInfo: Boolean, workEntity: WorkEntity) {
        // Only the first recommend entry is used, and only when its tagType is TYPE_SCHOOL and it
        // carries a style object.
        if (workEntity.labelRecommend == null || workEntity.labelRecommend.size <= 0) return
        val labelRecommend = workEntity.labelRecommend[0]
        if (isShowSchoolInfo) {
            if (labelRecommend.tagType == LabelRecommend.TYPE_SCHOOL && labelRecommend.schoolTagBean != null && labelRecommend.schoolTagBean.labelStyleObject != null) {
                if (TextUtils.isEmpty(labelRecommend.schoolTagBean.labelStyleObject.labelName)) {
                    // An empty name is filled as school name plus "校友热推榜·第" plus ranking plus "名",
                    // so ranking 3 gives "…校友热推榜·第3名". Because the name is stored on the bean,
                    // repeated calls reuse it, and the duplicate check then stops a second
                    // insertion.
                    labelRecommend.schoolTagBean.labelStyleObject.labelName = labelRecommend.schoolTagBean.schoolName + "校友热推榜·第" + labelRecommend.schoolTagBean.ranking + "名"
                }
                addDescLabel(workEntity, labelRecommend.schoolTagBean.labelStyleObject)
            }
        }
    }

    /**
     * 把标签加入描述标签列表，已有同名标签时不加。
     * @param presetLabel 标签
     */
    private fun addDescLabel(workEntity: WorkEntity, presetLabel: LabelStyle) {
        // Creates the label holder and the list when missing, so the label always has somewhere to
        // go.
        if (workEntity.labelList == null) {
            workEntity.labelList = WorkEntity.MuliteLabel()
        }
        if (workEntity.labelList.descLabels == null) {
            workEntity.labelList.descLabels = ArrayList()
        }
        if (workEntity.labelList.descLabels.size == 0) {
            workEntity.labelList.descLabels.add(presetLabel)
        } else {
            // Duplicates are checked against every label in the list, by name.
            if (workEntity.labelList.descLabels.any { it != null && it.labelName == presetLabel.labelName }) {
                return
            }
            // When the first label has a positive priority, the new label goes right after it.
            // [A(priority 2), B] becomes [A, new, B], and a single [A] becomes [A, new]. Otherwise
            // the new label goes first: [A(priority 0), B] becomes [new, A, B].
            if (workEntity.labelList.descLabels[0].priority > 0) {
                // 首个标签有优先级时插在它之后
                if (workEntity.labelList.descLabels.size == 1) {
                    workEntity.labelList.descLabels.add(presetLabel)
                } else {
                    workEntity.labelList.descLabels.add(1, presetLabel)
                }
            } else {
                workEntity.labelList.descLabels.add(0, presetLabel)
            }
        }
    }
}
