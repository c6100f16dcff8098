/*
 * Drives an internship detail screen: it reads the internship id from the launch Bundle, loads the
 * detail, and caches share text, favorite state and apply state in fields that later actions read.
 * Sharing, toggling the favorite and applying all use that cached state, so getData (run by task)
 * has to succeed before they work on real values. Applying takes two steps: sign checks login, any
 * earlier application and server-side eligibility, and setPracticeApplay submits and opens the
 * success screen. A missing or zero id sets the destroyed flag instead of throwing.
 */
package app.jobs.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.ShareContentClassifys;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.share.entity.ShareType;
import com.umeng.analytics.MobclickAgent;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.share.ShareHelper;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.util.TrackEventUtil;
import app.countdown.BasePresenter;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import api.jobdetail.JobApi;
import api.jobdetail.NullCodeResponseObserver;
import app.jobs.contract.PracticeDetailContract;
import app.core.sharekit.media.ShareImage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PracticeDetailPresenter extends BasePresenter<PracticeDetailContract.PracticeDetailView> implements PracticeDetailContract.PracticeDetailPresenter {
  private long practiceId;
  private String shareTitle;
  private String shareContent;
  private String shareUrl;
  private ShareContentClassifys shareContentClassifys;
  private String shareLogo;
  /**
   * Mirrors the server's favorite flag; doCollect reads it to choose add or delete and flips it
   * only after the server answers.
   */
  private boolean hasFavorite;
  /**
   * Set from the detail load and after a successful submission; once true, sign stops before any
   * request.
   */
  private boolean hasApply;
  /**
   * Set when the launch Bundle is missing or yields a zero practiceId, and exposed through
   * isDestroyed.
   */
  private boolean destroyed = false;
  /**
   * Favorite record id that the delete request needs; empty while not favorited, filled from the
   * detail load or from the add response.
   */
  private String partJobFavoriteId = "";
  /**
   * Filled only on the 4015 branch of sign; setPracticeApplay puts it in the success bundle, so it
   * can still be null there.
   */
  private ApplyResponseParam applyResponse;

  public PracticeDetailPresenter(PracticeDetailContract.PracticeDetailView view, Bundle bundle) {
    super(view);
    // Parsing runs during construction, so the view from the BasePresenter constructor must
    // already be usable, because failures show a toast through it.
    decoBundle(bundle);
  }

  @Override
  public void decoBundle(Bundle bundle) {
    if (bundle == null) {
      view.showToast(view.getViewActivity().getString(R.string.extras_error));
      destroyed = true;
      return;
    }
    // 0 is the default passed in, and a zero id is handled the same way as a missing Bundle.
    practiceId = BundleUtils.parse(bundle, "practiceId", 0);
    if (practiceId == 0) {
      view.showToast(view.getViewActivity().getString(R.string.extras_error));
      destroyed = true;
    }
  }

  @Override
  public void task() {
    getData();
  }

  @Override
  public void getData() {
    // Without a connection only a toast is shown and no request is made, so the cached fields keep
    // their earlier values.
    if (!NetworkUtils.isNetWork(view.getViewActivity())) {
      view.showToast("请检查您的网络");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("practiceId", String.valueOf(practiceId));
    // The loading dialog opens on subscribe and onComplete closes it via hideProgress; map unwraps
    // the response so the observer receives the detail object directly.
    ApiFactory.create(JobApi.class)
        .userPracticeView(map)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(disposable -> view.showLoadingDialog(view.getViewActivity().getString(R.string.loading_msg)))
        .map(response -> response.getData())
        .subscribe(new BaseObserver<PracticeDetailMode>(view.getViewActivity()) {
          @Override
          public void onNext(PracticeDetailMode practiceDetail) {
            shareContentClassifys = practiceDetail.getShareContentClassifys();
            shareTitle = practiceDetail.getTitle();
            shareUrl = practiceDetail.getShareUrl();
            shareContent = practiceDetail.getShareContent();
            shareLogo = practiceDetail.getShareLogo();
            hasFavorite = practiceDetail.isHasFavorite();
            hasApply = practiceDetail.isHasApply();
            // The favorite id is stored only when favorited and cleared otherwise, so an old id
            // does not survive a refresh that reports not favorited.
            if (hasFavorite()) {
              partJobFavoriteId = practiceDetail.getPracticeFavoriteId();
            } else {
              partJobFavoriteId = "";
            }
            // getPracticeId and hasFavorite read the fields just assigned, so the view gets the
            // freshly loaded state.
            view.setData(practiceDetail, getPracticeId(), hasFavorite(), hasApply);
          }

          @Override
          public void onComplete() {
            view.hideProgress();
          }
        });
  }

  @Override
  public long getPracticeId() {
    return practiceId;
  }

  @Override
  public boolean hasFavorite() {
    return hasFavorite;
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  @Override
  public void toShare() {
    // Uses the share fields cached by the last successful getData; before that they are still
    // null.
    ShareHelper.getInstance()
        .withTitle(shareTitle)
        .withDescEntity(shareContentClassifys)
        .withDesc(shareContent)
        .withTargetUrl(shareUrl)
        .withQmImage(new ShareImage(shareLogo))
        .withType(ShareType.ALLWEB)
        .withAddLink(true)
        .withTrackerSecId(1004L)
        .build(view.getViewActivity());

  }

  @Override
  public void doCollect() {
    // Branches on the last server-confirmed state: if not favorited, it adds a favorite of type
    // PRACTICE for this id; if favorited, it deletes by the stored record id.
    if (!hasFavorite) {
      MobclickAgent.onEvent(view.getViewActivity(), "014");
      Map<String, String> map = new HashMap<>();
      map.put("type", "PRACTICE");
      map.put("businessId", String.valueOf(practiceId));
      ApiFactory.create(JobApi.class)
          .favoriteAdd(map)
          .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
          .compose(view.bindToLifecycle())
          .subscribe(new HttpObserver<BaseResponse<String>>(view.getViewActivity()) {
            @Override
            public void onError(Throwable t) {
              super.onError(t);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<String> response) {
              view.showToast(response.getMsg());
              // The response data becomes partJobFavoriteId, which the delete branch sends on the
              // next toggle.
              partJobFavoriteId = response.getData();
              view.setCollection(true);
              hasFavorite = true;
            }
          });
    } else {
      Map<String, String> map = new HashMap<>();
      // After a delete the id is not cleared, but the flag is now false, so the next call takes
      // the add branch and replaces it.
      map.put("partJobFavoriteId", partJobFavoriteId);
      ApiFactory.create(JobApi.class)
          .deleteCollection(map)
          .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
          .compose(view.bindToLifecycle())
          .subscribe(new HttpObserver<BaseResponse<Object>>(view.getViewActivity()) {
            @Override
            public void onError(Throwable t) {
              super.onError(t);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse<Object> response) {
              view.showToast(response.getMsg());
              view.setCollection(false);
              hasFavorite = false;
            }
          });
    }
  }

  /**
   * 实习报名条件校验
   */
  @Override
  public void sign() {
    // A logged-out user gets a toast and goes to the login route with 101 as the request code; the
    // view activity is cast to Activity for that call.
    if (LoginUtil.isLogout(view.getViewActivity())) {
      view.showToast(view.getViewActivity().getString(R.string.should_login));
      NavigationBuilderImpl.newInstance("/login/login"
      ).navigation((Activity) view.getViewActivity(), 101);
      return;
    }
    // An earlier application blocks a second one locally with a toast, and the server is not
    // called.
    if (hasApply) {
      view.showToast("该实习您已投递过简历");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("practiceId", String.valueOf(practiceId));
    // Rejections arrive as a normal response with a false success flag and are handled in onNext;
    // onError covers only stream failures and shows a retry toast.
    ApiFactory.create(JobApi.class)
        .practiceApplyRequirement(map)
        .compose(new NullCodeResponseObserver<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(new Consumer<Disposable>() {

          @Override
          public void accept(Disposable disposable) throws Exception {
          }
        })
        .subscribe(new HttpObserver<BaseResponse<String>>(view.getViewActivity()) {
          @Override
          public void onError(Throwable t) {
            super.onError(t);
            view.showToast(view.getViewActivity().getString(R.string.connect_server_fail_retry));
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onNext(BaseResponse<String> response) {
            Context context = view.getViewActivity();
            view.hideProgress();
            // Worked cases: errCode 4035 clears the stored resume flag and opens the
            // complete-resume dialog; 4015 sets the stored chance count to 0 and parses any data;
            // 4009 shows the blacklist alert with the server message; any other failure code just
            // shows the message as a toast.
            if (!response.getSuccess()) {
              if (response.getErrCode() == 4035) {
                SPUtil.setPerfectResume(context, false);//未完善简历
                view.showPerfectResumeDialog();
              } else if (response.getErrCode() == 4015) {
                SPUtil.setChance(context, 0);//次数用完
                String result = response.getData();
                if (result != null) {
                  // The parsed object updates the stored resume and intern-resume flags, and sets
                  // the auth status to "SUCCESS" or "FAIL" from its authenticate flag, before the
                  // view receives it; if the data is null, only the zeroed count is stored and no
                  // dialog opens.
                  applyResponse = new Gson().fromJson(result, ApplyResponseParam.class);
                  SPUtil.setPerfectResume(context, applyResponse.isHasRemuse());
                  SPUtil.setPerfectInternResume(context, applyResponse.isPracticeRemuse());
                  if (applyResponse.isUserAuthenticate()) {
                    SPUtil.setAuthStatus(context, "SUCCESS");
                  } else {
                    SPUtil.setAuthStatus(context, "FAIL");
                  }
                  view.showNoApplyNumber(applyResponse);
                }
              } else if (response.getErrCode() == 4009) {
                view.showBlackListAlert(response.getMsg());
              } else {
                view.showToast(response.getMsg());
              }
            } else {
              // A passing check records a tracking event for this practice id before the success
              // dialog appears.
              TrackEventUtil.statisticInternalNewEventActionC(getPracticeId(), "108010011002");
              view.showSuccessDialog();
            }
          }
        });
  }

  /**
   * 实习生报名提交按钮
   */
  @Override
  public void setPracticeApplay(final Dialog dialog) {

    // The dialog passed in is dismissed on a failure response or after a successful result, but
    // stays open when a success response carries no data.
    Map<String, String> map = new HashMap<>();
    map.put("practiceId", String.valueOf(practiceId));
    ApiFactory.create(JobApi.class)
        .setPracticeApplay(map)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .subscribe(new HttpObserver<BaseResponse<PracticesMode>>(view.getViewActivity()) {
          @Override
          public void onComplete() {

          }

          @Override
          public void onNext(BaseResponse<PracticesMode> response) {
            if (!response.getSuccess()) {
              view.showToast(response.getMsg());
              dialog.dismiss();
              return;
            }

            PracticesMode practiceResult = response.getData();
            if (practiceResult != null) {
              Bundle bundle = new Bundle();
              bundle.putBoolean("isIntern", true);
              bundle.putInt("resumePercent", practiceResult.getPracticeResumePerfect());
              // The application id goes under both mainPartJobApplyId and partJobApplyId, and the
              // practice id under mainPartJobId.
              bundle.putLong("mainPartJobApplyId", practiceResult.getPracticeApplyId());
              bundle.putLong("mainPartJobId", practiceResult.getPracticeId());

              bundle.putLong("partJobApplyId", practiceResult.getPracticeApplyId());
              // The reminder text is added only when the result reports no resume.
              if (!practiceResult.isHasRemuse()) {
                bundle.putString("remindAddResume", practiceResult.getRemindAddResume());
              }
              dialog.dismiss();

              // This holds the object parsed by an earlier sign call that hit the 4015 branch;
              // otherwise it is null.
              bundle.putSerializable("hotWorkSign", applyResponse);
              NavigationBuilderImpl.newInstance("/jobs/sign_success"
              ).withBundle(bundle).navigation(view.getViewActivity());
              // Marking the practice as applied locally makes later sign calls stop at the
              // already-applied check without reloading the detail.
              hasApply = true;
              view.onPracticeApplay(true);
            } else {
              view.onPracticeApplay(false);
            }
          }
        });
  }
}
