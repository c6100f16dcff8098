/*
 * Share callback that shows a short toast when sharing is cancelled, fails or succeeds, and shows
 * nothing when it starts.
 */
package app.share;

import com.obdatix.share.entity.SharePlatform;

import app.util.ToastUtil2;
import org.jetbrains.annotations.Nullable;
import share.listener.ShareCallback;

public final class ShareToastListener implements ShareCallback {

  @Override
  public void onCancel(@Nullable SharePlatform platform) {
    ToastUtil2.showShortStr("分享取消了");
  }

  @Override
  public void onError(@Nullable SharePlatform platform, @Nullable Throwable error) {
    ToastUtil2.showShortStr("分享失败");
  }

  @Override
  public void onResult(@Nullable SharePlatform platform) {
    ToastUtil2.showShortStr("分享成功");
  }

  /**
   * No toast at start; only the three end states are announced.
   */
  @Override
  public void onStart(@Nullable SharePlatform platform) {
  }

}
