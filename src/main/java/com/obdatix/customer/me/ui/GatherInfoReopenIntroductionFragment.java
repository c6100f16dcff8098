/*
 * Backs one step of GatherInfoActivity, where the user writes a short introduction, picks
 * advantage tags and adds or removes up to nine photos before pressing the host's next button.
 * onActivityCreated copies photos and introduction from the host's resume, builds the views
 * through initView once rootView exists, then creates the presenter and asks it for tags.
 * Presenter callbacks (updateTagListView, updatePhoto, removeView, updateResumeDataResult) change
 * the shared state in photos, tagList and selectedTagIds. After each change, refreshNextButton
 * decides whether the host's next button is enabled. onCreateView must have inflated rootView
 * before onActivityCreated, or initView is skipped.
 */
package com.obdatix.customer.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdatix.common.component.SelectPhotoLayout;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.LimitLengthEditText;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserTagVos;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.util.CommonUtil;
import app.core.common.util.GlideEngineFactory;
import app.contract.ResumeInfoContract;
import app.me.presenter.PersonalInfoPresenter;
import app.image.viewer.ImageViewBuilder;
import app.tracking.ClickTracker;
import app.flowtag.view.adapter.FlowTagAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GatherInfoReopenIntroductionFragment extends AbsFragment<ResumeInfoContract.ResumeInfoPresenter> implements ResumeInfoContract.ResumeInfoView {

    /**
     * Inflated once and reused on later onCreateView calls; initView and the setup helpers read
     * every child view from it.
     */
    public View rootView;
    public LimitLengthEditText introEdit;
    public LinearLayout galleryLayout;
    public SelectPhotoLayout photoLayout;
    /**
     * Replaced by the resume's userImages list when that is non-empty, so later adds and removes
     * act on that same list object; entries are matched to photoLayout's paths by getImageMax.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    public String introduction;
    public TextView errorText;
    /**
     * Pixels per dp, set in onActivityCreated; every size here is a multiple of it, e.g. a 12 dp
     * margin is dpPixel * 12. It is 0 before that call.
     */
    public int dpPixel;
    public TextView showMoreText;
    public TagFlowLayout tagLayout;
    public List<UserTagVos> tagList = new ArrayList<>();
    /**
     * Ids of the selected tags, kept in step both by getView while tags render and by tag clicks;
     * joined into a comma string on submit.
     */
    public Set<Integer> selectedTagIds = new HashSet<>();
    public GatherInfoActivity hostActivity;
    public TextView nextButton;
    /**
     * Shared by the page-view event in onVisibilityChanged and the click event on the next button.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1905L, 1001L);

    /**
     * The picker limit keeps the total at nine photos, e.g. with 4 already shown the user may pick
     * 5 more; picked images come back through onActivityResult with request code 188.
     */
    private void openGallery() {
        int photoSize = photos == null ? 0 : photos.size();
        if (hostActivity == null) {
            return;
        }
        PictureSelector.create(hostActivity)
                .openGallery(PictureMimeType.ofImage())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isOriginalImageControl(false)// 是否开启原图功能
                .maxSelectNum(9 - photoSize)
                .imageSpanCount(3)// 每行显示个数
                .imageEngine(GlideEngineFactory.createGlideEngine())
                .isCamera(true)
                .isCompress(true)//是否压缩
                .compressFocusAlpha(false)//是否压缩保留透明度
                .compressQuality(70)// 图片压缩后输出质量 0~ 100
                .minimumCompressSize(50)// 小于50kb的图片不压缩
                .forResult(188);
        //结果回调 onActivityResult code
    }


    /**
     * Yields the host only when it is a GatherInfoActivity whose next button already exists; on
     * null, callers skip wiring the button or finishing.
     */
    private GatherInfoActivity findGatherInfoActivity() {
        if (getActivity() instanceof GatherInfoActivity
                && ((GatherInfoActivity) getActivity()).getNextBtn() != null) {
            return (GatherInfoActivity) getActivity();
        } else {
            return null;
        }
    }

    public static GatherInfoReopenIntroductionFragment newInstance() {
        return new GatherInfoReopenIntroductionFragment();
    }

    /**
     * The introduction editor is set up before the next button so that introEdit exists when
     * refreshNextButton reads it.
     */
    public void initView() {
        if (rootView == null) {
            return;
        }
        setupIntroduction();

        /**
         *  设置标签
         */
        bindTagViews();

        // 照片设置
        setupPhotoGallery();


        //下一步
        setupNextButton();
    }

    /**
     * Only looks the views up; updateTagListView later fills tagLayout and sizes it, so these must
     * be bound first.
     */
    private void bindTagViews() {
        showMoreText = rootView.findViewById(R.id.tvShowMore);
        tagLayout = rootView.findViewById(R.id.flAdvantageTag);
    }

    private void setupPhotoGallery() {
        rootView.findViewById(R.id.llGallery).setVisibility(View.VISIBLE);
        galleryLayout = rootView.findViewById(R.id.llGallery);
        photoLayout = rootView.findViewById(R.id.splSelectPhoto);
        // Paths are copied now but handed to photoLayout only when the main thread's queue goes
        // idle; returning false removes the idle handler, so the photos are added once.
        List<String> localPaths = new ArrayList<>();
        for (PhotoBean photoBean : photos) {
            localPaths.add(photoBean.getImageMax());
        }
        Looper.myQueue().addIdleHandler(() -> {
            for (String path : localPaths) {
                photoLayout.addLocalPath(path);
            }
            return false;
        });

        // Adding opens the picker, a click previews the tapped image full screen, and delete goes
        // through the presenter, which reports back via removeView.
        photoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoListener() {
            @Override
            public void onCameraSelect() {
                openGallery();
                hideInputAndClearFocus();
            }

            @Override
            public void onPhotoClick(ImageView img, List<String> paths, int index) {
                ImageViewBuilder.ImagePreviewBuilder.with(getActivity())
                        .images((ArrayList<String>) paths)
                        .index(index)
                        .isShowSave(false)
                        .show(img);
            }

            @Override
            public boolean onPhotoDelete(View view, String path) {
                // Each branch returns true. An empty path, or a path that matches no entry in
                // photos, shows a failure toast without calling the presenter; the loop keeps the
                // last matching entry.
                if (TextUtils.isEmpty(path)) {
                    ToastUtil2.showShortStr("删除失败");
                    return true;
                }
                PhotoBean deletePhotoBean = null;
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).getImageMax().equals(path)) {
                        deletePhotoBean = photos.get(i);
                    }
                }
                if (deletePhotoBean == null) {
                    ToastUtil2.showShortStr("删除失败");
                    return true;
                }
                presenter.deletePhoto(view, deletePhotoBean);
                return true;
            }
        });
    }

    /**
     * Wires nothing when no host is found, so the button keeps whatever listener it had.
     */
    private void setupNextButton() {
        if (findGatherInfoActivity() != null) {
            nextButton = findGatherInfoActivity().getNextBtn();
            nextButton.setOnClickListener(view -> {
                ClickTracker.onClick(view);
                // Selected ids are joined with a trailing comma in HashSet iteration order, e.g.
                // ids 3 and 7 give "3,7," and no selection gives "".
                StringBuilder strId = new StringBuilder();
                if (!ListUtils.isEmpty(selectedTagIds)) {
                    for (Integer strTagId : selectedTagIds) {
                        strId.append(strTagId).append(",");
                    }

                }
                // A null or empty editor text is sent as "".
                String intodution = introEdit.getText() == null || TextUtils.isEmpty(introEdit.getText().toString()) ? "" : introEdit.getText().toString();
                presenter.updateBaseInfo(intodution, strId.toString());
                TrackEventUtil.statisticEventActionC(trackPosition, 1L);
            });
        }
    }

    /**
     * Past 140 characters the error text shows and the field switches to its error background;
     * each text change also rechecks the next button.
     */
    private void setupIntroduction() {
        rootView.findViewById(R.id.rlIntroduction).setVisibility(View.VISIBLE);
        introEdit = rootView.findViewById(R.id.edtIntroduction);
        errorText = rootView.findViewById(R.id.tvEtError);
        introEdit.setListener(new LimitLengthEditText.TextChangeListener() {
            @Override
            public void onTextChange(int textLenth) {
                errorText.setVisibility(textLenth > 140 ? View.VISIBLE : View.GONE);
                introEdit.setBackgroundResource(textLenth > 140 ? R.drawable.me_bg_etname_error : R.drawable.me_bg_etname);
                refreshNextButton();
            }
        });
        if (!TextUtils.isEmpty(introduction)) {
            introEdit.setText(introduction);
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputAndClearFocus() {
        CommonUtil.hideInputForce(getActivity());
        if (introEdit != null) {
            introEdit.clearFocus();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hostActivity = findGatherInfoActivity();
        if (hostActivity != null && hostActivity.getResume() != null) {
            ResumeBean resume = hostActivity.getResume();
            if (!ListUtils.isEmpty(resume.userImages)) {
                photos = resume.userImages;
            }
            if (!TextUtils.isEmpty(resume.introduction)) {
                introduction = resume.introduction;
            }
        }
        dpPixel = ScreenUtil2.dp2px(getActivity(), 1);
        if (rootView != null) {
            initView();
        }
        new PersonalInfoPresenter(this);
        // Tags come back asynchronously through updateTagListView.
        presenter.getTagList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful picker results with request code 188 are handled; an empty selection
        // does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 图片选择结果回调 onActivityResult code
            if (ListUtils.isEmpty(selectList)) {
                return;
            }
            List<String> pathList = new ArrayList<>();
            for (LocalMedia media : selectList) {
                // Compressed paths are used because the picker was opened with compression on.
                pathList.add(media.getCompressPath());
            }
            presenter.selectPhotoslCallBack(pathList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.me_fragment_gather_info_personal, container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            TrackEventUtil.statisticEventActionP(trackPosition, 1L);
        }
    }

    @Override
    public void updateTagListView(List<UserTagVos> tagList) {
        if (ListUtils.isEmpty(tagList)) {
            return;
        }

        rootView.findViewById(R.id.llAdvantages).setVisibility(View.VISIBLE);

        this.tagList = tagList;

        // One params object is shared by all tag views: 12 dp top margin, 8 dp right margin, and a
        // height set to 32 dp in getView.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(0, dpPixel * 12, dpPixel * 8, 0);


        FlowTagAdapter<UserTagVos> tagAdapter = new FlowTagAdapter<UserTagVos>(this.tagList) {
            @Override
            public View getView(FlowLayout parent, int position, UserTagVos userTagVos) {
                TextView tv = new TextView(parent.getContext());
                if (userTagVos == null) {
                    return tv;
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setIncludeFontPadding(false);

                TextPaint tp = tv.getPaint();
                int selectColor = GatherInfoReopenIntroductionFragment.this.getResources().getColor(R.color.c_light_green_00ca88);
                if (userTagVos.select) {
                    tv.setBackground(ViewUtil.setBackGround(dpPixel, dpPixel * 8, selectColor, GatherInfoReopenIntroductionFragment.this.getResources().getColor(R.color.c_light_green_e5fcf4)));
                    tv.setTextColor(selectColor);
                    tp.setFakeBoldText(true);
                    selectedTagIds.add(userTagVos.userTagId);
                } else {
                    tv.setBackground(ViewUtil.setBackGround(dpPixel, dpPixel * 8, GatherInfoReopenIntroductionFragment.this.getResources().getColor(R.color.c_dadee6), 0));
                    tv.setTextColor(Color.parseColor("#808999"));
                    tp.setFakeBoldText(false);
                    selectedTagIds.remove(userTagVos.userTagId);
                }
                tv.setPadding(dpPixel * 12, 0, dpPixel * 12, 0);

                params.height = dpPixel * 32;
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(params);
                tv.setText(userTagVos.name);
                return tv;
            }
        };

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position is bounds-checked against tagList before the tag's flag is toggled
                // and the set updated. The adapter is then redrawn and the keyboard hidden, and
                // false is returned.
                if (!ListUtils.isEmpty(GatherInfoReopenIntroductionFragment.this.tagList)
                        && position < GatherInfoReopenIntroductionFragment.this.tagList.size()
                        && GatherInfoReopenIntroductionFragment.this.tagList.get(position) != null) {
                    GatherInfoReopenIntroductionFragment.this.tagList.get(position).select = !GatherInfoReopenIntroductionFragment.this.tagList.get(position).select;
                    if (GatherInfoReopenIntroductionFragment.this.tagList.get(position).select) {
                        selectedTagIds.add(GatherInfoReopenIntroductionFragment.this.tagList.get(position).userTagId);
                    } else {
                        selectedTagIds.remove(GatherInfoReopenIntroductionFragment.this.tagList.get(position).userTagId);
                    }
                    refreshNextButton();
                    tagAdapter.notifyDataChanged();
                    hideInputAndClearFocus();
                }

                return false;
            }
        });
        tagLayout.setAdapter(tagAdapter);
        // Posted so it runs after layout, when the real height is known. Taller than 140 dp is
        // clamped, e.g. dpPixel 3 gives a 420 px limit, and the show-more text appears; tapping it
        // sets WRAP_CONTENT and hides itself.
        tagLayout.post(new Runnable() {
            @Override
            public void run() {
                // 处理高度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
                if (tagLayout.getHeight() > 140 * dpPixel) {
                    layoutParams.height = 140 * dpPixel;
                    showMoreText.setVisibility(View.VISIBLE);
                    showMoreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tagLayout.getLayoutParams();
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            showMoreText.setVisibility(View.GONE);
                        }
                    });
                } else {
                    showMoreText.setVisibility(View.GONE);
                }
                // Runs after the adapter has drawn, by which time getView has added any
                // preselected tags to selectedTagIds.
                refreshNextButton();
            }
        });
    }

    @Override
    public void updatePhoto(PhotoBean photoBean) {
        if (photoBean == null || TextUtils.isEmpty(photoBean.getImageMax())) {
            return;
        }
        if (photos == null || photoLayout == null) {
            return;
        }
        photos.add(photoBean);
        photoLayout.addLocalPath(photoBean.getImageMax());
        refreshNextButton();
    }

    @Override
    public void removeView(View view, PhotoBean photoBean) {
        if (photoBean == null || TextUtils.isEmpty(photoBean.getImageMax())) {
            return;
        }
        if (photos == null || photoLayout == null) {
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getImageMax().equals(photoBean.getImageMax())) {
                photos.remove(i);
                break;
            }
        }
        photoLayout.deletePhotoView(view, photoBean.getImageMax());
        refreshNextButton();
    }

    @Override
    public void updateResumeDataResult(boolean success) {
        GatherInfoActivity activity = findGatherInfoActivity();
        if (success && activity != null) {
            activity.finish();
        }
    }

    /**
     * Enabled if any tag is selected, else if the introduction is non-empty and not flagged by
     * isBeyond, else if at least one photo exists. E.g. no tags, a too-long introduction and no
     * photos disables the button, while one photo enables it.
     */
    private void refreshNextButton() {
        if (nextButton == null) return;

        if (!ListUtils.isEmpty(selectedTagIds)) {
            nextButton.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(introEdit.getText()) && !introEdit.isBeyond()) {
                nextButton.setEnabled(true);
            } else {
                if (!ListUtils.isEmpty(photos)) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        }
    }
}
