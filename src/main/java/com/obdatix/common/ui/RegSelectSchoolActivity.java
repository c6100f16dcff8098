/*
 * Lets the user pick a school and returns the choice to the caller through the activity result.
 * With the search box empty, a two-pane view shows tags on the left and the selected tag's schools
 * on the right, all loaded from the server. Typing hides that view and shows a keyword search
 * list, also filled from the server. Any pick sets schoolId and schoolName and calls finish, which
 * packs the result. Each network call returns quietly when there is no network.
 */
package com.obdatix.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.R;
import com.obdatix.common.component.pinned.PinnedSectionListView;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.util.entity.MaxTextLengthFilter;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import filter.adapter.LeftListAdapter;
import filter.adapter.RightListAdapter;
import filter.adapter.SchoolSearchAdapter;
import app.api2.ShareApi;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ListUtils;
import app.util.MeiqiaHelper;
import app.util.NetworkUtils;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册时选择学校
 *
 */
@Route(path = "/common/registerSelectSchool")
public class RegSelectSchoolActivity extends BaseBackActivity {
    public LinearLayout horizontalListLayout;
    public ListView leftListView;
    public ListView rightListView;
    public Context context;
    public EditText searchText;
    /**
     * The last keyword sent to the search, used to skip repeat requests for the same text.
     */
    public String keyword;
    public String schoolName; //选择学校的名称
    /**
     * Stays 0 until a pick is made; the typed-name entry added by setSchoolList also carries 0.
     */
    public int schoolId;   //选择学校的id
    public int schoolTownId;
    public PinnedSectionListView sectionListView;
    /**
     * Backs the search list; click positions index into it after header rows are subtracted.
     */
    public List<SchoolClass> schoolClasses = new ArrayList<>();
    public SchoolSearchAdapter schoolClassAdapter;
    /**
     * Right-pane adapter, created once and then given new data for each tag.
     */
    public RightListAdapter schoolAdapter;
    /**
     * Sent with every search and returned in the result.
     */
    public String schoolType;

    /**
     * Used on any search failure so the search list does not keep results for an earlier keyword.
     * If no adapter exists yet, one is created with no data.
     */
    private void clearSchools() {
        if (schoolClassAdapter == null) {
            schoolClassAdapter = new SchoolSearchAdapter(context, null);
            sectionListView.setAdapter(schoolClassAdapter);
        } else {
            schoolClassAdapter.setList(null);
        }
    }

    private void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    /**
     * Appends one extra entry named after the current search text with id 0, so the user can still
     * pick a name the server does not know. For example, typing X when the server returns two
     * schools gives three rows, with X last; a null or empty result gives only the X row.
     */
    private void setSchoolList(List<SchoolClass> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        SchoolClass schoolClass = new SchoolClass();
        schoolClass.setName(searchText.getText().toString());
        schoolClass.setSchoolId(0);
        data.add(schoolClass);
        if (schoolClasses == null) {
            schoolClasses = new ArrayList<>();
        } else {
            schoolClasses.clear();
            schoolClasses = data;
        }
        // The adapter is created on first use and reused after that.
        if (schoolClassAdapter == null) {
            schoolClassAdapter = new SchoolSearchAdapter(context, schoolClasses);
            sectionListView.setAdapter(schoolClassAdapter);

        } else {
            schoolClassAdapter.setList(schoolClasses);
        }
    }

