/*
 * Downloads an installer file through CommonApiService, streams it to disk and reports progress to
 * the caller's Handler as Progress messages, and can launch the package installer for a saved
 * file. downloadAppX chains an RxJava request: a start message on subscribe, the write and
 * progress messages on an io thread, and an error message plus deletion of the partial file on
 * failure. A map of QtsNotification objects keyed by name lets callers attach a notification to
 * each download. One shared instance comes from getInstance.
 */
package com.obdatix.common.util.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.obdatix.common.entity.Progress;

import app.util.FileUtil2;

import app.api2.CommonApiService;
import app.http.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class DownloadApp {
    public static final String TAG = "DownloadApp";

    public Context mContext;

    public Handler mHandler;

    public int mNotifyNum = 0;

    public static DownloadApp instance = null;

    /**
     * Keyed by name; adding a name already present replaces its notification.
     */
    public Map<String, QtsNotification> mNotifyQueue = new HashMap<>();

    public DownloadApp(Context mContext, Handler handler) {
        this.mContext = mContext;
        this.mHandler = handler;
    }

    /**
     * Not synchronized; once created, later calls return the first instance with its original
     * handler and context, though setmContext can change the context.
     */
    public static DownloadApp getInstance(Context mContext, Handler handler) {
        if (instance == null) {
            instance = new DownloadApp(mContext, handler);
        }
        return instance;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        // Delivered on the thread that owns mHandler, so progress can be posted from the io
        // thread.
        mHandler.sendMessage(message);
    }

    private void sendProgressMessage(int msg, String msgName, File msgFile, int progress, int code, Context mContext) {
        Progress prg = new Progress(msgName, msgFile, progress, code, mContext);
        sendMessage(msg, prg);
    }


    /**
     * 下载进度的listener
     */
    public interface DownLoadListener {
        void downLoadProgress(int progress);
    }

    /**
     * 写入文件
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File appfile, DownLoadListener listener) {

        InputStream is = null;
        OutputStream os = null;
        try {
            // Copies in 4 KB chunks so the whole file is never held in memory.
            byte[] fileReader = new byte[4096];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;
            is = body.byteStream();
            os = new FileOutputStream(appfile);
            while (true) {
                int read = is.read(fileReader);
                if (read == -1) {
                    break;
                } else {
                    os.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    // contentLength is -1 when unknown, so progress is computed only with a known
                    // size; e.g. 2048 of 8192 bytes gives 2048*100/8192 = 25, with long arithmetic
                    // so large files don't overflow.
                    if (fileSize > 0) {
                        int progress = (int) (fileSizeDownloaded * 100 / fileSize);
                        //主动回调
                        listener.downLoadProgress(progress);
                    }
                }
            }
            os.flush();
            // With an unknown size no progress was sent in the loop, so 100 is sent once at the
            // end to mark completion.
            if (fileSize <= 0) {
                listener.downLoadProgress(100);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Closes the output before the input; a failing close makes the method return false.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                return false;
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
    }



    /**
     * Time of the last in-progress message, shared by all downloads on this instance, used to
     * space those messages more than 100 ms apart.
     */
    public long startTime = 0;
    public void downloadAppX(String downloadPath, String appname, final File appfile, final int code) {
        // Text after the last slash, e.g. a path ending in /files/app.apk gives app.apk; with no
        // slash lastIndexOf is -1 and the whole path is used.
        final String appfilename = downloadPath.substring(downloadPath.lastIndexOf('/') + 1);

        //检测本地是否存在该apk，有则删除
        if (appfile.exists()) {
            // Clears any earlier copy before the download begins.
            appfile.delete();
        }


        ApiFactory.create(CommonApiService.class).updateApp(downloadPath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Message 22 is sent once when the request is subscribed, with progress 0
                        // and no file.
                        sendProgressMessage(22, appfilename, null, 0, code, mContext);
                    }
                })
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // A failed write goes on as an error: the partial file is deleted below.
                        if (!writeResponseBodyToDisk(responseBody, appfile, new DownLoadListener() {
                            @Override
                            public void downLoadProgress(int progress) {
                                // Progress 100 always sends message 23, bypassing the 100 ms
                                // spacing so completion is never dropped; other values send
                                // message 20 only if more than 100 ms passed since the last one.
                                if (progress == 100) {
                                    sendProgressMessage(23, appfilename, null, 100, code, mContext);
                                } else if (System.currentTimeMillis() - startTime > 100) {
                                    sendProgressMessage(20, appfilename, null, progress, code, mContext);
                                    startTime = System.currentTimeMillis();

                                }
                            }
                        })) {
                            throw new IOException("the download could not be written to " + appfile);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    // Nothing is done on success; completion was already reported through message
                    // 23 from the progress callback.
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Runs on the main thread for any error in the request or the write; the
                        // possibly partial file is deleted before message 21 is sent.
                        if (appfile.exists()) {
                            appfile.delete();
                        }
                        sendProgressMessage(21, appfilename, appfile, 0, code, mContext);
                    }
                });
    }

    /**
     * 安装程序
     *
     * @param appName 程序名
     */
    public void installApp(String appName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Looks up the file by name in FileUtil2's download directory, not through the File passed
        // to downloadAppX.
        File file = new File(FileUtil2.getDownloadFileDir(mContext) + File.separator + appName);
        Uri uri;

        // From Android N a file URI in an intent is refused, so a FileProvider content URI is used
        // with permission grants for the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.qt.recruit.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 添加Notification
     */
    public QtsNotification addDownload(int id, String name) {
        // A null or empty name gives null and queues nothing.
        if (name == null || name.equals(""))
            return null;
        QtsNotification qtsNotification = new QtsNotification(mContext, id, name);
        mNotifyQueue.put(name, qtsNotification);
        return qtsNotification;
    }

    /**
     * 删除Notification
     */
    public boolean delDownload(String name) {
        // Returns true even if the name was not queued.
        if (name == null)
            return false;

        mNotifyQueue.remove(name);
        return true;
    }

    public QtsNotification getDownload(String name) {
        if (name == null || name.equals(""))
            return null;

        return mNotifyQueue.get(name);
    }
}
