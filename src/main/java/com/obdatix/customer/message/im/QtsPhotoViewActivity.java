/*
 * Extends the chat photo viewer with a long-press menu to save the image and, when a QR code is
 * found, to open it. On creation decodeImage starts two decoders that share qrContent: a server
 * decode of qrCodeUrl when it is set, and a background task that decodes the image named by the
 * "image_data" extra. Each decoder skips writing if it finds qrContent already set when it checks.
 * The menu reads qrContent each time it opens. Permission requests go through a lazily created
 * PermissionHelper, which must also receive the results.
 */
package com.obdatix.customer.message.im;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.customer.message.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import app.util.ListUtils;
import app.util.PictureUtils;
import app.util.ToastUtil2;
import e.g0.h.common.PermissionHelper;
import e.g0.h.common.permission.PermissionCallback;
import app.http.ApiFactory;
import app.api2.CommonApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class QtsPhotoViewActivity extends PhotoViewActivity{

    /**
     * Decoded QR text; null until a decoder succeeds, and it decides whether the recognize option
     * is shown.
     */
    public String qrContent = null;
    public PopupWindow popupWindow;
    public TextView saveView;
    public TextView recognizeView;
    public TextView cancelView;
    public PermissionHelper permissionHelper;
    /**
     * Static, so shared by all instances; the server decode runs only when it is non-empty.
     */
    public static String qrCodeUrl;

    public static void start() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeImage();
    }

    private void decodeQrCode(){
        if(! TextUtils.isEmpty(qrCodeUrl)){
            ApiFactory.create(CommonApiService.class).qrcodeDecodeNew(qrCodeUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<QRCodeParser.CliImDecodeRespose>>() {
                        @Override
                        public void accept(Response<QRCodeParser.CliImDecodeRespose> cliImDecodeResposeHttpResponse) {
                            // Accepts only a response whose body has status 1 and a non-empty
                            // info.data list, then takes its first entry.
                            if(cliImDecodeResposeHttpResponse != null && cliImDecodeResposeHttpResponse.body() != null && cliImDecodeResposeHttpResponse.body().status == 1
                                    && cliImDecodeResposeHttpResponse.body().info != null && !ListUtils.isEmpty(cliImDecodeResposeHttpResponse.body().info.data)){
                                List<String> urls = cliImDecodeResposeHttpResponse.body().info.data;
                                // Leaves a value the local task already found in place.
                                if(TextUtils.isEmpty(qrContent)){
                                    qrContent = urls.get(0);
                                }

                            }
                        }
                    }, throwable -> throwable.printStackTrace());
        }
    }

    public void decodeImage() {
        if(! TextUtils.isEmpty(qrCodeUrl)){
            decodeQrCode();
        }
        // The image path from the "image_data" extra becomes a URI, and the background task
        // receives its string form.
        Uri imgUri = FileUtil.getUriFromPath(getIntent().getStringExtra("image_data"));
        if(imgUri != null && imgUri.toString() != null){
            QrDecodeTask task = new QrDecodeTask();
            task.execute(imgUri.toString());
        }

    }

    private void showImageMenu(final Uri uri){
        // A new name is built on each menu open, e.g. "qts_save_im" + millis + ".jpg".
        final String fileName = "qts_save_im" + System.currentTimeMillis() + ".jpg";

        // The popup and its views are built once; the click listeners are set again on each open
        // so they use the current uri and fileName.
        if(popupWindow == null){

            View contentView = LayoutInflater.from(this).inflate(R.layout.notice_company_pop,null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);

            recognizeView = contentView.findViewById(R.id.sec);
            recognizeView.setText("识别图中二维码");

            saveView = contentView.findViewById(R.id.thrid);
            saveView.setText("保存图片");

            cancelView = contentView.findViewById(R.id.foure);

            popupWindow.setAnimationStyle(R.style.popupWindowAnimationToDown);

        }
        // Visibility is decided when the menu opens, so a decode that finishes later shows the
        // option the next time.
        if(TextUtils.isEmpty(qrContent)){
            recognizeView.setVisibility(View.GONE);
        }else {
            recognizeView.setVisibility(View.VISIBLE);
            recognizeView.setOnClickListener(v -> {
                popupWindow.dismiss();
                ToastUtil2.showCustomizeToast(QtsPhotoViewActivity.this,"正在识别二维码…");
                if(! TextUtils.isEmpty(qrContent)){
                    Uri contentUrl = Uri.parse(qrContent);
                    Intent intent = new Intent(Intent.ACTION_VIEW,contentUrl);

                    // With no app to handle the URI the start fails, and a toast suggests saving
                    // and scanning instead.
                    try{
                        startActivity(intent);
                    }catch (Exception e){
                        ToastUtil2.showCustomizeToast(QtsPhotoViewActivity.this,"识别失败,请保存图片到本地再使用微信进行扫码");
                    }

                }else {
                    ToastUtil2.showCustomizeToast(QtsPhotoViewActivity.this,"识别失败,请保存图片到本地再使用微信进行扫码");
                }
            });
        }

        saveView.setOnClickListener(v-> {
            savePicture(uri, fileName);
        });

        cancelView.setOnClickListener(v-> popupWindow.dismiss());

        // The popup is only shown when a photo view exists to anchor it.
        if(mPhotoView != null){
            popupWindow.showAtLocation(mPhotoView, Gravity.BOTTOM,0,0);
        }

    }

    @Override
    public boolean onImageLongClick(View view, Uri uri) {
        showImageMenu(uri);
        // Returning true consumes the long press.
        return true;
    }

    private void savePicture(Uri picUri, String filename){
        // Runtime storage permissions are requested only on API 23 to 28; other levels save
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestRunPermission(permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    popupWindow.dismiss();
                    PictureUtils.savePicture(picUri, filename, QtsPhotoViewActivity.this);
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    ToastUtil2.showLongStr(R.string.storage_denied);
                }
            });
        }else {
            popupWindow.dismiss();
            PictureUtils.savePicture(picUri, filename, this);
        }
    }

    public class QrDecodeTask extends AsyncTask<String,Void,String>{

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {

            // Skips decoding when content is already known or no URI was given.
            if(!TextUtils.isEmpty(qrContent) || params[0] == null)
                return qrContent;

            Bitmap bitmap ;
            try {
                // Glide's blocking get loads the image at full size on this background thread.
                bitmap = Glide.with(QtsPhotoViewActivity.this)
                        .asBitmap()
                        .load(Uri.parse(params[0]))
                        .into(SIZE_ORIGINAL, SIZE_ORIGINAL).get();

                if(bitmap != null){
                    String result = QRCodeParser.syncDecodeQRCodeRGB(bitmap);

                    // If the RGB decode finds nothing, an RGB_565 copy is tried with the YUV
                    // decoder.
                    if(TextUtils.isEmpty(result)){
                        Bitmap src = bitmap.copy(Bitmap.Config.RGB_565, false);
                        result = QRCodeParser.syncDecodeQRCodeYUV(src);
                    }

                    if(! TextUtils.isEmpty(result)){
                        qrContent = result;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The result reaches the menu only through the qrContent field; onPostExecute doesn't
            // use it.
            return qrContent;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Uses the same helper instance that onRequestPermissionsResult forwards to, so each callback
     * can fire.
     */
    public void requestRunPermission(String[] permission, PermissionCallback callback) {
        if(permissionHelper == null){
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.requestRunPermisssion(this,permission,callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(permissionHelper != null){
            permissionHelper.dealPermissionResult(requestCode,permissions,grantResults);
        }
    }
}
