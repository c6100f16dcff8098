/*
 * Lists the goods of one flash-sale round in a vertical RecyclerView, loading them only through
 * lazyLoad. newInstance stores the round type and status in the arguments. onCreateView creates
 * the presenter, reads status and builds the adapter, and lazyLoad reads the type and asks the
 * presenter for data. setViewByData passes the list and numeric type to the adapter and redraws
 * it.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.PanicBuyingAdapter;
import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;
import com.obdatix.customer.greenbeanshop.widget.LazyFragment;

import bririvio.contract.FlashSaleContract;
import app.bririvio.presenter.FlashSalePresenter;

import java.util.ArrayList;
import java.util.List;

public class PanicBuyingFragment extends LazyFragment<FlashSaleContract.FlashSalePresenter> implements FlashSaleContract.FlashSaleView {

    public RecyclerView recyclerView;//商品列表
    public PanicBuyingAdapter adapter;
    public List<FlashSaleList> flashSaleList = new ArrayList<>();//数据
    public String type;
    /**
     * Set to true once the view has been created.
     */
    public Boolean isInit = false;
    public int status;//场次的状态

    public PanicBuyingFragment() {
    }


    private void initAdapter() {
        // The adapter gets status here and receives the type later, in setViewByData.
        adapter = new PanicBuyingAdapter(flashSaleList, status);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }


    public static PanicBuyingFragment newInstance(String text, int status) {

        PanicBuyingFragment fragment = new PanicBuyingFragment();
        Bundle args = new Bundle();
        // text must be a decimal integer; anything else throws NumberFormatException here.
        args.putInt("type", Integer.parseInt(text));
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // type is kept as text and parsed back to int in setViewByData; if presenter is still
        // null, the load is skipped.
        type = String.valueOf(getArguments().getInt("type"));
        if (presenter != null) {
            presenter.getData(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // status is read before initAdapter needs it.
        status = getArguments().getInt("status");
        View view;
        isInit = true;
        new FlashSalePresenter(this);
        view = inflater.inflate(R.layout.meldelio_panic_buying_fragment, container, false);
        recyclerView = view.findViewById(R.id.rv_panic_buying_goods);
        initAdapter();
        return view;
    }

    @Override
    public void setViewByData(List<FlashSaleList> list) {
        adapter.setDatas(list, Integer.parseInt(type));
        adapter.notifyDataSetChanged();
    }

}
