/*
 * Fetches the user's resume detail and resume status and uses them to decide whether to send the
 * user to an information-gathering screen. The two private loaders turn each request into a stream
 * of its data object. firstResumeStatu checks the status alone. getResumeStatuAndData zips both
 * requests and hands the pair to a callback. reopenResumeStatu zips both, stores them in the
 * public resumeBean and resumeStatu fields, and picks a page of the gather screen using counters
 * and a next-open time kept through SPUtil. Callers supply a transformer that is applied before
 * subscription.
 */
package app.countdown;

import android.app.Activity;
import android.content.Context;

import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.ResumeStatu;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.remoteconfig.RemoteConfig;
import router.navigation.NavigationBuilderImpl;
import app.api2.CommonApiService;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.LoginUtil;
import app.util.TimeUtils;
import app.http.ApiFactory;
import app.http.error.HttpObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Random;

public class ResumeStatusPresenter {

    public Context context;
    public ResumeBean resumeBean;
    public ResumeStatu resumeStatu;

    public ResumeStatusPresenter(Context context) {
        this.context = context;
    }

    /**
     * Both loaders send an empty parameter map and map each response to its data; RxJava 2 rejects
     * a null from map, so a response without data ends the stream in onError.
     */
    private Observable<ResumeBean> loadResumeDetail() {
        return ApiFactory.create(CommonApiService.class).getUserResumeDetail(new HashMap<>())
                .compose(new HttpResponseTransformer<BaseResponse<ResumeBean>>(context))
                .map(new Function<BaseResponse<ResumeBean>, ResumeBean>() {
                    @Override
                    public ResumeBean apply(BaseResponse<ResumeBean> resumeBeanBaseResponse) throws Exception {
                        return resumeBeanBaseResponse.getData();
                    }
                });
    }

    private Observable<ResumeStatu> loadResumeStatu() {
        return ApiFactory.create(CommonApiService.class).getUserResumeStatu(new HashMap<>())
                .compose(new HttpResponseTransformer<BaseResponse<ResumeStatu>>(context))
                .map(new Function<BaseResponse<ResumeStatu>, ResumeStatu>() {
                    @Override
                    public ResumeStatu apply(BaseResponse<ResumeStatu> resumeStatuBaseResponse) throws Exception {
                        return resumeStatuBaseResponse.getData();
                    }
                });
    }

