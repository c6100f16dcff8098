/*
 * Declares the HTTP endpoints behind the message screens, implemented by Retrofit and consumed as
 * RxJava Observables by presenters such as MessagePresenter and RecommendPresenter. Every method
 * is a form-encoded POST whose arguments become body fields, and every one sends the header
 * Multi-Domain-Name with the value api. Results arrive as a Response of BaseResponse, so callers
 * see the HTTP status and headers as well as the decoded envelope. The calls cover push and
 * recommendation lists, unread counts and read marks, complaints, number exchange, chat lookups
 * and saved phrases.
 */
package app.message.api;

import com.obdatix.customer.message.entity.ComplaintList;
import com.obdatix.customer.message.entity.ContactsStatus;
import com.obdatix.customer.message.entity.IMBusinessEntity;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.entity.MsgUnReadTotalBean;
import com.obdatix.customer.message.entity.RecentThirtyDaysBean;
import com.obdatix.customer.message.entity.SignBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The interface holds no state; each method call builds a new request, and nothing is sent until
 * the returned Observable is subscribed.
 */
public interface MessageApi {

    /**
     * Map values go out as strings; Retrofit rejects a FieldMap holding a null key or value with
     * an exception instead of sending it.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/getRecentThirtyDaysJobApplyStatus")
    Observable<Response<BaseResponse<RecentThirtyDaysBean>>> getRecentThirtyDaysJobApplyStatus(@FieldMap Map<String, String> params);

    /**
     * MessagePresenter sends pageSize, queryType, an optional queryId and a bizType of JOB or
     * DEFAULT here.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("neptune/public/message/list")
    Observable<Response<BaseResponse<List<MessageBean>>>> getPushMsgList(@FieldMap Map<String, String> params);

    /**
     * Object map values are converted to their string form before they are written as form fields.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("neptune/public/message/unReadCount")
    Observable<Response<BaseResponse<MessageUnReadBean>>> getNewPushCounts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("neptune/public/message/unReadLatestMsg")
    Observable<Response<BaseResponse<MsgUnReadTotalBean>>> getPushCountsTotal(@FieldMap Map<String, Object> params);

    /**
     * 已读新的推送消息
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("neptune/public/message/read")
    Observable<Response<BaseResponse<MessageUnReadBean>>> updateReadNew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("pushCenter/push/userApp/nextUserPage")
    Observable<Response<BaseResponse<List<MessageBean>>>> getPushMessageList(@FieldMap Map<String, String> params);

    /**
     * RecommendPresenter fills this with queryId, queryType 2 and a pageSize.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("pushCenter/push/userApp/recommended")
    Observable<Response<BaseResponse<List<MessageBean>>>> getRecommendList(@FieldMap Map<String, String> params);

    /**
     * The envelope has no type argument, so no typed data is decoded from the reply.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/messageHaveRead")
    Observable<Response<BaseResponse>> messageHaveRead(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/complaint/init/data")
    Observable<Response<BaseResponse<ComplaintList>>> getComplaintList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/complaint/user/add")
    Observable<Response<BaseResponse>> postComplaint(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/sendnumber")
    Observable<Response<BaseResponse<String>>> sendNumer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/swapnumber")
    Observable<Response<BaseResponse<String>>> swapNumer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/query/contactstatus")
    Observable<Response<BaseResponse<ContactsStatus>>> getContactsStatus(@Field("toTengxunAccountId") String toTengxunAccountId);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/user/im/chat/way")
    Observable<Response<BaseResponse<IMBusinessEntity>>> getBizIdByIMAccountId(@Field("companyImAccount") String companyImAccount);


    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("jobApplyCenter/applyUserApp/imPageInfo")
    Observable<Response<BaseResponse<SignBean>>> getSignInfo(@Field("companyTxUuid") String companyTxUuid);

    /**
     * The list is passed as one already encoded string, so the caller must serialize it before the
     * call.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/getImMessageListPartJobInfo")
    Observable<Response<BaseResponse<List<ConversationPartJobInfo>>>> getConversationPartJobInfo(@Field("queryParamList") String params);

    /**
     * The phrase calls share one request shape: save, delete and update return an untyped
     * envelope, list returns PhraseBean items and add returns a single PhraseBean.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/common/term/save")
    Observable<Response<BaseResponse>> savePhrase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/common/term/delete")
    Observable<Response<BaseResponse>> deletePhrase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/common/term/update")
    Observable<Response<BaseResponse>> updatePhrase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/common/term/list")
    Observable<Response<BaseResponse<List<PhraseBean>>>> fetchPhraseList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("imCenter/student/app/common/term/add")
    Observable<Response<BaseResponse<PhraseBean>>> addPhrase(@FieldMap Map<String, String> params);


}
