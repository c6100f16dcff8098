/*
 * Holds one push channel's token state and publishes it to subscribers. init creates a
 * PublishSubject; subclasses then call setToken, setChannel and post to emit a PushTokenEvent, or
 * postFailed to complete the subject. getPushToken hands back that subject, or an already-known
 * value, so late and early callers both get a token.
 */
package app.push.provider;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.push.core.PushNotifications;

import com.obdatix.mobile.qtspush.entity.PushTokenEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * base push provider
 */
public abstract class PushProvider {
    public String appKey;
    public String appId;
    public String channel;
    public PublishSubject<PushTokenEvent> tokenSubject = null;
    public PushNotifications.InitCallback connectListener;
    public String token;
    public boolean tokenReady = false;


    /**
     * 获取appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 获取channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * get push token
     *
     * @return Observable<PushTokenEvent>
     * 已有token和channel时直接返回，否则返回等待token的subject
     */
    public Observable<PushTokenEvent> getPushToken() {
        // Both token and channel must be non-empty for the immediate path; otherwise callers wait
        // on the subject. Before init, this returns null.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(channel)) {
            return Observable.just(new PushTokenEvent(token, channel, appId));
        }
        return tokenSubject;
    }

    /**
     * get push token
     *
     * @param context not used here
     * @return token
     */
    public String getToken(Context context) {
        return token;
    }

    /**
     * 初始化操作，创建用于推送token的subject
     */
    public void init(Context context) {
        tokenSubject = PublishSubject.create();
    }

    /**
     * 连接推送通道，默认不做任何事
     */
    public void connect(Context context) {

    }

    /**
     * Returns this, so calls can be chained as setToken(id).setChannel(name).post().
     */
    public PushProvider setToken(String token) {
        tokenReady = true;
        this.token = token;
        return this;
    }

    public PushProvider setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 推送token
     */
    public void post() {
        // A PublishSubject replays nothing, so only subscribers attached at this moment receive
        // the event; later callers get the value through getPushToken's immediate path instead.
        if (tokenSubject != null && !tokenSubject.hasComplete()) {
            tokenSubject.onNext(new PushTokenEvent(token, channel, appId));
        }
    }



    public abstract void closePush(Context context);


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void postFailed(String msg) {
        if (tokenSubject != null && !tokenSubject.hasComplete()) {
            try {
                // Once completed, the subject ignores any later post(), and subscribers end
                // without receiving a token.
                tokenSubject.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setConnectListener(PushNotifications.InitCallback listener) {
        this.connectListener = listener;
    }

}
