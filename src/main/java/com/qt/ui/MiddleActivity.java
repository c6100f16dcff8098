/*
 * Bridges deep-link parameters into an in-app jump. dealIntentData reads LinkProperties from the
 * intent's lmLinkProperties extra and copies jumpKey and param from its control parameters into a
 * BaseJumpEntity. If param is a JSON array, it stores in ScreenConfig.placeholder the value of the
 * first element whose key is ptpAuthorizedKey. When isJump is true it then hands the entity to
 * JumpUtil; when false it only extracts that value. The activity runs it with isJump true and
 * closes at once.
 */
package com.qt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.microquation.linkedme.android.util.LinkProperties;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;

import e.g0.h.common.ScreenConfig;
import router.util.JumpUtil;

import java.util.HashMap;

/**
 * 这里可以方便我们拿到邀请参数,进行桥接跳转
 */

public class MiddleActivity extends AppCompatActivity {

    public static final String TAG = MiddleActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealIntentData(this, getIntent(), true);
        finish();
    }

    public static void dealIntentData(Context context, Intent intent, boolean isJump) {
        if (intent == null) {
            return;
        }
        //获取LinkProperties对象
        LinkProperties lmLinkProperties = intent.getParcelableExtra("lmLinkProperties");
        // Intents without link data, e.g. a normal launch, return here and never reach JumpUtil.
        if (lmLinkProperties == null) {
            return;
        }

        //获取自定义的控制参数
        HashMap<String, String> controlParams = lmLinkProperties.getControlParams();
        //根据自定义参数进行相应跳转 跳转到对应页面

        BaseJumpEntity jumpEntity = new BaseJumpEntity();
        String jumpKey = controlParams.get("jumpKey");
        String param = controlParams.get("param");
        // Both values must be non-empty. Otherwise the entity stays blank but is still passed to
        // JumpUtil when isJump is true.
        if (!TextUtils.isEmpty(jumpKey) && !TextUtils.isEmpty(param)) {
            jumpEntity.jumpKey = jumpKey;
            jumpEntity.param = param;

            JSONArray jsonArray;
            // A param that is not a JSON array, e.g. a plain word, is treated as having no entries
            // rather than failing.
            try {
                jsonArray = JSON.parseArray(param);
            } catch (Exception e) {
                jsonArray = null;
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String jsonStr = jsonArray.getString(i);
                    if (TextUtils.isEmpty(jsonStr)) {
                        continue;
                    }
                    // Each non-empty element is parsed as a JumpParamEntity. For example,
                    // {"key":"ptpAuthorizedKey","value":"v"} sets placeholder to "v". An element
                    // that is not valid JSON throws out of dealIntentData, because this parse is
                    // not guarded.
                    JumpParamEntity entity = JSON.parseObject(jsonStr, JumpParamEntity.class);
                    if (entity != null && "ptpAuthorizedKey".equals(entity.key)) {
                        ScreenConfig.placeholder = entity.value;
                        String authorizedLog = "CoreConstants.authorizedKey = " + ScreenConfig.placeholder;
                        // Only the first matching element counts; later elements with the same key
                        // are not examined.
                        break;
                    }
                }
            }
        }
        if (isJump) {
            JumpUtil.jump(context, jumpEntity);
        }
    }
}
