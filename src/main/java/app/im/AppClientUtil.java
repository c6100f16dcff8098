/*
 * Wraps the IM kit calls the app uses: init, login and logout, the unread total, event listeners
 * and block-list lookups and edits. reallyLogin can first fetch the IM identifier and signature
 * from the app server on an io thread. It then logs in on the main thread through loginIM and
 * reports to a LoginCallback. Phrase tips are tracked as flags in the "qts_im" key-value cache
 * under PHRASE_DONE_KEY, and clearAllFlag removes them.
 */
package app.im;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import app.UiConfigHolder;
import app.cache.KeyValueCache;
import app.callback.BlockCallback;
import app.callback.LoginCallback;
import app.callback.ResultCallback;
import app.http.ApiFactory;
import app.im.api.IMLoginInfoApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * The app's way into the IM kit: init, login and logout, the unread count, the block list and the
 * one-time phrase tips.
 */
public class AppClientUtil {

    /**
     * Phrase tips already shown are kept in the "qts_im" cache under this prefix and the phrase.
     */
    public static final String PHRASE_DONE_KEY = "phrase_done_";

    /**
     * clientType tells the user sides apart: 1 the company side, 2 to 4 the student apps.
     */
    public static void init(Context context, int sdkAppId, int clientType, String appKey, UiConfigHolder configs) {
        TUIKit.init(context, sdkAppId, clientType, appKey, configs.getTUIKitConfigs());
    }

    public static int getClientType() {
        return TUIKit.getClientType();
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        TUIKit.login(userId, userSig, callBack);
    }

    /**
     * With an empty id or sig they are first asked from the server, and the callback gets the
     * answer on success; with both given it gets null.
     */
    public static void reallyLogin(String userId, String userSig, final LoginCallback callback) {
        // The server is skipped only when both values are non-empty; if either is empty, both come
        // from the server.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig)) {
            loginIM(userId, userSig, null, callback);
            return;
        }
        // subscribeOn runs the request on an io thread, and observeOn delivers the result and
        // callback on the main thread.
        ApiFactory.create(IMLoginInfoApi.class).qureyIMLoginInfo(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<IMLoginInfoResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<IMLoginInfoResp>> response) {
                        BaseResponse<IMLoginInfoResp> body = response.body();
                        // A missing body reports the HTTP status, for example onError(500,
                        // "Internal Server Error"). A body whose success is false or null, or that
                        // has no data, reports the body's code and msg.
                        if (body == null || !Boolean.TRUE.equals(body.getSuccess()) || body.getData() == null) {
                            callback.onError(body == null ? response.code() : body.getCode(), body == null ? response.message() : body.getMsg());
                            return;
                        }
                        IMLoginInfoResp info = body.getData();
                        loginIM(info.getIdentifier(), info.getUsersig(), info, callback);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures report -1 with the throwable's message.
                        callback.onError(-1, throwable.getMessage());
                    }
                });
    }

    /**
     * info is null when the caller supplied the credentials, so onSuccess then gets null.
     */
    private static void loginIM(String userId, String userSig, final IMLoginInfoResp info, final LoginCallback callback) {
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    public static void logout() {
        // A null callback means the logout result is not reported.
        TUIKit.logout(null);
    }

    /**
     * Empty when nobody is logged in to the IM.
     */
    public static String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }

    public static int getUnreadTotalCount() {
        return ConversationManagerKit.getInstance().getUnreadTotal();
    }

    public static void addQtsTIMEvent(IMEventListener listener) {
        TUIKit.addIMEventListener(listener);
    }

    public static void removeQtsTIMEvent(IMEventListener listener) {
        TUIKit.removeIMEventListener(listener);
    }

    /**
     * onBlack comes first when the user is on the block list; onComplete always comes last.
     */
    public static void checkBlack(final String userId, final BlockCallback callback) {
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int code, String desc) {
                // A failed block-list fetch counts as not blocked, so only onComplete fires.
                callback.onComplete();
            }

            @Override
            public void onSuccess(List<String> blackList) {
                // The userId is matched against the returned ids with equals.
                if (blackList.contains(userId)) {
                    callback.onBlack(userId);
                }
                callback.onComplete();
            }
        });
    }

    public static void addBlackList(String userId, ResultCallback callback) {
        TIMFriendshipManager.getInstance().addBlackList(Collections.singletonList(userId), toTIMCallBack(callback));
    }

    public static void deleteBlackList(String userId, ResultCallback callback) {
        TIMFriendshipManager.getInstance().deleteBlackList(Collections.singletonList(userId), toTIMCallBack(callback));
    }

    /**
     * Adapts the kit callback to ResultCallback, passing the code and description through.
     */
    private static TIMCallBack toTIMCallBack(final ResultCallback callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        };
    }

    /**
     * The first call for a phrase marks it and answers false, so its tip shows once; later calls
     * answer true until clearAllFlag.
     */
    public static boolean isPhraseDone(String phrase) {
        // The cache is opened with the kit's app context instead of a passed one. For example,
        // isPhraseDone("hi") finds no "phrase_done_hi" the first time, stores "1" and returns
        // false. Every later call returns true.
        KeyValueCache cache = KeyValueCache.getInstance(TUIKit.getAppContext(), "qts_im", 2);
        if (!TextUtils.isEmpty(cache.getString(PHRASE_DONE_KEY + phrase, ""))) {
            return true;
        }
        cache.setString(PHRASE_DONE_KEY + phrase, "1");
        return false;
    }

    public static void clearAllFlag(Context context) {
        KeyValueCache cache = KeyValueCache.getInstance(context, "qts_im", 2);
        // Only keys with the phrase prefix are removed; other "qts_im" entries stay.
        for (String key : cache.allKeys()) {
            if (key.startsWith(PHRASE_DONE_KEY)) {
                cache.remove(key);
            }
        }
    }
}
