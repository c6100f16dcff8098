/*
 * Turns a list of JumpEntity entries into a horizontally paged banner. Each entry gets an inflated
 * page whose image Glide downloads and then shows either as a one-loop GIF or as a rounded static
 * image. build() must run before the other view methods: it creates the pager, sizes the pages
 * from the screen width and listens to paging. While paging it reshapes the padding during
 * scrolls, restarts the selected page's GIF and reports an exposure. itemViews and staticFlags are
 * filled together, so one index names the same entry in both.
 */
package app.homepage.famous;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.adapter.BasePagerAdapter;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.homepage.R;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.LoginUtil;
import app.util.ScreenUtil;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;
import com.quanovan.qimageloader.glide.GlideApp;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NewComerView {

	public Context context;
	/**
	 * Private copy of the entries; the constructor and update copy the caller's list into it.
	 */
	public List<JumpEntity> jumpEntities = new ArrayList<>();
	public List<View> itemViews = new ArrayList<>();
	public List<Boolean> staticFlags = new ArrayList<>(); //记录静态图标；
	public LinearLayout rootLayout;
	public ViewPager viewPager;
	public int itemWidth, itemHeight;
	public TraceData traceData = new TraceData();
	public int currentIndex;
	public View containerView;

	public NewComerView(Context context, List<JumpEntity> jumpEntities) {
		this.context = context;
		this.jumpEntities.clear();
		this.jumpEntities.addAll(jumpEntities);
		// Fixed first and second positions, which every click trace also uses.
		traceData.setPositionFir(1009L);
		traceData.setPositionSec(1005L);
	}

	/**
	 * Rebuilds both lists in entry order, and each page's image is placed only when its download
	 * finishes. An image text ending with "gif" marks the entry as non-static, and a null image
	 * text throws here.
	 */
	private List<View> buildItemViews() {
		itemViews.clear();
		staticFlags.clear();
		for (int i = 0; i < jumpEntities.size(); i++) {
			JumpEntity jumpEntity = jumpEntities.get(i);
			View itemView = LayoutInflater.from(context).inflate(R.layout.home_new_comer_item, null);
			final GifImageView gifView = itemView.findViewById(R.id.iv_new);

			final boolean isGif = jumpEntity.image.endsWith("gif");
			staticFlags.add(!isGif);

			final int position = i;
			GlideApp.with(context).load(jumpEntity.image)
					.downloadOnly(new SimpleTarget<File>() {

						@Override
						public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

							showImage(resource,gifView,position,isGif,jumpEntity);
						}
					});

			gifView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickTracker.onClick(v);
					// Jumps directly unless the jumpKey is USER_NEW_PERSON_PAGE while
					// LoginUtil.isLogout is true; that case opens the login route with
					// fromNewPeople set.
					if (!"USER_NEW_PERSON_PAGE".equals(jumpEntity.jumpKey) || !LoginUtil.isLogout(v.getContext())) {
						JumpUtil.jump(v.getContext(), jumpEntity);
					} else {
						Bundle bundle = new Bundle();
						bundle.putBoolean("fromNewPeople",true);
						NavigationBuilderImpl.newInstance("/login/login").withBundle(bundle).navigation(v.getContext());

					}
					// Click traces use the 1-based page, so the third page reports 3.
					TraceDataUtil.instance.traceClickEvent(new TraceData(1009L, 1005L, position + 1, jumpEntity));
				}
			});
			itemViews.add(itemView);
		}
		return itemViews;
	}

	/**
	 * A GIF is decoded from the downloaded file, sized to the page and limited to one loop. Every
	 * page except the first is stopped at once, so only page 0 animates until another page is
	 * selected. Static images are loaded again from the URL. An IOException is printed and no
	 * image is set.
	 */
	private void showImage(@NonNull File resource, GifImageView gifImageView, int position,boolean isGif,JumpEntity jumpEntity) {
		try {
			//本地gif
			if (isGif) {
				GifDrawable gifDrawable = new GifDrawable(resource);
				gifDrawable.setBounds(0, 0, itemWidth, itemHeight);
				gifImageView.setImageDrawable(gifDrawable);
				gifDrawable.setLoopCount(1);
				if (position != 0) {
					gifDrawable.stop();
				}
			} else {
				ImageLoaderHolder.getLoader().displayRoundCornersImage(gifImageView, jumpEntity.image);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    public View build() {
	    currentIndex = 0;
	    containerView = LayoutInflater.from(context).inflate(R.layout.home_new_comer_container, null);
	    viewPager = containerView.findViewById(R.id.vp_new_container);
	    viewPager.setAdapter(new BasePagerAdapter(buildItemViews()));
	    viewPager.setPageMargin(ScreenUtil.dp2px(context,8));
	    viewPager.setOffscreenPageLimit(3);
	    viewPager.setClipToPadding(false);
	    rootLayout = containerView.findViewById(R.id.ll_root);
	    // Every touch on the root layout is passed to the pager and consumed, so a swipe anywhere
	    // in the root pages the banner.
	    rootLayout.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    viewPager.dispatchTouchEvent(event);
			    return true;
		    }
	    });

	    //这里的边距是viewpager的左右边距
	    int minSize = ScreenUtil.dp2px(context, 106) / 2;
	    int startSize = ScreenUtil.dp2px(context, 16);
	    int endSize = ScreenUtil.dp2px(context, 90);
	    int width = ScreenUtil.getScreenWidth(context);
	    // Page width is the screen width less both first-page paddings, and the height keeps a
	    // fixed ratio, truncated. For example, a 1080 px screen with paddings 48 and 270 gives 762
	    // by 344.
	    itemWidth = width - startSize - endSize;
	    itemHeight = (int) (itemWidth / 2.2131147540983607);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
	    viewPager.setLayoutParams(params);


	    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			    // With three or more entries, leaving page 0 moves both paddings toward minSize.
			    // Moving from the second-to-last page to the last one ends at endSize on the left
			    // and startSize on the right. For example, with 48, 270 and 159 px, page 0 at
			    // offset 0.5 gets a left padding of 103 and a right padding of 214.
			    if (jumpEntities.size() >= 3) {
				    if (position == 0 && positionOffsetPixels > 0) {
					    viewPager.setPadding((int) (startSize + (minSize - startSize) * positionOffset), 0, (int) (endSize - (endSize - minSize) * positionOffset), 0);
				    } else if (position == jumpEntities.size() - 2 && positionOffset <= 0.99) {
					    viewPager.setPadding((int) (minSize + positionOffset * (endSize - minSize)), 0, (int) (minSize - (minSize - startSize) * positionOffset), 0);
				    }
			    } else {
				    // With fewer entries, page 0 swaps its paddings as it scrolls and ends at
				    // endSize on the left and startSize on the right.
				    if (position == 0 && positionOffsetPixels > 0) {
					    viewPager.setPadding((int) (startSize + positionOffset * (endSize - startSize)), 0, (int) (endSize - positionOffset * (endSize - startSize)), 0);
				    }
			    }
		    }

		    @Override
		    public void onPageSelected(int position) {
			    currentIndex = position;
			    trackDataUpload();
			    // Only in-range entries flagged as GIF are touched; a drawable whose
			    // getCurrentLoop is 0 is reset before it is started.
			    if (position < itemViews.size() && position < staticFlags.size() && !staticFlags.get(position)){
				    GifImageView gifDrawableView = (GifImageView) itemViews.get(position);
				    if (gifDrawableView.getDrawable() instanceof GifDrawable){
				    	GifDrawable gifDrawable = (GifDrawable) gifDrawableView.getDrawable();
					    if (gifDrawable.getCurrentLoop() == 0){
						    gifDrawable.reset();
					    }
					    gifDrawable.start();
				    }
			    }
		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {

		    }
	    });

	    return containerView;
    }

    public View getContentView() {
    	return viewPager;
    }

	/**
	 * Does nothing before build or when the container is detached; a parent that is not a
	 * ViewGroup is ignored.
	 */
	public void removeSelf() {
		if (containerView == null) {
			return;
		}
		if (containerView.getParent() != null) {
			try {
				((ViewGroup) containerView.getParent()).removeView(containerView);
			}catch (ClassCastException classCastException){
				classCastException.fillInStackTrace();
			}
		}

	}

	public void trackDataUpload() {
		traceData.setPositionThi(currentIndex + 1);
		// An out-of-range index keeps the previous jump trace but still sends an exposure.
		if (currentIndex < jumpEntities.size()) {
			traceData.setJumpTrace(jumpEntities.get(currentIndex));
		}
		TraceDataUtil.instance.traceExposureEvent(traceData);
	}

	/**
	 * Only the entries change; the pages and the adapter keep the old content until build runs
	 * again.
	 */
	public void update(List<JumpEntity> list) {
		jumpEntities.clear();
		jumpEntities.addAll(list);
	}

}
