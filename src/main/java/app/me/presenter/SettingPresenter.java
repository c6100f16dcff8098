/*
 * Runs the settings screen's actions on behalf of a view: choosing the logged-in or logged-out
 * layout, checking for an app update, downloading the update package, clearing caches and logging
 * out. The network calls use RxJava chains bound to the view's lifecycle; each chain shows
 * progress when subscribed and hides it on completion or error. An update download begins when the
 * user confirms the update dialog, which creates the shared downloadApp. Progress messages from
 * that download then come back through handleMessage, which expects downloadApp to be set already.
 * The webView field exists only after a cache clear that freed space, and onDestroy releases it.
 */
package app.me.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.component.NoScrollListView;
import com.obdatix.common.entity.Progress;
import com.obdatix.common.entity.VersionVo;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.QtsNotification;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.FileUtil2;
import app.util.ScreenUtil2;
import app.util.LoginUtil;
import app.util.ToastUtil2;
import app.util.PushTokenManager;
import app.patch.PatchManager;
import app.update.ui.UpdateDetailAdapter;
import app.contract.SettingsContract;
import app.me.api.MineApi;
import app.cache.CacheUtils;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.log.QtsLogger;
import app.lib.image.ImageLoaderHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

public class SettingPresenter implements SettingsContract.SettingsPresenter {

    public SettingsContract.SettingsView view;
    public MineApi api;
    public UpdateDetailAdapter updateAdapter;
    public Dialog updateDialog;
    public DownloadApp downloadApp;
    public WebView webView;

    /**
     * Registers itself with the view before building the API client, so the view holds its
     * presenter as soon as construction ends.
     */
    public SettingPresenter(SettingsContract.SettingsView view) {
        this.view = view;
        view.withPresenter(this);
        api = ApiFactory.create(MineApi.class);
    }

    @Override
    public void task() {
        // Passes a fixed version string to whichever layout is chosen, based on whether the user
        // is logged out.
        StringBuilder builder = new StringBuilder();
        builder.append("1.1.1");
        if(LoginUtil.isLogout(view.getViewActivity())){
            view.showLogoutView(builder.toString());
        }else{
            view.showLoginView(builder.toString());
        }
    }

