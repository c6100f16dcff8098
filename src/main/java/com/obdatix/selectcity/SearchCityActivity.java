/*
 * Runs a live city search. initView wires the cancel button, a RecyclerView whose adapter is given
 * the activity's cities list, and a text watcher that calls search with the trimmed text after
 * every edit. search either clears the results or asks the server, and showCities refills cities
 * in place and tells the adapter to redraw.
 */
package com.obdatix.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.CityClass;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.selectcity.adapter.CityListAdapter;

import city.api.CityApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City search: each change of the text asks the server for the cities that match it. A tapped
 * city goes back to the caller with result code 1002 and the "SELECT_CITY" extra.
 */
public class SearchCityActivity extends BaseActivity {

    /**
     * Sent back as the result code instead of RESULT_OK, so the caller has to compare against this
     * value in onActivityResult.
     */
    public static final int RESULT_CODE_SELECT_CITY = 1002;
    public EditText searchEdit;
    public TextView emptyView;
    public CityListAdapter cityAdapter;
    public List<CityClass> cities = new ArrayList<>();

    /**
     * The caller's requestCode comes back unchanged in onActivityResult; this activity never reads
     * it.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchCityActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_city_search_activity;
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.tv_empty);
        // Cancel records the click and finishes without setting a result, so the caller gets the
        // default canceled result.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityListAdapter();
        cityAdapter.setList(cities);
        cityAdapter.setClickListener(new CityListAdapter.CityClickListener() {
            @Override
            public void onHotCityClick(String city) {
            }

            @Override
            public void onCityClick(CityClass city) {
                Intent intent = new Intent();
                intent.putExtra("SELECT_CITY", city);
                setResult(RESULT_CODE_SELECT_CITY, intent);
                finish();
            }
        });
        recyclerView.setAdapter(cityAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, starts a new request for the trimmed text, so "
                // sh " and "sh" search the same query.
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty text clears the list. An answer that comes after the text changed again is dropped.
     */
    private void search(final String query) {
        // An empty query sends no request and hides the empty view, so a cleared box shows neither
        // results nor the no-match message.
        if (TextUtils.isEmpty(query)) {
            showCities(new ArrayList<CityClass>());
            emptyView.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        ApiFactory.create(CityApi.class).searchCity(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new BaseObserver<BaseResponse<List<CityClass>>>(this) {
                    @Override
                    public void onNext(BaseResponse<List<CityClass>> response) {
                        // Answers can arrive out of order, so each compares its own query with the
                        // box's current trimmed text; if the user typed "gu" then "guang" and the
                        // "gu" answer lands later, it is ignored.
                        if (!query.equals(searchEdit.getText().toString().trim())) {
                            return;
                        }
                        // Null data counts as no matches, so the list clears and the empty view
                        // shows.
                        List<CityClass> list = response.getData() == null ? new ArrayList<CityClass>() : response.getData();
                        showCities(list);
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Refills the activity's own cities list in place, the list passed to the adapter in initView,
     * then redraws the whole adapter.
     */
    private void showCities(List<CityClass> list) {
        cities.clear();
        cities.addAll(list);
        cityAdapter.notifyDataSetChanged();
    }
}
