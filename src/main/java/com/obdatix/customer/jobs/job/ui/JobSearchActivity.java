/*
 * Job search screen made of an input box, a recommendation area with history, hot and recommended
 * tags, and a container hosting AllJobSearchFragment for the results. SearchKeywordPresenter is
 * built from the intent extras and feeds the screen through the view callbacks: hot words,
 * history, the default hint and recommendations. searchNow is the one entry point used by the
 * Enter key, the search button and tag clicks. It stores the `keyword` entity, which getKeyword
 * exposes, asks the fragment to refresh, and swaps the recommendation area for the results.
 * Clearing the box swaps them back. Clicks and exposures are reported as TraceData with 1051 as
 * the first position.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.util.ListUtils;
import app.util.StringUtil2;
import app.util.CommonUtil;
import app.job.adapter.HotTagAdapter;
import app.jobs.contract.SearchHintContract;
import app.jobs.presenter.SearchKeywordPresenter;
import router.util.JumpUtil;
import app.tracking.ClickTracker;
import job.confirm.popup.TagAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(
        path = "/jobs/search"
)
public class JobSearchActivity extends AbsActivity<SearchHintContract.SearchHintPresenter> implements View.OnClickListener, SearchHintContract.SearchHintView {
    public static final String SEARCH_WORD = "searchWord";
    /**
     * Static, so the value is shared by every instance. It is set in initView from a string
     * resource, and searchNow compares hintText against it.
     */
    public static String defaultHint = "";
    public EditText searchEdit;
    public TextView searchButton;
    public TextView historyTitle;
    public TextView hotTitle;
    public TextView recommendTitle;
    public TagFlowLayout historyTags;
    public TagFlowLayout hotTags;
    public TagFlowLayout recommendTags;
    public View recommendRoot;
    public View containerView;
    public View historyDeleteView;
    public Context context;
    /**
     * Last non-empty hint passed to setHintDefault; an empty search submits this word instead.
     */
    public String hintText = "";
    /**
     * Starts with an empty name. A non-empty name means a search is active and the search button
     * reads "取消", so pressing it cancels instead of searching.
     */
    public HintDefaultEntity keyword = new HintDefaultEntity("");
    public AllJobSearchFragment searchFragment;
    public List<HintDefaultEntity> hotList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    public HintDefaultEntity getKeyword() {
        return keyword;
    }

    /**
     * Both trace helpers use 1051 as the first position; only the second position and the remark
     * vary.
     */
    private void traceClick(long positionSec, long remark) {
        TraceData traceDat = new TraceData(1051L, positionSec, remark);
        TraceDataUtil.INSTANCE.traceClickEvent(traceDat);
    }

    private void traceExposure(long positionSec, long remark) {
        TraceData traceDat = new TraceData(1051L, positionSec, remark);
        TraceDataUtil.INSTANCE.traceExposureEvent(traceDat);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        // Set before the intent check below, whose fallback uses it as the hint.
        defaultHint = getString(R.string.job_search_your_interested_job);
        // the presenter attaches itself to this view
        new SearchKeywordPresenter(this, getIntent().getExtras());
        context = this;
        searchEdit = findViewById(R.id.search_text);
        // A non-empty "searchWord" extra becomes the hint and also hintText, so an empty submit
        // searches for it.
        if (null != getIntent() && !StringUtil2.isEmpty(getIntent().getStringExtra(SEARCH_WORD))) {
            setHintDefault(getIntent().getStringExtra(SEARCH_WORD));
        } else {
            searchEdit.setHint(defaultHint);
        }
        recommendTitle = findViewById(R.id.tvRecommend);
        recommendTags = findViewById(R.id.tfRecommend);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        searchFragment = new AllJobSearchFragment();
        transaction.add(R.id.container_view, searchFragment);
        transaction.commit();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box becomes empty, the results are hidden and the recommendations
                // shown. containerView and recommendRoot are only assigned further down in
                // initView, so this relies on the text not changing before then.
                if (StringUtil2.isEmpty(searchEdit.getText().toString().trim())) {
                    containerView.setVisibility(View.GONE);
                    recommendRoot.setVisibility(View.VISIBLE);
                }
            }
        });
        // Reacting only to ACTION_DOWN runs one search per Enter press instead of one on key down
        // and another on key up. Returning false lets the event carry on to other handlers.
        searchEdit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                String tempSearchWord = searchNow(searchEdit.getText().toString().trim());
                CommonUtil.hideInputForce(this);
                traceExposure(1003, 1);
                // The click remark starts as 1 and is replaced by the word that was actually
                // searched, which may be the hint rather than the typed text.
                TraceData traceDat = new TraceData(1051L, 1003, 1);
                if (!TextUtils.isEmpty(tempSearchWord)) {
                    traceDat.setRemark(tempSearchWord);
                }
                TraceDataUtil.INSTANCE.traceClickEvent(traceDat);
            }
            return false;
        });
        traceExposure(1003, 1);
        searchButton = findViewById(R.id.tvSearch);
        searchButton.setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener((v) -> onBackPressed());
        historyTitle = findViewById(R.id.tvHistoryTitle);
        hotTitle = findViewById(R.id.tvHotTitle);
        historyTags = findViewById(R.id.tfHistoryTags);
        hotTags = findViewById(R.id.tfHotTags);
        recommendRoot = findViewById(R.id.search_recommend_root);
        containerView = findViewById(R.id.container_view);
        historyDeleteView = findViewById(R.id.ivHistoryDelete);
        historyDeleteView.setOnClickListener(v -> presenter.clearHistory());
        // Started last, after every view is bound, so the view callbacks that fill the tags find
        // their fields set.
        presenter.task();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search fragment was added by this activity, and activity results are passed on to
        // it.
        if (null != searchFragment) {
            searchFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The button toggles. With an active keyword it cancels: it resets the keyword, restores
        // "搜索" and clears the box, and the text watcher then shows the recommendations again.
        // Otherwise it runs the same search and tracing as the Enter key.
        if (v.getId() == R.id.tvSearch && searchEdit != null) {
            //search
            if (keyword != null && !TextUtils.isEmpty(keyword.name)) {
                searchButton.setText("搜索");
                keyword.name = "";
                keyword.typeId = 0;
                searchEdit.setText("");
            } else {
                String tempSearchWord = searchNow(searchEdit.getText().toString().trim());
                CommonUtil.hideInputForce(this);
                traceExposure(1003, 1);
                TraceData traceDat = new TraceData(1051L, 1003, 1);
                if (!TextUtils.isEmpty(tempSearchWord)) {
                    traceDat.setRemark(tempSearchWord);
                }
                TraceDataUtil.INSTANCE.traceClickEvent(traceDat);
            }
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and a focused view has a
        // window token to hide it from.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle state, PersistableBundle outState) {
        super.onSaveInstanceState(state, outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        traceExposure(1003, 1);
    }

    @Override
    public void setShowHistory(boolean visible) {
        if (visible) {
            historyTitle.setVisibility(View.VISIBLE);
            historyTags.setVisibility(View.VISIBLE);
            historyDeleteView.setVisibility(View.VISIBLE);
        } else {
            historyTitle.setVisibility(View.GONE);
            historyTags.setVisibility(View.GONE);
            historyDeleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHintHot(ArrayList<HintDefaultEntity> hotList) {
        // The hot section is shown only for a non-empty list. The entries are copied into the
        // field so buildHintEntity can match typed words against them.
        setHotVisibility(!ListUtils.isEmpty(hotList));
        this.hotList.clear();
        this.hotList.addAll(hotList);
        HotTagAdapter adapter = new HotTagAdapter(hotList);
        adapter.setOnViewShowListener(new HotTagAdapter.OnViewShowListener() {
            @Override
            public void onShow(int position, HintDefaultEntity hintDefaultEntity) {
                // Positions are reported from 1, and the remark is the entry serialised as JSON.
                TraceData traceData = new TraceData(1051L, 1005L, position + 1);
                traceData.setRemark(JSON.toJSONString(hintDefaultEntity));
                TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
            }
        });
        hotTags.setAdapter(adapter);
        hotTags.setOnTagClickListener((view, position, parent) -> {
            // Uses the list passed to this method, not the field of the same name, so positions
            // match the adapter built from it.
            HintDefaultEntity entity = hotList.get(position);
            searchEdit.setText(entity.name);
            searchEdit.setSelection(searchEdit.getText().length());
            searchNow(entity.name);

            TraceData traceData = new TraceData(1051L, 1005L, position + 1);
            traceData.setRemark(JSON.toJSONString(entity));
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
            return false;
        });

    }

    private void setHotVisibility(boolean visible) {
        if (visible) {
            hotTitle.setVisibility(View.VISIBLE);
            hotTags.setVisibility(View.VISIBLE);
        } else {
            hotTitle.setVisibility(View.GONE);
            hotTags.setVisibility(View.GONE);
        }
    }

    @Override
    public String searchNow(String content) {
        String result = content;
        if (!StringUtil2.isEmpty(content)) {
            keyword = buildHintEntity(content);
            searchButton.setText("取消");
            searchFragment.tryRefresh();
            recommendRoot.setVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);
            presenter.saveKeyWord(content);
            presenter.getHistoryData();
        } else if (!StringUtil2.isEmpty(hintText) && !defaultHint.equals(hintText)) {
            searchEdit.setText(hintText);
            searchEdit.setSelection(searchEdit.getText().length());
            searchNow(hintText);
            result = hintText;
        }
        return result;
    }

    /**
     * Starts with typeId 0 and takes the first matching hot entry. An entry with typeId 2 matches
     * only the two nearby words, whatever its own name; every other entry needs an exact name
     * match. For example, "附近" with a typeId 2 entry in the list copies that entry's typeId 2 and
     * businessAreaId. With no match, typeId stays 0.
     */
    private HintDefaultEntity buildHintEntity(String content) {
        HintDefaultEntity tempEntity = new HintDefaultEntity(content);
        tempEntity.typeId = 0;
        if (!ListUtils.isEmpty(hotList)) {
            for (HintDefaultEntity entity : hotList) {
                if (entity.typeId == 2) {
                    // nearby entries only match the nearby keywords
                    if ("附近".equals(content) || "附近兼职".equals(content)) {
                        tempEntity.name = content;
                        tempEntity.typeId = entity.typeId;
                        tempEntity.businessAreaId = entity.businessAreaId;
                        break;
                    }
                } else if (entity.name.equals(content)) {
                    tempEntity.name = content;
                    tempEntity.typeId = entity.typeId;
                    tempEntity.businessAreaId = entity.businessAreaId;
                    break;
                }
            }
        }

        return tempEntity;
    }

    @Override
    public void setSearchText(String content) {
        searchEdit.setText(content);
        // Places the cursor after the inserted text.
        searchEdit.setSelection(content.length());
    }

    @Override
    public void setHintDefault(String content) {
        // When the view is not yet bound or the hint is empty, no hint is set and only an exposure
        // at second position 1006 is reported.
        if (searchEdit == null || StringUtil2.isEmpty(content)) {
            traceExposure(1006, 1);
        } else {
            searchEdit.setHint(content);
            hintText = content;
        }

    }

    @Override
    public void showPerfectRecommend(List<JumpEntity> entities) {
        // Each recommended tag inflates its own view and opens its entity through JumpUtil. The
        // whole section is hidden for a null or empty list.
        if (entities != null && entities.size() > 0) {
            recommendTitle.setVisibility(View.VISIBLE);
            recommendTags.setVisibility(View.VISIBLE);
            recommendTags.setAdapter(new TagAdapter<JumpEntity>(entities) {
                @Override
                public View getView(FlowLayout parent, int position, JumpEntity entitie) {
                    View view = getLayoutInflater().inflate(R.layout.job_item_search_recommend_tag, parent, false);
                    TextView textView = (TextView) view.findViewById(R.id.tvTag);
                    textView.setText(StringUtil2.getNonNUllString(entitie.title));
                    textView.setOnClickListener(v -> JumpUtil.jump(v.getContext(), entitie));
                    return view;
                }
            });
        } else {
            recommendTitle.setVisibility(View.GONE);
            recommendTags.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DBUtil.setFilterCityId(context, 0);

    }

    @Override
    public void onHistoryDataInited(List<HintDefaultEntity> list) {
        // History is shown only for a non-empty list. Its tags mirror the hot tags but report 1004
        // as the second position, and clicks read from the list passed in here.
        setShowHistory(!ListUtils.isEmpty(list));

        HotTagAdapter adapter = new HotTagAdapter(list);
        adapter.setOnViewShowListener(new HotTagAdapter.OnViewShowListener() {
            @Override
            public void onShow(int position, HintDefaultEntity hintDefaultEntity) {
                TraceData traceData = new TraceData(1051L, 1004L, position + 1);
                traceData.setRemark(JSON.toJSONString(hintDefaultEntity));
                TraceDataUtil.INSTANCE.traceExposureEvent(traceData);
            }
        });
        historyTags.setAdapter(adapter);
        historyTags.setOnTagClickListener((view, position, parent) -> {
            HintDefaultEntity entity = list.get(position);
            searchEdit.setText(entity.name);
            searchEdit.setSelection(searchEdit.getText().length());
            searchNow(entity.name);
            TraceData traceData = new TraceData(1051L, 1004L, position + 1);
            traceData.setRemark(JSON.toJSONString(entity));
            TraceDataUtil.INSTANCE.traceClickEvent(traceData);
            return false;
        });

    }
}
