/*
 * Third step inside GatherPersonInfoActivity: loads interest cards, lists their class names with
 * multiple choice, submits the checked class ids, then asks the host to move on. The cards list
 * and the rows share positions, which submit relies on to map checks to classId. Every host call
 * is guarded by instanceof, which is also false when getActivity() is null, so a detached fragment
 * skips them.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.customer.me.entity.InterestCardItem;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import e.g0.b.pagestate.PageStateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信息收集第三步：从分类卡片中选感兴趣的，提交选中的分类 id 后完成
 */
public class PersonInfoThreeFragment extends PageFragment {
    public ListView cardList;
    public List<InterestCardItem> cards = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code: a bare ListView allowing several checked rows.
        cardList = new ListView(getContext());
        cardList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return cardList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host's next button is enabled exactly while at least one row is checked, rechecked
        // on every tap.
        cardList.setOnItemClickListener((parent, v, position, id) -> {
            if (getActivity() instanceof GatherPersonInfoActivity) {
                ((GatherPersonInfoActivity) getActivity()).setStvNext(cardList.getCheckedItemCount() > 0);
            }
        });
        // setOnClickListener replaces any listener an earlier step put on the shared nextText, so
        // this step's submit takes over the button.
        if (getActivity() instanceof GatherPersonInfoActivity) {
            ((GatherPersonInfoActivity) getActivity()).nextText.setOnClickListener(v -> {
                ClickTracker.onClick(v);
                submit();
            });
        }
        ApiFactory.create(MineApi.class).queryClassIds(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<InterestCardItem>>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<List<InterestCardItem>> response) {
                        if (response.getData() != null) {
                            showCards(response.getData());
                        }
                    }
                });
    }

    private void showCards(List<InterestCardItem> items) {
        // Cleared first, so a repeated load replaces the cards rather than appending.
        cards.clear();
        cards.addAll(items);
        List<String> names = new ArrayList<>();
        for (InterestCardItem item : cards) {
            names.add(item.className);
        }
        cardList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < cards.size(); i++) {
            // setItemChecked does not fire the item click listener, so preset checks leave the
            // next button as it was.
            cardList.setItemChecked(i, cards.get(i).isSelect);
        }
    }

    private void submit() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cards.size(); i++) {
            if (cardList.isItemChecked(i)) {
                // Classes 4 and 9 checked give "4,9"; the first id gets no comma.
                ids.append(ids.length() == 0 ? "" : ",").append(cards.get(i).classId);
            }
        }
        // Nothing checked: a toast and no request.
        if (ids.length() == 0) {
            ToastUtil2.shortToast("请选择感兴趣的内容");
            return;
        }
        ApiFactory.create(MineApi.class).addTagsInfo(ids.toString())
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<String>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // A response without success leaves the user on this step.
                        if (response.getSuccess() && getActivity() instanceof GatherPersonInfoActivity) {
                            ((GatherPersonInfoActivity) getActivity()).next();
                        }
                    }
                });
    }
}
