/*
 * Shows a reward popup whose icon and text reflect a bag or gold reward, then flies nine copies of
 * that icon toward a screen point and dismisses itself. initView binds the views and records the
 * icon's screen position, render sets the text, and showAnimal picks the icon and loads a sound.
 * After 500 ms showAnimal re-measures the icon, starts animateRewards and plays the sound. Every
 * started AnimatorSet is kept in animatorSets so destroy can cancel them, release the player, run
 * the callback from outDismiss and dismiss. The view fields and locationLocal throw an
 * uninitialized-property exception when read before initView assigns them.
 */
package point.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.point.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.popup.base.BasePopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @description 奖励弹窗
 */
public final class RewardPopup extends BasePopup {
  public static final Companion Companion = new Companion(null);
  /**
   * Reward kinds passed to render and showAnimal. animateRewards treats every value other than
   * TYPE_BAG as gold, while showAnimal leaves the icon unchanged for values other than these two.
   */
  public static final int TYPE_BAG = 1;
  public static final int TYPE_GOLD = 2;
  /**
   * 用于缓存正在做的动画
   */
  public final ArrayList<AnimatorSet> animatorSets = new ArrayList<AnimatorSet>();
  /**
   * Run by destroy just before it dismisses; set through outDismiss or setRunnable. The dismiss
   * triggered when the last flying icon finishes does not run it.
   */
  @Nullable
  public Runnable runnable;
  /**
   * Created by the first showAnimal call that finds it null and reused by later calls until
   * destroy clears it.
   */
  @Nullable
  public MediaPlayer soundMedia;
  /**
   * Two-element screen position (x, y) of rewardIm, filled by getLocationOnScreen in initView and
   * measured again when the delayed showAnimal task runs; animateRewards subtracts it from the
   * target point to get translation offsets.
   */
  @NotNull
  public int[] locationLocal;
  @NotNull
  public ConstraintLayout content;
  @NotNull
  public ConstraintLayout guideCl;
  @NotNull
  public ImageView rewardIm;
  @NotNull
  public TextView rewardTv;
  
  public RewardPopup(@NotNull Context mContext) {
      super(mContext);
  }
  
