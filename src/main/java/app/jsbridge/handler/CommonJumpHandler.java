/*
 * Handles "commonJump". The request parameters are parsed into a JumpEntity and passed to
 * JumpUtil.jump, and JumpUtil's callback decides the reply. A failure answers with code -1 and a
 * success with code 0, each with a localized string resource message, serialized with fastjson. A
 * successful jump whose key is USER_TTZLH_PAGE also sets the showNewBenefits popup flag and posts
 * a sticky FeedModel.
 */
package app.jsbridge.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.R;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.eventbus.EventBus2;
import app.model.entity.FeedModel;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import router.util.JumpUtil;

/**
 * @Desc：通用跳转，跳转结果回调给h5
 */
public class CommonJumpHandler implements JsHandler {
    public Context context;

    public CommonJumpHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCall(final RequestMessage requestMessage, final CallBackFunction callback) {
        // The parsed entity may be null, for example when parameters are absent. It is still
        // handed to JumpUtil, which is why the success branch checks it before reading jumpKey.
        final JumpEntity jumpEntity = JSON.parseObject(requestMessage.getParams(), JumpEntity.class);
        // A single response object is shared by both callback paths, and it is final so the
        // anonymous callback can capture it.
        final ResponseMessage responseMessage = new ResponseMessage();
        JumpUtil.jump(context, jumpEntity, new JumpUtil.JumpCallback() {
            @Override
            public void onFailed() {
                responseMessage.setCode(-1);
                responseMessage.setMsg(context.getString(R.string.jumpFail));
                callback.onCallBack(JSON.toJSONString(responseMessage));
            }

            @Override
            public void onSuccess() {
                responseMessage.setCode(0);
                responseMessage.setMsg(context.getString(R.string.jumpSuccess));
                callback.onCallBack(JSON.toJSONString(responseMessage));
                // The flag is written and the FeedModel is posted only after the reply has already
                // gone back to the page.
                if (jumpEntity!=null){
                    if ("USER_TTZLH_PAGE".equals(jumpEntity.jumpKey)){
                        SPUtil.setBoolPopupValue(context,"showNewBenefits",true);
                        EventBus2.getInstance().postSticky(new FeedModel());
                    }
                }

            }
        }, -1, null);
    }

    @Override
    public String subscribe() {
        return "commonJump";
    }


}
