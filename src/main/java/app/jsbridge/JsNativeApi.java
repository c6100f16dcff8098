/*
 * Declares the native actions a web page can invoke through the bridge: payment authorization,
 * reloading the web view, header, title and share-button setup, login, share panels and share
 * content, image-save permission checks, device number lookup and customer contact. Each method
 * except refresh also receives the page's CallBackFunction, so the implementation can answer the
 * script. Bean arguments carry the parameters parsed from the request.
 */
package app.jsbridge;

import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.jsbridge.bean.ShareByWebBean;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

/**
 * refresh is the only method here with no callback, so it cannot send a reply to the page.
 */
public interface JsNativeApi {
    /**
     * 微信支付授权
     **/
    void gotoWxPayAuth(CallBackFunction callback);

    /**
     * 支付宝支付授权
     **/
    void gotoAliPayAuth(CallBackFunction callback);

    /**
     * 刷新webview
     **/
    void refresh(RefreshBean refreshBean);

    /**
     * 是否显示header
     **/
    void displayHead(DisplayHeadBean headBean, CallBackFunction callback);

    /**
     * 原生标题按钮
     **/
    void setNativeTitle(NativeTitleBean titleBean, CallBackFunction callback);

    /**
     * 呼起登录
     **/
    void showLogin(CallBackFunction callback);

    /**
     * 初始化原生header的分享按钮,定义分享内容
     **/
    void initShareInfo(ShareBean info, CallBackFunction callback);

    /**
     * 初始化原生header的扩展按钮
     **/
    void initRightJump(JumpBean jumpBean, CallBackFunction callback);

    /**
     * 校验是否有相册访问权限
     **/
    void checkSaveImage(String imgUrl, CallBackFunction callback);

    /**
     * JS 主动唤醒 Native分享弹窗
     **/
    void openSharePannel(CallBackFunction callback);

    /**
     * JS 主动唤醒 Native分享弹窗, WEB 分享
     **/
    void openSharePanelByWeb(CallBackFunction callback);

    /**
     * 获取设备号
     **/
    void ObtainDeviceNo(CallBackFunction callback);

    /**
     * 联系客服
     **/
    void contactService(CallBackFunction callback);

    /**
     * 是否显示分享按钮
     **/
    void disPlayShareBtn(DisplayHeadBean headBean, CallBackFunction callback);

    /**
     * WEB分享信息更新
     **/
    void getShareInfoFromWeb(List<ShareByWebBean> shareByWebBeans, CallBackFunction callback);

}
