/*
 * Loads the user's tags from MineApi and shows their names in a multi-choice ListView, checked by
 * each tag's select flag. On save it sends the checked tag ids and returns the checked tags to the
 * caller. The tags list and the rows share positions, so row i is tags.get(i). Both requests are
 * bound to the activity lifecycle.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.LabelMode;
import com.obdatix.customer.me.entity.UserTagVos;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;
import app.util.ListUtils;
import app.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人标签：勾选性格、形象、技能标签，保存后把选中的标签以 "userTags" 返回
 */
public class LabelActivity extends BaseBackActivity {
    public ListView labelList;
    /**
     * Filled by showTags and mirrored row for row by the ListView adapter.
     */
    public List<UserTagVos> tags = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_label;
    }

    @Override
    public void initView() {
        setTitle("我的标签");
        labelList = findViewById(R.id.lv_label);
        labelList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.tv_label_save).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            save();
        });
        // Requests the tags with no parameters; a response without data leaves the list empty.
        ApiFactory.create(MineApi.class).getUserTagList(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<LabelMode>>(this) {
                    @Override
                    public void onNext(BaseResponse<LabelMode> response) {
                        if (response.getData() != null) {
                            showTags(response.getData());
                        }
                    }
                });
    }

    private void showTags(LabelMode mode) {
        // Same order as the person-info page: character, figure, then skill tags.
        if (!ListUtils.isEmpty(mode.CHARACTER_TAG)) {
            tags.addAll(mode.CHARACTER_TAG);
        }
        if (!ListUtils.isEmpty(mode.FIGURE_TAG)) {
            tags.addAll(mode.FIGURE_TAG);
        }
        if (!ListUtils.isEmpty(mode.SKILL_TAG)) {
            tags.addAll(mode.SKILL_TAG);
        }
        // Names are taken in the merged order, so adapter rows line up with tags; tags is appended
        // to, never cleared here.
        List<String> names = new ArrayList<>();
        for (UserTagVos tag : tags) {
            names.add(tag.name);
        }
        // Checks are set only after the adapter exists, since setItemChecked works on the
        // adapter's positions.
        labelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < tags.size(); i++) {
            labelList.setItemChecked(i, tags.get(i).select);
        }
    }

    private void save() {
        ArrayList<UserTagVos> selected = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            // select is overwritten before the request, so the in-memory tags match the list
            // whether or not the save succeeds.
            tags.get(i).select = labelList.isItemChecked(i);
            if (tags.get(i).select) {
                selected.add(tags.get(i));
                // No comma before the first id: tags 3, 7 and 12 checked give "3,7,12". With none
                // checked the empty string is still sent.
                ids.append(ids.length() == 0 ? "" : ",").append(tags.get(i).userTagId);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("tags", ids.toString());
        ApiFactory.create(MineApi.class).updateUserTag(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<String>>(this) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getSuccess()) {
                            Intent intent = new Intent();
                            // selected is an ArrayList of Serializable tags, so it travels in the
                            // Intent as one Serializable extra.
                            intent.putExtra("userTags", selected);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // On failure the screen stays open and the server message is shown.
                            ToastUtil2.showShortStr(response.getMsg());
                        }
                    }
                });
    }
}