    @Override
    public void checkUpdate(final Handler handler) {
        //对当前app启动次数进行判定
        long openCount = PatchManager.getOpenCount(view.getViewActivity(), 0L);
        HashMap<String, String> params = new HashMap<>();
        api.requestNeedUpdate(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.<BaseResponse<VersionVo>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .map(new Function<BaseResponse<VersionVo>, VersionVo>() {
                    @Override
                    public VersionVo apply(BaseResponse<VersionVo> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new BaseObserver<VersionVo>(view.getViewActivity()) {
                    @Override
                    public void onNext(VersionVo versionVo) {
                        // Stops before building a dialog on an activity that is closing.
                        // onComplete still runs afterwards and hides the progress indicator.
                        if (((Activity) view.getViewActivity()).isFinishing()) {
                            return;
                        }
                        if (versionVo != null && !TextUtils.isEmpty(versionVo.packageUrl) && versionVo.startTimes <= openCount) {
                            showUpdateDialog(versionVo, handler);
                        } else {
                            ToastUtil2.showLongStr("您已经是最新版了~");
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
        // Starts as soon as the update request is subscribed and does not wait for its result.
        PatchManager.getInstance().tryQueryAndLoadNewPatchPower();
    }

    /**
     * 显示升级对话框
     *
     * @param versionVo versionVo
     */
    private void showUpdateDialog(VersionVo versionVo,Handler handler) {
        // The view is inflated again on every call, but it becomes the dialog content only the
        // first time, when updateDialog is created.
        final View updateView = ((Activity) view.getViewActivity()).getLayoutInflater().inflate(R.layout.dialog_new_version, null);
        // The width is 278/375 of the screen with integer math. On a 1080-pixel-wide screen,
        // 1080*278/375 = 800.64, which truncates to 800.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((ScreenUtil2.getScreenWidth(view.getViewActivity()) * 278) / 375, FrameLayout.LayoutParams.WRAP_CONTENT);
        final TextView tvOk = (TextView) updateView.findViewById(R.id.download_ok);
        final TextView tvCancel = (TextView) updateView.findViewById(R.id.download_cancel);
        final ListView updateDetail = (NoScrollListView) updateView.findViewById(R.id.list_update_detail);
        String updateDetailStr = versionVo.changeLog;
        // The change log is split into one adapter row per line. An empty or null log gives no
        // rows.
        String[] updateDetails = TextUtils.isEmpty(updateDetailStr) ? new String[0] : updateDetailStr.split("\n");
        // The adapter is created and attached only once. Later calls just replace its rows.
        if (updateAdapter == null) {
            updateAdapter = new UpdateDetailAdapter(view.getViewActivity());
            updateDetail.setAdapter(updateAdapter);
        }
        updateAdapter.setData(updateDetails);
        // The dialog is built once and kept in the field. On creation its window is centred, then
        // shifted 40dp up and 4dp right.
        if (updateDialog == null) {
            updateDialog = new Dialog(view.getViewActivity(), R.style.TranslucentDialog);
            Window window = updateDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.CENTER);
                lp.y = -ScreenUtil2.dp2px(view.getViewActivity(), 40);
                lp.x = ScreenUtil2.dp2px(view.getViewActivity(), 4);
                window.setAttributes(lp);
            }
            updateDialog.setContentView(updateView, params);
            updateDialog.setCanceledOnTouchOutside(false);
        }
        // A forced update makes the dialog impossible to dismiss with back. Only a non-forced
        // update makes the cancel button visible.
        if (versionVo.forceUpdate) {
            updateDialog.setCancelable(false);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        updateDialog.show();
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) view.getViewActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadApp = DownloadApp.getInstance(view.getViewActivity(),handler);
                        downloadApp.setmContext(view.getViewActivity());
                        String packageUrl = TextUtils.isEmpty(versionVo.packageUrl) ? "//" : versionVo.packageUrl;
                        String name = packageUrl.substring(packageUrl.lastIndexOf('/') + 1);
                        // The notify queue is keyed by file name, so a second tap while the same
                        // file is downloading only shows a toast instead of starting another
                        // download.
                        if (!downloadApp.mNotifyQueue.containsKey(name)) {
                            File dir = FileUtil2.getDownloadFileDir(view.getViewActivity().getApplicationContext());
                            String fullPathName = dir + File.separator + name;
                            File file = new File(dir + File.separator + name);
                            // The pre-increment hands each new download the next notification
                            // number. A counter at 0 passes 1 and is left at 1.
                            downloadApp.downloadAppX(packageUrl, fullPathName, file, ++downloadApp.mNotifyNum);
                        } else {
                            ToastUtil2.showCustomizeToast(view.getViewActivity(), "正在下载中...");
                        }
                        // With a forced update the dialog stays open and the button text shows
                        // that the download is running.
                        if (!versionVo.forceUpdate) {
                            updateDialog.dismiss();
                        } else {
                            tvOk.setText("正在下载中...");
                        }
                    }
                });
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Every case casts msg.obj to Progress and uses downloadApp. That field is set only by the
        // update dialog's confirm button, so these messages must come from a download started
        // there.
        switch (msg.what) {
            case 22: {// 开始下载
                Progress progress = (Progress) msg.obj;
                // addDownload may return null, in which case no notification is started.
                QtsNotification notify = downloadApp.addDownload(progress.key, progress.name);
                if (notify != null) {
                    notify.begin();
                }
                break;
            }
            case 21: {//下载失败
                final Progress progress = (Progress) msg.obj;
                final Context context = progress.ctx;
                final QtsNotification notify = downloadApp.getDownload(progress.name);
                final File file = progress.file;
                // The failure dialog is built on the context carried in the Progress, not on the
                // view. It cannot be dismissed except through OK, which removes the partial file
                // and ends the notification.
                new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setMessage("网络不给力，下载应用失败！").setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (notify != null) {
                                    notify.end();
                                }
                            }
                        }).create().show();
                break;
            }
            case 23: {//下载完成
                Progress progress = (Progress) msg.obj;
                QtsNotification notify = downloadApp.getDownload(progress.name);
                if (notify != null) {
                    notify.end();
                }
                // The entry is removed from the download tracking before installation, so the same
                // file name can be downloaded again later.
                downloadApp.delDownload(progress.name);
                downloadApp.installApp(progress.name);
                break;
            }
            case 20: {//下载中
                Progress progress = (Progress) msg.obj;
                QtsNotification notify = downloadApp.getDownload(progress.name);
                if (notify != null) {
                    notify.downloading(progress.progress);
                }
                break;
            }
        }
    }

    @Override
    public void clearCache() {
        // The emitter runs on the IO scheduler and the result is delivered on the main thread, so
        // the disk work stays off the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                ImageLoaderHolder.getLoader().clearDiskCache(view.getViewActivity());
                CacheUtils.clearWebViewCache(view.getViewActivity());
                // The size is measured after the image and WebView caches are cleared but before
                // clearAppCache. It therefore reports what is left in the internal and external
                // cache folders.
                long size = CacheUtils.GetFolderSize(view.getViewActivity().getCacheDir())
                        + CacheUtils.GetFolderSize(view.getViewActivity().getExternalCacheDir());
                QtsLogger.clearZip();
                // The threshold is in bytes. For example, 2048 bytes triggers clearAppCache and a
                // "freed space" message, while 512 bytes gives the clean message without clearing.
                if (size > 1024) {
                    clearAppCache();
                    e.onNext("已成功为您腾出" + CacheUtils.GetFormatFolderSize(size) + "空间");
                    e.onComplete();
                } else {
                    e.onNext("您的应用很干净");
                    e.onComplete();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<String>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String cacheSize) {
                        ToastUtil2.showShortStr(cacheSize);
                        view.showCacheTxt();
                        // The branch depends on matching the exact "clean" text emitted above, so
                        // both strings must change together. Any earlier WebView is destroyed
                        // before a new one is created to clear its cache, history and form data.
                        if (!cacheSize.equals("您的应用很干净")) {
                            if (null != webView) {
                                webView.destroy();
                            }
                            webView = new WebView(view.getViewActivity());
                            webView.clearCache(true);
                            webView.clearHistory();
                            webView.clearFormData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the progress indicator. No message is shown to the
                        // user.
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });

        // This runs right away on the calling thread, whatever the cache-clearing result. It
        // resets the stored auth identifiers whenever the view's context is an Activity.
        if(view.getViewActivity() instanceof Activity){
            SPUtil.setAlipayAuthUserId(view.getViewActivity(), "");
            SPUtil.setWechatAuthOpenId(view.getViewActivity(),"");
        }
    }

    private void clearAppCache() {
        // Clearing runs only for an Activity that is neither finishing nor destroyed. This check
        // matters because clearAppCache runs on the IO thread and the screen may close first.
        if (view != null && view.getViewActivity() instanceof Activity) {
            Activity activity = (Activity) view.getViewActivity();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                CacheUtils.clearAllCache(view.getViewActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        // webView is null unless a cache clear freed space, so this check is required.
        if(null != webView){
            webView.destroy();
        }
    }

    @Override
    public void logout() {
        HashMap<String, String> params = new HashMap<>();
        api.requestLogout(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.<BaseResponse>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        //清空个人数据
                        if (view.getViewActivity() != null) {
                            // The routed object may be missing or of another type. Only an
                            // IUserInfoUpdateProvider is asked to clear user data.
                            Object provider = ARouter.getInstance().build("/login/updateUserInfo").navigation();
                            if (provider instanceof IUserInfoUpdateProvider) {
                                IUserInfoUpdateProvider infoProvider = (IUserInfoUpdateProvider) provider;
                                infoProvider.clearAllUserByOver(view.getViewActivity());
                            }
                        }
                        // The push token is refreshed after user data is cleared and before the
                        // activity closes.
                        PushTokenManager.refreshPushToken(view.getViewActivity());
                        ((Activity) view.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }




}