    /**
     * 查询简历状态，需要时跳转到信息收集页
     */
    public void firstResumeStatu(final Activity activity, ObservableTransformer<ResumeStatu,ResumeStatu> transformerStatus) {
        // Exits for a logged-out user or a missing or destroyed activity; the activity is checked
        // again in onNext because the response arrives later.
        if(LoginUtil.isLogout(context) || null == activity || activity.isDestroyed()){
            return;
        }
        loadResumeStatu()
                .compose(transformerStatus)
                .subscribe(new HttpObserver<ResumeStatu>(context) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(ResumeStatu resumeStatu) {
                // Navigates only when newed is 1 and at least one of firShow or secShow is true;
                // both flags are passed on to the target screen.
                if (null != activity && !activity.isDestroyed() && null != resumeStatu && resumeStatu.newed == 1 && (resumeStatu.firShow || resumeStatu.secShow)) {
                    NavigationBuilderImpl.newInstance("/me/gather_info_new")
                        .withBoolean("firShow", resumeStatu.firShow)
                        .withBoolean("secShow", resumeStatu.secShow)
                        .navigation(activity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public interface ResumeCallback {
        void onStart();
        void onGetResumeData(ResumeBean resumeBean, ResumeStatu resumeStatu);
        void onComplete();
    }

    public void getResumeStatuAndData(ObservableTransformer<Object,Object> transformer, ResumeCallback callback) {
        // 远程配置为“0”时关闭该功能
        if ("0".equals(RemoteConfig.getValue("gatherinfov2", "1"))) {
            return;
        }

        if(LoginUtil.isLogout(context)){
            return;
        }
        if (callback != null) {
            // onStart runs synchronously, before either request is subscribed.
            callback.onStart();
        }
        final ResumeCallback resumeCallback = callback;
        // zip emits only after both requests have produced a value; if either fails,
        // onGetResumeData is never called and the error goes to onError.
        Observable.zip(loadResumeDetail(), loadResumeStatu(),
                new BiFunction<ResumeBean, ResumeStatu, Object>() {
                    @Override
                    public Object apply(ResumeBean _resumeBean, ResumeStatu _resumeStatu) {

                        if (callback != null) {
                            // The callback runs inside the zip function, upstream of the caller's
                            // transformer, so it runs on whatever thread zip emits on rather than
                            // where the subscriber receives items.
                            callback.onGetResumeData(_resumeBean, _resumeStatu);
                        }

                        // The placeholder Object only marks that the pair arrived; the data
                        // reaches callers through the callback.
                        return new Object();
                    }
                })
                .compose(transformer)
                .subscribe(new HttpObserver<Object>(context) {

                    @Override
                    public void onNext(Object data) {

                    }

                    @Override
                    public void onComplete() {
                        // The callback's onComplete is forwarded only on success; after an error
                        // the callback receives no onComplete.
                        if (resumeCallback != null) {
                            resumeCallback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 激励用户填写问卷
     * @param activity
     * @param transformer
     */
    public void reopenResumeStatu(final Activity activity, ObservableTransformer<Object,Object> transformer) {
        // 远程配置为“0”时关闭该功能
        if ("0".equals(RemoteConfig.getValue("gatherinfov2", "1"))) {
            return;
        }
        // The stored reopen time throttles the prompt: until that time passes, nothing is
        // requested.
        if(LoginUtil.isLogout(context) || System.currentTimeMillis() < SPUtil.getReOpenTime(context) || null == activity || activity.isDestroyed()){
            return;
        }

        Observable.zip(loadResumeDetail(), loadResumeStatu(),
            new BiFunction<ResumeBean, ResumeStatu, Object>() {
                @Override
                public Object apply(ResumeBean _resumeBean, ResumeStatu _resumeStatu) {

                    // The zip results are kept in presenter fields so onNext can read them; each
                    // call overwrites them.
                    resumeBean = _resumeBean;
                    resumeStatu = _resumeStatu;

                    return new Object();
                }
            })
            .compose(transformer)
            .subscribe(new HttpObserver<Object>(context) {

            @Override
            public void onNext(Object o) {
                if(null == activity || activity.isDestroyed() || resumeBean == null || resumeStatu == null) {
                    return;
                }
                // 描述和经历都已填写时不再引导
                if (resumeStatu.finishDesc > 0 && resumeStatu.finishExperience > 0) {
                    return;
                }
                // Stays -1 when no case below matches, e.g. a type other than 0, 1 or 2 or a
                // finish flag outside 0 and 1, and then no navigation happens.
                int toPageIndex = -1; // 目标页
                // 情况一：type为0，引导填写经历或自我描述
                if (resumeStatu.type == 0) {
                    if (resumeStatu.finishDesc == 0 && resumeStatu.finishExperience == 0) {
                        toPageIndex = 4;
                        // The stored count rotates the target when both parts are unfinished:
                        // count 0 goes to page 4, count 1 to page 5 with jobExperience.type 1,
                        // count 2 to page 5 with type 2, and count 3 back to page 4; each pass
                        // stores count plus one.
                        int count = SPUtil.getReOpenInfoCount(context);
                        // 计数不是3的倍数时引导填写工作经历
                        if (count % 3 != 0) {
                            if (resumeBean != null) {
                                if (resumeBean.jobExperience == null) {
                                    // An empty jobExperience is created so the type can be set and
                                    // travel with the serialized resumeBean.
                                    resumeBean.jobExperience = new ResumeBean.JobExperience();
                                }
                                resumeBean.jobExperience.type = count % 3;
                            }
                            toPageIndex = 5;
                        }
                        SPUtil.setReOpenInfoCount(context, ++count);
                    } else if (resumeStatu.finishDesc == 0 && resumeStatu.finishExperience == 1) {
                        toPageIndex = 4;
                    } else if (resumeStatu.finishDesc == 1 && resumeStatu.finishExperience == 0) {
                        // The stored flag flips on every pass, so jobExperience.type alternates:
                        // false gives type 1 and stores true, and the next pass gives type 2 and
                        // stores false.
                        boolean noWork = SPUtil.getReOpenWorkInfo(context);
                        if (resumeBean != null) {
                            if (resumeBean.jobExperience == null) {
                                resumeBean.jobExperience = new ResumeBean.JobExperience();
                            }
                            resumeBean.jobExperience.type = noWork ? 2 : 1;
                        }
                        SPUtil.setReOpenWorkInfo(context, !noWork);
                        toPageIndex = 5;
                    }
                }
                // 情况二：type为1
                else if (resumeStatu.type == 1) {
                    if (resumeStatu.finishDesc == 0 && resumeStatu.finishExperience == 0) {
                        // With both parts unfinished, page 4 or page 5 is picked at random with
                        // equal chance.
                        toPageIndex = 4 + (new Random().nextBoolean() ? 1 : 0);
                    } else if (resumeStatu.finishDesc == 0 && resumeStatu.finishExperience == 1) {
                        toPageIndex = 4;
                    } else if (resumeStatu.finishDesc == 1 && resumeStatu.finishExperience == 0) {
                        toPageIndex = 5;
                    }
                }
                // 情况三：type为2，未填写经历时引导
                else if (resumeStatu.type == 2) {
                    if (resumeStatu.finishExperience == 0) {
                        toPageIndex = 5;
                    }
                }

                if (toPageIndex > 0) {
                    // The next allowed time is the start of today plus 3 days (259,200,000 ms); it
                    // is set only when a page opens, so a pass with no target leaves the prompt
                    // eligible on the next call.
                    SPUtil.setReOpenTime(activity, TimeUtils.getTodayStartMill() + 3 * 24 * 60 * 60 * 1000L);
                    NavigationBuilderImpl.newInstance("/me/gather_info")
                            .withInt("pageIndex", toPageIndex)
                            .withSerializable("resumeBean", resumeBean)
                            .navigation(activity);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
