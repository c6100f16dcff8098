/*
 * Builds router navigations and share requests from a job detail record. Most entry points take a
 * nullable activity or detail and do nothing when it is null, while jump2Cheat instead stops on an
 * empty chat id. Job fields go into a Bundle or typed extras under fixed keys that the target
 * routes read, so these keys must match the receiving screens. toShare fills a ShareHelper builder
 * from the detail, picks a generated or default mini-program image, and calls build(context) last,
 * with getShareType supplying the tracker id.
 */
package e.g0.d.e.c.support

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.share.ShareHelper
import app.share.ShareJobListener
import app.util.MiniProgramUrlUtil
import app.util.StringUtil2
import app.core.common.util.toast.toastShort
import router.navigation.NavigationBuilderImpl
import app.core.sharekit.media.ShareImage
import com.obdatix.customer.jobs.job.entity.ApplyResponse
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity
import com.obdatix.share.entity.ShareType
import com.tencent.imsdk.TIMConversationType
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * @Description: 公共分享入口
 */
class JobShareHelper {
    companion object {

        /**
         * A null activity skips navigation; the request code 100 is the same one jump2Complete
         * passes.
         */
        fun jump2ChooseStore(activity: Activity?, partJobTypeId: Long) {
            activity?.run {
                NavigationBuilderImpl.newInstance("/jobs/choose_store")
                    .withLong("partJobTypeId", partJobTypeId)
                    .navigation(activity, 100)
            }
        }

        /**
         * 填写信息确认
         */
        fun jump2Complete(
            activity: Activity?,
            detail: WorkDetailEntity?,
            applyResponse: ApplyResponse,
            isChat: Boolean //是否是在线聊天进入
        ) {
            // With a null detail nothing is navigated. isMemberType is always true, and
            // forceUploadPicture is true only when needPicture equals 1, so 0 or any other value
            // leaves picture upload optional.
            detail?.run {
                val bundle = Bundle()
                bundle.putSerializable("info", applyResponse)
                bundle.putSerializable("detail", detail)
                bundle.putBoolean("isChat", isChat)
                bundle.putBoolean("isMemberType", true)
                bundle.putBoolean("forceUploadPicture", detail.needPicture == 1)
                NavigationBuilderImpl.newInstance("/jobs/register_edit")
                    .withBundle(bundle)
                    .navigation(activity, 100)
            }
        }

        fun jump2Cheat(context: Context?, imId: String?, partJobId: Long, partJobApplyId: Long?) {
            // A null or empty imId shows a short toast and returns without navigating; otherwise a
            // one-to-one conversation is opened with imId as its id.
            if (TextUtils.isEmpty(imId)) {
                return toastShort("缺失会话id,开启在线聊天失败")
            } else {
                val chatInfo = ChatInfo()
                chatInfo.apply {
                    type = TIMConversationType.C2C
                    id = imId
                }
                // A missing partJobApplyId is sent as 0, so the chat screen always receives a
                // value.
                NavigationBuilderImpl.newInstance("/message/p2pMessage")
                    .withSerializable("chatInfo", chatInfo)
                    .withLong("partJobApplyId",partJobApplyId ?: 0)
                    .withLong("partJobId",partJobId)
                    .navigation(context)
            }
        }

        /**
         * 跳转到签到详情页
         */
        fun jump2SignDetail(context: Context?, workDetail: WorkDetailEntity?) {
            workDetail?.apply {
                // trimIndent strips the shared leading whitespace and the blank first and last
                // lines, leaving three lines of date, time and address.
                val jobContent = """
                                         工作日期：$jobDateDesc
                                         工作时间：$jobTime
                                         工作地点:$addressBuilding
                                         """.trimIndent()
                // An empty or null share URL falls back to a fixed site address, so targetUrl is
                // never empty.
                val shareUrl = if (TextUtils.isEmpty(workDetail.shareUrl)) {
                    "https://www.quanovan.com"
                } else {
                    workDetail.shareUrl
                }
                // The company logo is used only when the job's own logo is empty and a company is
                // set; otherwise the job logo is passed even if it is empty.
                val iconUrl = if (StringUtil2.isEmpty(logo) && company != null) company!!.logo else workDetail.logo
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("jobContent", jobContent)
                bundle.putString("targetUrl", shareUrl)
                bundle.putString("miniAppShare", workDetail.miniAppShare)
                bundle.putString("iconUrl", iconUrl)
                bundle.putLong("partJobApplyId", workDetail.partJobApplyId)

                NavigationBuilderImpl.newInstance("/jobs/sign_detail")
                    .withBundle(bundle).navigation(context)
            }

        }

        /**
         * 分享
         */

        fun toShare(
            workDetail: WorkDetailEntity?, context: Context
        ) {
            workDetail?.run {
                // The salary text is cut at the first 元, so "120元/天" yields "120", and text
                // without 元 is kept whole. The local salary shadows the detail's property for the
                // rest of this block.
                val split = salary.split("元")
                val salary = split[0]
                val iconUrl = if (StringUtil2.isEmpty(logo) && company != null) company!!.logo else workDetail.logo
                val desContent = """
                                         工作日期：$jobDateDesc
                                         工作时间：$jobTime
                                         工作地点:$addressBuilding
                                         """.trimIndent()
                // 分享URL
                val shareUrl =
                    if (TextUtils.isEmpty(workDetail.shareUrl)) "https://www.quanovan.com" else workDetail.shareUrl
                // Every builder setting, including the listener keyed by partJobId as a string, is
                // applied before build(context) runs at the end of the chain.
                ShareHelper.getInstance().withTargetUrl(shareUrl)
                    .withTitle(title)
                    .withType(ShareType.NORMAL)
                    .withPath(
                        MiniProgramUrlUtil.getMiniWithSuffix(
                            context,
                            miniAppShare
                        )
                    )
                    .withDescEntity(shareContentClassifys).withAddLink(true)
                    .withQmImage(
                        ShareImage(
                            iconUrl
                        )
                    )
                    .withAction(ShareJobListener(context, partJobId.toString()))
                    .withTrackerSecId(getShareType(template))
                    .apply {
                        // A generated salary image is tried only when the salary is non-empty and
                        // not "0"; if ShareImageCreator returns null, or the salary is missing,
                        // the fixed default image is used.
                        if (!StringUtil2.isEmpty(salary) && salary!="0") {
                            val shareJobInfoImageCompat = ShareImageCreator(context,workDetail)
                                .createBitmap()
                            if (shareJobInfoImageCompat != null) {
                                withMiniImage(ShareImage(shareJobInfoImageCompat))
                            } else {
                                withMiniImage(ShareImage("https://qiniu-image.quanovan.com/share_default_img.png"))
                            }
                        } else {
                            withMiniImage(ShareImage("https://qiniu-image.quanovan.com/share_default_img.png"))
                        }
                    }.build(context)
            }

        }

        //分享类型追踪
        fun getShareType(template: WorkDetailEntity.Template?): Long {
            // Template id 11 maps to 1013, 9 to 1011, and 6 or any other id to 1012; a null
            // template returns 0.
            template?.let {
                return when (it.getTemplateId()) {
                    11 -> 1013L
                    6 -> 1012L
                    9 -> 1011L
                    else -> 1012L //默认为1012
                }
            }
            return 0
        }
    }

}
