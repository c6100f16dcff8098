package app;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * The IM configuration handed to AppClientUtil.init: the UI kit's configs.
 */
public class UiConfigHolder {

    public TUIKitConfigs tuiKitConfigs;

    public TUIKitConfigs getTUIKitConfigs() {
        return tuiKitConfigs;
    }

    public void setTUIKitConfigs(TUIKitConfigs tuiKitConfigs) {
        this.tuiKitConfigs = tuiKitConfigs;
    }
}