    /**
     * Searches by keyword and schoolType. Results go through setSchoolList, and every error
     * callback below calls its super handler first and then clears the list.
     */
    private void reloadData() {
        if (!NetworkUtils.isNetWork(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("schoolName", keyword);
        params.put("schoolType", schoolType);

        ApiFactory.create(ShareApi.class).getSchoolList(params)
                .compose(new HttpResponseTransformer<BaseResponse<ArrayList<SchoolClass>>>(RegSelectSchoolActivity.this))
                .map(t -> t.getData())
                .subscribe(new BaseObserver<ArrayList<SchoolClass>>(RegSelectSchoolActivity.this) {

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        clearSchools();
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        clearSchools();
                    }

                    @Override
                    public void onOtherError(Throwable e) {
                        super.onOtherError(e);
                        clearSchools();
                    }

                    @Override
                    public void onServerError(Throwable e) {
                        super.onServerError(e);
                        clearSchools();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ArrayList<SchoolClass> data) {
                        setSchoolList(data);
                    }

                });
    }

    /**
     * Shows the loading dialog, which is dismissed when the call completes or straight away when
     * offline. If the first tag has schools, the two-pane view is shown; otherwise the code falls
     * back to the keyword search list.
     */
    private void loadSchoolTags() {
        showLoadingDialog();
        if (!NetworkUtils.isNetWork(context)) {
            dismissLoadingDialog();
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        ApiFactory.create(ShareApi.class).getSchoolTag(params)
                .compose(new HttpResponseTransformer<BaseResponse<ArrayList<SchoolTagVO>>>(RegSelectSchoolActivity.this))
                .map(t -> t.getData())
                .subscribe(new BaseObserver<ArrayList<SchoolTagVO>>(RegSelectSchoolActivity.this) {

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ArrayList<SchoolTagVO> data) {
                        // data must be non-null here; only the first tag is checked to decide
                        // between the two views.
                        if (data.size() > 0 && data.get(0).getSchools() != null && data.get(0).getSchools().size() > 0) {
                            horizontalListLayout.setVisibility(View.VISIBLE);
                            // A footer row under the tag list that opens MeiqiaHelper's page when
                            // tapped.
                            View footerView = getLayoutInflater().inflate(R.layout.no_school_left, null);
                            footerView.setOnClickListener(v -> {
                                MeiqiaHelper.getInstance().toMeiqia(context);
                            });

                            LeftListAdapter leftListAdapter = new LeftListAdapter(context, data);
                            // Because a footer is present, the ListView wraps the adapter in a
                            // HeaderViewListAdapter, which is why the left click handler unwraps
                            // it.
                            leftListView.addFooterView(footerView);
                            leftListView.setAdapter(leftListAdapter);
                            // The right pane starts with the first tag's schools, and only if no
                            // adapter exists yet.
                            if (schoolAdapter == null) {
                                schoolAdapter = new RightListAdapter(context, data.get(0).getSchools());
                                rightListView.setAdapter(schoolAdapter);
                            }
                        } else {
                            // With no usable tags, a search runs with the current keyword, which
                            // is still null at start, and the search list is shown.
                            reloadData();
                            sectionListView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.regselect_school_activity;
    }

    /**
     * Always reports RESULT_OK with all four extras, even when the user leaves without picking;
     * schoolName is then null and schoolId is 0. The soft keyboard is hidden before the activity
     * closes.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("school_name", schoolName);
        bundle.putInt("school_id", schoolId);
        bundle.putString("schoolType", schoolType);
        bundle.putInt("schoolTownId", schoolTownId);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.finish();
    }

    @Override
    public void initView() {
        // Defaults to COLLEGE. The caller's schoolType replaces it only when showBaseTitle is
        // true, and a missing key then gives an empty string.
        schoolType = "COLLEGE";
        Bundle bundle = getIntent().getExtras();
        boolean isBase = false;
        if (bundle != null) {
            isBase = bundle.getBoolean("showBaseTitle");
        }
        if (isBase) {
            schoolType = bundle.getString("schoolType", "");
        }
        setTitle("选择学校");
        context = this;
        searchText = (EditText) findViewById(R.id.search_text);
        sectionListView = (PinnedSectionListView) findViewById(R.id.pind_list);
        horizontalListLayout = (LinearLayout) findViewById(R.id.horizontal_multi_list_view);
        leftListView = (ListView) findViewById(R.id.pop_listview_left);
        rightListView = (ListView) findViewById(R.id.pop_listview_right);
        loadSchoolTags();
        // Search input is capped at 30 characters.
        searchText.setFilters(new InputFilter[]{new MaxTextLengthFilter(30)});
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box shows the two-pane view and hides the search list; any text does
                // the reverse.
                if (searchText.getText().length() == 0) {
                    if (horizontalListLayout.getVisibility() == View.GONE) {
                        horizontalListLayout.setVisibility(View.VISIBLE);
                    }
                    if (sectionListView.getVisibility() == View.VISIBLE) {
                        sectionListView.setVisibility(View.GONE);
                    }
                } else {
                    if (horizontalListLayout.getVisibility() == View.VISIBLE) {
                        horizontalListLayout.setVisibility(View.GONE);
                    }
                    if (sectionListView.getVisibility() == View.GONE) {
                        sectionListView.setVisibility(View.VISIBLE);
                    }
                    // A request is sent only when the text differs from the last keyword. Clearing
                    // the box does not reset keyword, so typing ab, clearing it and typing ab
                    // again sends no new request and keeps the earlier results.
                    if (!searchText.getText().toString().equals(keyword)) {
                        keyword = searchText.getText().toString();
                        reloadData();
                    }
                }
            }
        });

        sectionListView.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows are subtracted to get the list index. The two guards ignore taps when
            // the list is empty or the position lies past its end.
            position = position - sectionListView.getHeaderViewsCount();
            if (ListUtils.isEmpty(schoolClasses)) {
                return;
            }
            if (schoolClasses.size() <= position) {
                return;
            }
            SchoolClass schoolClass = schoolClasses.get(position);
            schoolId = schoolClass.getSchoolId();
            schoolName = schoolClass.getName();
            finish();
        });

        // Tapping the tag that is already selected does nothing. Another tag is marked selected,
        // redrawn, and its schools are loaded by numeric tag id.
        leftListView.setOnItemClickListener((parent, view, position, id) -> {
            HeaderViewListAdapter adapter = (HeaderViewListAdapter) parent.getAdapter();
            LeftListAdapter leftListAdapter = (LeftListAdapter) adapter.getWrappedAdapter();
            if (leftListAdapter.getSelectedPosition() == position) {
                return;
            }
            leftListAdapter.setSelectedPosition(position);
            leftListAdapter.notifyDataSetChanged();
            SchoolTagVO tagvo = (SchoolTagVO) leftListAdapter.getItem(position);
            loadSchoolsByTag(Integer.valueOf(tagvo.getSchoolTagId()));
        });

        // A pick in the right pane is confirmed with a toast and returned through finish.
        rightListView.setOnItemClickListener((parent, view, position, id) -> {
            RightListAdapter adapter = (RightListAdapter) parent.getAdapter();
            SchoolClass schoolClass = (SchoolClass) adapter.getItem(position);
            schoolId = schoolClass.getSchoolId();
            schoolName = schoolClass.getName();
            showToast("选择了" + schoolName);
            finish();
        });

    }

    /**
     * Loads the schools for one tag into the right pane. An empty or null result leaves the pane
     * unchanged, so it keeps showing the previous tag's schools while the new tag is highlighted.
     */
    private void loadSchoolsByTag(int schoolTagId) {
        if (!NetworkUtils.isNetWork(context)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("schoolTagId", String.valueOf(schoolTagId));
        ApiFactory.create(ShareApi.class).getSchoolByTag(params)
                .compose(new HttpResponseTransformer<BaseResponse<ArrayList<SchoolClass>>>(RegSelectSchoolActivity.this))
                .map(t -> t.getData())
                .subscribe(new BaseObserver<ArrayList<SchoolClass>>(RegSelectSchoolActivity.this) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ArrayList<SchoolClass> data) {
                        if (ListUtils.isEmpty(data)) {
                            return;
                        }
                        if (schoolAdapter == null) {
                            schoolAdapter = new RightListAdapter(context, data);
                            rightListView.setAdapter(schoolAdapter);
                        } else {
                            schoolAdapter.setData(data);
                        }
                    }
                });
    }
}
