/*
 * Keeps two ad slots, today and tomorrow, in SPUtil storage: each slot holds begin and end times
 * plus the ad bean as Gson JSON, and its image is prefetched when the slot is saved. At show time,
 * the slot whose window contains the current time is decoded and its image is displayed in the
 * given view, with today's slot taking priority. The optional LoadCallback sees the bean before
 * display, and every miss or error ends in onLoadFailed on the caller's callback. Times are
 * compared directly with System.currentTimeMillis, so they must be epoch milliseconds.
 */
package app.startup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.qt.entity.ImageAdBean;
import com.qt.entity.ImageAdResp;
import com.obdatix.common.util.SPUtil;

import imageloader.ImageLoadCallback;
import app.lib.image.ImageLoaderHolder;

public class AdCache {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TODAY_BEGIN_KEY = "today_ad_begin";
    public static final String TODAY_END_KEY = "today_ad_end";
    public static final String TODAY_URL_KEY = "today_ad_url";

    public static final String TOMORROW_BEGIN_KEY = "tomorrow_ad_begin";
    public static final String TOMORROW_END_KEY = "tomorrow_ad_end";
    public static final String TOMORROW_URL_KEY = "tomorrow_ad_url";

    public static AdCache instance = null;

    public static AdCache getInstant() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * True only when today's begin and tomorrow's end are both non-zero and now lies between them;
     * a cleared slot stores 0, so either missing slot means no cached ad.
     */
    public boolean isExistCacheAd(Context context) {
        long time = System.currentTimeMillis();
        long today_begin = SPUtil.getLong(context, TODAY_BEGIN_KEY);
        long tomorrow_end = SPUtil.getLong(context, TOMORROW_END_KEY);
        if (today_begin == 0 || tomorrow_end == 0) {
            return false;
        }
        boolean exist = today_begin <= time && tomorrow_end >= time;
        return exist;
    }


    /**
     * A null response leaves the stored slots unchanged; a missing slot or a begin time of 0
     * resets that slot to 0, 0 and empty JSON, so the slot never matches later.
     */
    public void saveImage(Context context, @Nullable ImageAdResp imageAdResp) {
        if (imageAdResp == null) {
            return;
        }
        Gson gson = new Gson();
        if (imageAdResp.getToday() == null || imageAdResp.getToday().getBeginTime() == 0) {
            SPUtil.setLong(context, TODAY_BEGIN_KEY, 0);
            SPUtil.setLong(context, TODAY_END_KEY,  0);
            SPUtil.setString(context, TODAY_URL_KEY,"");
        } else {
            SPUtil.setLong(context, TODAY_BEGIN_KEY, imageAdResp.getToday().getBeginTime());
            SPUtil.setLong(context, TODAY_END_KEY,imageAdResp.getToday().getEndTime());
            SPUtil.setString(context, TODAY_URL_KEY,gson.toJson(imageAdResp.getToday()));
            ImageLoaderHolder.getLoader().cacheOnly(context, imageAdResp.getToday().image);
        }


        if (imageAdResp.getTomorrow() == null || imageAdResp.getTomorrow().getBeginTime() == 0) {
            SPUtil.setLong(context, TOMORROW_BEGIN_KEY,0);
            SPUtil.setLong(context, TOMORROW_END_KEY,0);
            SPUtil.setString(context, TOMORROW_URL_KEY,"");
        } else {
            SPUtil.setLong(context, TOMORROW_BEGIN_KEY,imageAdResp.getTomorrow().getBeginTime());
            SPUtil.setLong(context, TOMORROW_END_KEY,imageAdResp.getTomorrow().getEndTime());
            SPUtil.setString(context, TOMORROW_URL_KEY,gson.toJson(imageAdResp.getTomorrow()));
            ImageLoaderHolder.getLoader().cacheOnly(context, imageAdResp.getTomorrow().image);
        }
    }

    /**
     * Optional listener, replaced by each setImageCallBack call; when it is null, the decoded bean
     * is passed to no one.
     */
    public LoadCallback imageCallBack;

    public void setImageCallBack(LoadCallback imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

    public LoadCallback getImageCallBack() {
        return imageCallBack;
    }

    /**
     * Example: with today at [1000, 2000] and tomorrow at [2000, 3000], today is shown at 1500 and
     * tomorrow at 2500. A reset slot has begin 0 and end 0, so begin <= now holds but end >= now
     * fails, and the slot never matches.
     */
    public void showImageAd(ImageView view, @NonNull ImageLoadCallback appAdImageCallback) {
        long time = System.currentTimeMillis();
        long today_begin = SPUtil.getLong(view.getContext(), TODAY_BEGIN_KEY);
        long today_end = SPUtil.getLong(view.getContext(), TODAY_END_KEY);
        long tomorrow_begin = SPUtil.getLong(view.getContext(), TOMORROW_BEGIN_KEY);
        long tomorrow_end = SPUtil.getLong(view.getContext(), TOMORROW_END_KEY);

        if (today_begin <= time && today_end >= time) {
            String json = SPUtil.getString(view.getContext(), TODAY_URL_KEY);
            loadImageFromJson(view, appAdImageCallback, json);
        } else if (tomorrow_begin <= time && tomorrow_end >= time) {
            String json = SPUtil.getString(view.getContext(), TOMORROW_URL_KEY);
            loadImageFromJson(view, appAdImageCallback, json);
        }else{
            appAdImageCallback.onLoadFailed(new Exception());
        }
    }

    /**
     * The bean reaches imageCallBack before its image is requested; empty JSON, or an exception
     * thrown while decoding or starting the load, is reported through onLoadFailed instead.
     */
    private void loadImageFromJson(ImageView view, @NonNull ImageLoadCallback appAdImageCallback, String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                ImageAdBean adBean = gson.fromJson(json, ImageAdBean.class);
                if(imageCallBack !=null){
                    imageCallBack.onLoadBean(adBean);
                }
                ImageLoaderHolder.getLoader().displayImage(view, adBean.image, appAdImageCallback);
            } catch (Exception e) {
                e.printStackTrace();
                appAdImageCallback.onLoadFailed(e);
            }
        }else{
            appAdImageCallback.onLoadFailed(new Exception());
        }
    }

    //清除缓存图片信息
    private void clearCache(Context context){
        SPUtil.setString(context, TODAY_BEGIN_KEY, "");
        SPUtil.setString(context, TODAY_URL_KEY, "");
        SPUtil.setString(context, TOMORROW_URL_KEY, "");
    }

    public interface LoadCallback{
        public void onLoadBean(ImageAdBean adBean);
    }

}
