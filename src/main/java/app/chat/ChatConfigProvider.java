/*
 * Builds the chat UI configuration. A general config that shows read status and uses the app's
 * internal files directory as its cache directory is installed into TUIKit's global configs. Those
 * configs are then wrapped in a UiConfigHolder and returned, so calling getConfigs changes global
 * TUIKit state as a side effect.
 */
package app.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;

import app.UiConfigHolder;

public class ChatConfigProvider {

    public UiConfigHolder getConfigs(@NonNull Context context) {

        // 获取基础配置设置
        GeneralConfig generalConfig = new GeneralConfig();
        // 设置是否显示消息已读、未读
        generalConfig.setShowRead(true);
        // 设置应用缓存目录
        generalConfig.setAppCacheDir(context.getFilesDir().getPath());
        // 更新配置
        TUIKit.getConfigs().setGeneralConfig(generalConfig);

        // The holder receives whatever TUIKit.getConfigs() returns after the general config has
        // been replaced above.
        UiConfigHolder uiConfigHolder = new UiConfigHolder();
        // 获取IMUIKIt的配置项
        uiConfigHolder.setTUIKitConfigs(TUIKit.getConfigs());

        return uiConfigHolder;
    }

    private CustomFaceConfig createCustomFaceConfig() {
        return new CustomFaceConfig();
    }
}