  /**
   * Creates nine icon views (i = 0..8), each constrained to the top of guide_cl and centred
   * horizontally on it. Each moves from its laid-out spot by the offset location minus
   * locationLocal while it shrinks to 0.3 scale and fades to 0.2 alpha over 300 ms. Starts are
   * staggered by 150 ms, so the last begins at 1200 ms and ends at 1500 ms. Because all durations
   * match, index 8 finishes last, and its end listener dismisses the popup.
   */
  private final void animateRewards(final int[] location, int type) {
      for(int i = 0; i <= 8; ++i) {
          final ImageView rewardView = new ImageView(this.getContext());
          int resId;
          if (type == TYPE_BAG) {
              resId = R.drawable.point_reward_bag;
          } else {
              resId = R.drawable.point_reward_gold;
          }

          rewardView.setImageResource(resId);
          final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
          resId = R.id.guide_cl;
          params.leftToLeft = resId;
          params.rightToRight = resId;
          params.topToTop = resId;
          rewardView.setLayoutParams(params);
          ConstraintLayout contentLayout = this.content;
          if (contentLayout == null) {
              Intrinsics.throwUninitializedPropertyAccessException("content");
          }

          // Inserting at index i puts the nine new views ahead of content's existing children in
          // the child list, so they are drawn beneath those children.
          contentLayout.addView(rewardView, i, params);
          final ArrayList animators = new ArrayList();
          // On API 21 and later both translations follow one Path. Older versions get two separate
          // straight-line animators for X and Y, each running from 0 to the same offset.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              Path path = new Path();
              float controlX = location[0];
              int[] localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              controlX -= localLocation[0];
              float controlY = location[1];
              localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              controlY -= localLocation[1];
              float endX = location[0];
              localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              endX -= localLocation[0];
              float endY = location[1];
              localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              // The path starts at (0, 0) and its control point is half the offset. With location
              // (100, 900) and locationLocal (300, 400) it runs through control point (-100, 250)
              // to end point (-200, 500).
              path.quadTo(controlX / (float)2, controlY / (float)2, endX, endY - localLocation[1]);
              animators.add(ObjectAnimator.ofFloat(rewardView, View.TRANSLATION_X, View.TRANSLATION_Y, path));
          } else {
              Property property = View.TRANSLATION_X;
              float[] values = new float[2];
              int[] localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              values[0] = 0.0F;
              values[1] = (float)(location[0] - localLocation[0]);
              animators.add(ObjectAnimator.ofFloat(rewardView, property, values));
              property = View.TRANSLATION_Y;
              values = new float[2];
              localLocation = this.locationLocal;
              if (localLocation == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
              }

              values[0] = 0.0F;
              values[1] = (float)(location[1] - localLocation[1]);
              animators.add(ObjectAnimator.ofFloat(rewardView, property, values));
          }

          animators.add(ObjectAnimator.ofFloat(rewardView, View.SCALE_X, 1.0F, 0.3F));
          animators.add(ObjectAnimator.ofFloat(rewardView, View.SCALE_Y, 1.0F, 0.3F));
          animators.add(ObjectAnimator.ofFloat(rewardView, View.ALPHA, 1.0F, 0.2F));
          final AnimatorSet set = new AnimatorSet();
          set.setDuration(300L);
          set.playTogether(animators);
          set.setStartDelay((long)(i * 150));
          final int index = i;
          set.addListener(new Animator.AnimatorListener() {
              public void onAnimationCancel(@Nullable Animator animation) {
              }

              // The view is hidden, not removed. Cancelling the set through destroy also reaches
              // this callback, so index 8 can dismiss the popup there.
              public void onAnimationEnd(@Nullable Animator animation) {
                  rewardView.setVisibility(View.GONE);
                  // 最后一个动画结束后关闭弹窗
                  if (index == 8) {
                      RewardPopup.this.dismiss();
                  }

              }

              public void onAnimationRepeat(@Nullable Animator animation) {
              }

              public void onAnimationStart(@Nullable Animator animation) {
                  rewardView.setVisibility(View.VISIBLE);
              }
          });
          set.start();
          // Kept so destroy can cancel sets that are still delayed or running.
          this.animatorSets.add(set);
      }

  }

  private final void onAnimationsDone() {
  }

  /**
   * Cancels every recorded set, which fires their end listeners, hides each icon and may dismiss
   * via index 8. It then stops and releases the sound, runs the stored callback, and dismisses
   * last, so the callback runs while the popup may still be showing.
   */
  public final void destroy() {
      Iterator iterator = this.animatorSets.iterator();

      while (iterator.hasNext()) {
          ((Animator)iterator.next()).cancel();
      }

      this.animatorSets.clear();
      MediaPlayer player = this.soundMedia;
      if (player != null) {
          player.stop();
          player.release();
      }

      // Cleared so a later showAnimal builds a new player instead of reusing the released one.
      this.soundMedia = null;
      Runnable dismissRunnable = this.runnable;
      if (dismissRunnable != null) {
          dismissRunnable.run();
      }

      this.dismiss();
  }

  @NotNull
  public final ConstraintLayout getContent() {
      ConstraintLayout layout = this.content;
      if (layout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("content");
      }

      return layout;
  }

  @NotNull
  public final ConstraintLayout getGuideCl() {
      ConstraintLayout layout = this.guideCl;
      if (layout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("guideCl");
      }

      return layout;
  }

  public int getLayoutId() {
      return R.layout.point_pop_reward;
  }

  @NotNull
  public final int[] getLocationLocal() {
      int[] location = this.locationLocal;
      if (location == null) {
          Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
      }

      return location;
  }

  @NotNull
  public final ImageView getRewardIm() {
      ImageView imageView = this.rewardIm;
      if (imageView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rewardIm");
      }

      return imageView;
  }

  @NotNull
  public final TextView getRewardTv() {
      TextView textView = this.rewardTv;
      if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rewardTv");
      }

      return textView;
  }

  @Nullable
  public final Runnable getRunnable() {
      return this.runnable;
  }

  @Nullable
  public final MediaPlayer getSoundMedia() {
      return this.soundMedia;
  }

  public void initView(@Nullable View view) {
      // locationLocal is allocated before the view lookups so the final getLocationOnScreen has an
      // array to fill. The position measured here is replaced when showAnimal's delayed task runs.
      this.locationLocal = new int[2];
      this.setOutsideTouchable(false);
      View found = this.getContentView().findViewById(R.id.reward_im);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.reward_im)");
      this.rewardIm = (ImageView)found;
      view = this.getContentView().findViewById(R.id.reward_tv);
      Intrinsics.checkExpressionValueIsNotNull(view, "contentView.findViewById(R.id.reward_tv)");
      this.rewardTv = (TextView)view;
      view = this.getContentView().findViewById(R.id.content);
      Intrinsics.checkExpressionValueIsNotNull(view, "contentView.findViewById(R.id.content)");
      this.content = (ConstraintLayout)view;
      view = this.getContentView().findViewById(R.id.guide_cl);
      Intrinsics.checkExpressionValueIsNotNull(view, "contentView.findViewById(R.id.guide_cl)");
      this.guideCl = (ConstraintLayout)view;
      found = this.rewardIm;
      if (found == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rewardIm");
      }

      int[] location = this.locationLocal;
      if (location == null) {
          Intrinsics.throwUninitializedPropertyAccessException("locationLocal");
      }

      found.getLocationOnScreen(location);
  }

  /**
   * Stores the callback that destroy runs, replacing any earlier one.
   */
  public final void outDismiss(@NotNull Runnable r) {
      Intrinsics.checkParameterIsNotNull(r, "r");
      this.runnable = r;
  }

  /**
   * Only TYPE_BAG and TYPE_GOLD set the text. Any other type leaves the previous text unchanged.
   */
  public final void render(int type, @NotNull String amount) {
      Intrinsics.checkParameterIsNotNull(amount, "amount");
      switch(type) {
      case TYPE_BAG:
          TextView bagTv = this.rewardTv;
          if (bagTv == null) {
              Intrinsics.throwUninitializedPropertyAccessException("rewardTv");
          }

          Context bagContext = this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(bagContext, "context");
          bagTv.setText((CharSequence)bagContext.getResources().getString(R.string.point_daily_earn_money_reward_red_bag, amount));
          break;
      case TYPE_GOLD:
          TextView goldTv = this.rewardTv;
          if (goldTv == null) {
              Intrinsics.throwUninitializedPropertyAccessException("rewardTv");
          }

          Context goldContext = this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(goldContext, "context");
          goldTv.setText((CharSequence)goldContext.getResources().getString(R.string.point_daily_earn_money_reward_gold, amount));
      }

  }

  public final void setContent(@NotNull ConstraintLayout content) {
      Intrinsics.checkParameterIsNotNull(content, "<set-?>");
      this.content = content;
  }

  public final void setGuideCl(@NotNull ConstraintLayout guideCl) {
      Intrinsics.checkParameterIsNotNull(guideCl, "<set-?>");
      this.guideCl = guideCl;
  }

  public final void setLocationLocal(@NotNull int[] locationLocal) {
      Intrinsics.checkParameterIsNotNull(locationLocal, "<set-?>");
      this.locationLocal = locationLocal;
  }

  public final void setRewardIm(@NotNull ImageView rewardIm) {
      Intrinsics.checkParameterIsNotNull(rewardIm, "<set-?>");
      this.rewardIm = rewardIm;
  }

  public final void setRewardTv(@NotNull TextView rewardTv) {
      Intrinsics.checkParameterIsNotNull(rewardTv, "<set-?>");
      this.rewardTv = rewardTv;
  }

  public final void setRunnable(@Nullable Runnable runnable) {
      this.runnable = runnable;
  }

  public final void setSoundMedia(@Nullable MediaPlayer soundMedia) {
      this.soundMedia = soundMedia;
  }

  /**
   * Sets the icon for type, posts the flight to run 500 ms later on rewardIm's queue, and opens
   * point_reward_sound.wav from assets only if no player exists yet. A failing openFd throws
   * IOException after the delayed task is already posted and before any player is stored.
   */
  public final void showAnimal(final int type, @NotNull final int[] location) throws IOException {
      Intrinsics.checkParameterIsNotNull(location, "location");
      // Forgets only the sets that have already finished; unfinished ones stay so destroy can cancel them.
      Iterator<AnimatorSet> setIterator = this.animatorSets.iterator();
      while (setIterator.hasNext()) {
          if (!setIterator.next().isStarted()) {
              setIterator.remove();
          }
      }
      ImageView imageView;
      if (type != TYPE_BAG) {
          if (type == TYPE_GOLD) {
              imageView = this.rewardIm;
              if (imageView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("rewardIm");
              }

              imageView.setImageResource(R.drawable.point_reward_gold);
          }
      } else {
          imageView = this.rewardIm;
          if (imageView == null) {
              Intrinsics.throwUninitializedPropertyAccessException("rewardIm");
          }

          imageView.setImageResource(R.drawable.point_reward_bag);
      }

      imageView = this.rewardIm;
      if (imageView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("rewardIm");
      }

      // The task reads soundMedia only when it runs, so it picks up the player created further
      // down in this same call. It also measures rewardIm again first so the offsets use its
      // current screen position.
      imageView.postDelayed((Runnable)(new Runnable() {
          public final void run() {
              RewardPopup.this.getRewardIm().getLocationOnScreen(RewardPopup.this.getLocationLocal());
              RewardPopup.this.animateRewards(location, type);
              MediaPlayer player = RewardPopup.this.getSoundMedia();
              if (player != null) {
                  player.start();
              }

              RewardPopup.this.onAnimationsDone();
          }
      }), 500L);
      // The player is prepared asynchronously and only stored here; the delayed task is what
      // starts it.
      if (this.soundMedia == null) {
          MediaPlayer player = new MediaPlayer();
          Context context = this.getContext();
          Intrinsics.checkExpressionValueIsNotNull(context, "context");
          AssetFileDescriptor descriptor = context.getAssets().openFd("point_reward_sound.wav");
          Intrinsics.checkExpressionValueIsNotNull(descriptor, "context.assets.openFd(\"point_reward_sound.wav\")");
          // The asset descriptor is closed in finally whether or not setDataSource succeeds.
          try {
              player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
          } finally {
              descriptor.close();
          }
          player.prepareAsync();
          this.soundMedia = player;
      }

  }
  
  public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
          this();
      }
  }
}
