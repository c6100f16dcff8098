/*
 * Runs an idiom fill-in-the-blank game screen against three server endpoints: one for the current
 * puzzle, one for answer submission and one for extra-reward progress. The puzzle's words are
 * placed into a fixed 24-cell, six-column grid, and the candidate answers go into a four-column
 * grid. Tapping a candidate submits it and writes it into the blank cell. The response then either
 * loads the next puzzle and opens a reward dialog, or puts the blank back. Fields such as
 * idiom_id, nullIndex, limit, currectNum and isSubmiting are shared state, read and written by the
 * network callbacks, the adapters and the click handlers.
 */
package com.peldevo.scenemodule.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.IdiomWordsBean;
import com.peldevo.scenemodule.util.LogUtilDL;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.PreferencesUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.GridDividerItemDecoration;
import com.peldevo.scenemodule.weight.IdiomExtraRewardDialog;
import com.peldevo.scenemodule.weight.IdiomRewardDialog;
import com.peldevo.scenemodule.weight.IdiomTipsDialog;
import com.peldevo.scenemodule.weight.RoundTextView;
import com.peldevo.scenemodule.weight.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 成语接龙游戏
 */
public class IdiomGameActivity extends BaseActivity {
    public RecyclerView mWordRv;
    public RecyclerView mAnswerRv;
    public ImageView mTipsIv;
    public RoundTextView mRewardRtv, mCreativeButton;
    public TextView mCurrentNumTv;
    public TextView mTodayNumTv;
    public ImageView mBackIv;
    public List<IdiomWordsBean> list = new ArrayList<>();
    public WordsAdapter adapter;
    public AnswerAdapter answerAdapter;
    public IdiomGameBean.XcxBean xcxBean;
    /**
     * Grid position of the cell holding the "x" blank, recorded while WordsAdapter binds. An
     * answer tap writes into this cell, and a rejected submission restores "x" there; it starts at
     * 0 and is only reassigned when an "x" cell is bound.
     */
    public int nullIndex;
    public String activeRule;
    /**
     * Sent with every submission and replaced by the id in each accepted submission response, so
     * the next answer targets the new puzzle.
     */
    public int idiom_id;//成语id
    public IdiomRewardDialog adDialog;
    public boolean isTown = false;
    /**
     * Counts puzzle loads that reported zero remaining attempts; the "used up" toast in
     * getIdiomData shows only while this is below 3.
     */
    public int failIndex = 0;
    public String unitStr = "";
    public List<IdiomExtraRewardBean.ListBean> extraList;

    /**
     * Running total of correct answers, seeded from the server's correct_sum and then incremented
     * locally on each correct submission without refetching.
     */
    public int currectNum;
    /**
     * Correct answers still needed before the extra reward. It is set only when the first reward
     * entry is not claimable, and decremented locally per correct answer; when status is 1 it
     * keeps its previous value.
     */
    public int limit;
    /**
     * Stays -1 until the first puzzle response arrives, then holds the server's remaining attempt
     * count for today.
     */
    public int today_hits = -1;


    /**
     * Fetches extra-reward progress; only the first list entry drives the reward button. Status 1
     * shows the claim text; any other status stores the entry's limit and shows it highlighted in
     * red via Html.fromHtml. A null body or an empty list leaves the button text unchanged.
     */
    private void getExtraRewardList() {
        String url = Constant.BASE_URL + "bu/reward_list";
        OkNetUtils.getBasePostRequest(mContext, url).execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {
            @Override
            public void onSuccess(Response<IdiomExtraRewardBean> response) {
                IdiomExtraRewardBean body = response.body();
                if (body != null) {
                    extraList = body.getList();
                    if (extraList != null && extraList.size() > 0) {
                        IdiomExtraRewardBean.ListBean listBean = extraList.get(0);
                        int status = listBean.getStatus();
                        if (status == 1) {
                            //可以领取
                            mRewardRtv.setText("领取奖励");
                        } else {
                            //不可以领取
                            limit = listBean.getLimit();
                            mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                        }
                    }

                }
            }
        });
    }

    /**
     * Guards submitAnswer so only one submission request is in flight; both onError and onSuccess
     * clear it.
     */
    public boolean isSubmiting = false;
    public FrameLayout mBannerContainer;

    /**
     * Loads the current puzzle. On status 1 it fills both grids, counters, rule text, idiom id,
     * unit and background; any other status toasts the server message, and a null body does
     * nothing.
     */
    private void getIdiomData() {
        LogUtilDL.e("getIdiomData  uid==" + PreferencesUtils.getIntSp(mContext, "user_uid_qbb"));
        String url = Constant.BASE_URL + "bu/idiom";
        OkNetUtils.getBasePostRequest(mContext, url).execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
            @Override
            public void onError(Response<IdiomGameBean> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<IdiomGameBean> response) {
                IdiomGameBean body = response.body();
                if (body != null) {
                    if (body.getStatus() == 1) {
                        List<IdiomGameBean.WordsBean> words = body.getWords();
                        if (words != null && words.size() > 0) {
                            initIdiom(words);
                        }

                        List<String> answer_list = body.getAnswer_list();
                        if (answer_list != null && answer_list.size() > 0) {
                            // A fresh AnswerAdapter is built on each load; submitAnswer later
                            // refreshes candidates by calling setList on this instance rather than
                            // creating a new one.
                            answerAdapter = new AnswerAdapter(answer_list);
                            mAnswerRv.setAdapter(answerAdapter);
                        }
                        xcxBean = body.getXcx();
                        currectNum = body.getCorrect_sum();
                        mCurrentNumTv.setText(String.format("累计答对：%s题", currectNum));
                        mTodayNumTv.setText(String.format("今日剩余答题次数：%s次", body.getToday_hits()));
                        activeRule = body.getActive_rule();
                        idiom_id = body.getIdiom_id();
                        unitStr = body.getUnit();
                        // The unit string "BT" selects the alternate background, and every other
                        // value, including null, selects the default one. The same string is later
                        // passed to the extra-reward dialog.
                        if ("BT".equals(unitStr)) {
                            layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg_bt);
                        } else {
                            layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg);
                        }

                        today_hits = body.getToday_hits();
                        if (today_hits == 0) {
                            // Example: the first three loads with zero attempts left each show the
                            // toast, and the fourth is silent, yet failIndex keeps counting
                            // upward.
                            if (failIndex < 3) {
                                ToastUtils.show(IdiomGameActivity.this, "今日次数已用完");
                            }
                            failIndex++;
                        }
                    } else {
                        ToastShort("" + body.getMsg());
                    }
                }
            }
        });
    }

    public ViewGroup container;
    public ViewGroup adContainer;
    public TextView tv_title;
    public ImageView image;
    public RelativeLayout layout_idiom_game;

    /**
     * Rebuilds the 24-cell grid from scratch, then places each server word by its 1-based index,
     * so index 1 lands in cell 0 and index 7 in cell 6, the first cell of the second row. Cells
     * that get no word stay empty and render invisible. An index outside 1..24 makes get throw.
     * The adapter holds this same list object, so setList here reassigns it to itself and simply
     * triggers a redraw.
     */
    private void initIdiom(List<IdiomGameBean.WordsBean> list) {
        this.list.clear();
        for (int i = 0; i < 24; i++) {
            IdiomWordsBean wordsBean = new IdiomWordsBean();
            this.list.add(wordsBean);
        }
        for (int i = 0; i < list.size(); i++) {
            IdiomGameBean.WordsBean wordsBean = list.get(i);
            IdiomWordsBean word = this.list.get(wordsBean.getIndex() - 1);
            word.setWord(wordsBean.getWord());
        }
        if (adapter == null) {
            adapter = new WordsAdapter(this.list);
            mWordRv.setAdapter(adapter);
        } else {
            adapter.setList(this.list);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_idiom_game;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setStatusBarFullTransparent();
        getIntent();
        failIndex = 0;
        mWordRv = getViewById(R.id.word_rv);
        mAnswerRv = getViewById(R.id.answer_rv);
        mTipsIv = getViewById(R.id.tips_iv);
        mRewardRtv = getViewById(R.id.reward_rtv);
        mCurrentNumTv = getViewById(R.id.current_num_tv);
        mTodayNumTv = getViewById(R.id.today_num_tv);
        mBackIv = getViewById(R.id.back_iv);
        mBannerContainer = getViewById(R.id.banner_container);
        mWordRv.setLayoutManager(new GridLayoutManager(mContext, 6));
        mAnswerRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mWordRv.setNestedScrollingEnabled(false);
        mAnswerRv.setNestedScrollingEnabled(false);
        mWordRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 5), 7));
        mAnswerRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 10), 7));
        container = getViewById(R.id.container);
        adContainer = getViewById(R.id.ad_container);
        tv_title = getViewById(R.id.title);
        image = getViewById(R.id.image);
        layout_idiom_game = getViewById(R.id.layout_idiom_game);
        // The banner is loaded once here and again after every parsed submission response.
        loadBannerAd();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.tips_iv == v.getId()) {
            new IdiomTipsDialog(mContext, activeRule).createDialog().show();
        }
        if (R.id.reward_rtv == v.getId()) {
            try {
                IdiomExtraRewardDialog rewardDialog = new IdiomExtraRewardDialog(mContext, String.valueOf(currectNum));
                rewardDialog.setUnitStr(unitStr);
                rewardDialog.setOnRefreshListener(new IdiomExtraRewardDialog.OnRefreshListener() {
                    @Override
                    public void doRefresh() {
                        getExtraRewardList();
                    }
                });
                rewardDialog.createDialog().show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (R.id.back_iv == v.getId()) {
            onBackPressed();
        }
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        getIdiomData();
        getExtraRewardList();
    }

    @Override
    public void setListener() {
        mTipsIv.setOnClickListener(this);
        mRewardRtv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }


    @Override
    public void setData()
    {
        super.setData();
    }

    /**
     * Shows the puzzle grid from a list it shares by reference with the activity. Word changes
     * made by answer taps and by the rejected-submission branch mutate the same beans it renders.
     */
    public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {

        public List<IdiomWordsBean> list;

        public WordsAdapter(List<IdiomWordsBean> list) {
            this.list = list;
        }


        public List<IdiomWordsBean> getList() {
            return list;
        }

        public void setList(List<IdiomWordsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_word_view, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            IdiomWordsBean bean = list.get(position);
            if (TextUtils.isEmpty(bean.getWord())) {
                holder.itemWordsRtv.setVisibility(View.INVISIBLE);
            } else {
                holder.itemWordsRtv.setVisibility(View.VISIBLE);
                // "x" marks the blank the player has to fill
                if (TextUtils.equals("x", bean.getWord())) {
                    nullIndex = position;
                    holder.itemWordsRtv.setText("");
                } else {
                    holder.itemWordsRtv.setText(bean.getWord());
                }
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RoundTextView itemWordsRtv;

            public ViewHolder(View itemView) {
                super(itemView);
                itemWordsRtv = (RoundTextView) itemView.findViewById(R.id.item_words_rtv);
            }
        }
    }

    /**
     * Renders the candidate answers. Its constructor keeps the server's list object instead of the
     * empty initial one, so setList clears and refills that object in place.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

        public List<String> list = new ArrayList<>();

        public AnswerAdapter(List<String> list) {
            this.list = list;
        }

        public void setList(List<String> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_answer_view, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String word = list.get(position);
            holder.itemAnswerTv.setText(word);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtilMy.stringAvalable(word)) {
                            submitAnswer(word);
                        }
                        List<IdiomWordsBean> wordList = adapter.getList();
                        if (wordList != null && wordList.size()>0) {
                            if (nullIndex>=0 && nullIndex<wordList.size()) {
                                IdiomWordsBean bean = wordList.get(nullIndex);
                                bean.setWord(word);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView itemAnswerTv;

            public ViewHolder(View itemView) {
                super(itemView);
                itemAnswerTv = (TextView) itemView.findViewById(R.id.item_answer_tv);
            }
        }
    }

    /**
     * Posts the current idiom_id with the chosen answer. It returns immediately while another
     * submission is pending, and the response updates the attempts text, grids, counters and
     * reward button.
     */
    private void submitAnswer(String answer) {
        LogUtilDL.e("submitAnswer  uid==" + PreferencesUtils.getIntSp(mContext, "user_uid_qbb"));
        if (isSubmiting) {
            return;
        }
        isSubmiting = true;

        String url = Constant.BASE_URL + "bu/submit_idiom";
        // The casts restore the PostRequest type that each params call returns in its generic
        // form.
        PostRequest postRequest = (PostRequest) ((PostRequest) OkNetUtils.getBasePostRequest(mContext, url).params("idiom_id", idiom_id)).params("answer", answer);
        postRequest.execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
            @Override
            public void onError(Response<IdiomGameBean> response) {
                super.onError(response);
                isSubmiting = false;
            }

            @Override
            public void onSuccess(Response<IdiomGameBean> response) {
                isSubmiting = false;
                try {
                    IdiomGameBean body = response.body();
                    if (body != null) {
                        // Status 1 means the submission was processed whether or not it was right.
                        // The next puzzle and the reward dialog appear either way, and is_correct
                        // alone decides whether the counters move.
                        if (body.getStatus() == 1) {
                            idiom_id = body.getIdiom_id();
                            mTodayNumTv.setText(String.format("今日剩余答题次数：%s次", body.getToday_hits()));


                            List<IdiomGameBean.WordsBean> words = body.getWords();
                            if (words != null && words.size() > 0) {
                                initIdiom(words);
                            }
                            List<String> answer_list = body.getAnswer_list();
                            if (answer_list != null && answer_list.size() > 0) {
                                answerAdapter.setList(answer_list);
                            }
                            xcxBean = body.getXcx();
                            IdiomRewardDialog idiomRewardDialog = new IdiomRewardDialog(mContext, body);
                            idiomRewardDialog.setOnShareListener(new IdiomRewardDialog.OnShareListener() {
                                @Override
                                public void doShare() {
                                }
                            });
                            adDialog = idiomRewardDialog.createDialog();
                            adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                            adDialog.show();
                            int isCorrect = body.getIs_correct();
                            if (isCorrect == 1) {
                                currectNum++;
                                mCurrentNumTv.setText(String.format("累计答对：%s题", currectNum));
                                // The reward countdown is kept locally. For example, limit 2
                                // becomes 1 after a correct answer and shows "再答对1题"; the next
                                // correct answer makes it 0 and switches to the claim text. Values
                                // below zero also show the claim text.
                                limit--;
                                if (limit <= 0) {
                                    //可以领取
                                    mRewardRtv.setText("领取奖励");
                                } else {
                                    //不可以领取
                                    mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                                }
                            }

                            today_hits = body.getToday_hits();
                            if (today_hits == 0) {
                                ToastUtils.show(IdiomGameActivity.this, "今日次数已用完");
                            }
                        } else {
                            try {
                                String msg = body.getMsg();
                                ToastUtils.show(IdiomGameActivity.this, "" + msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            List<IdiomWordsBean> wordList = adapter.getList();
                            if (wordList != null && nullIndex >= 0 && nullIndex < wordList.size()) {
                                wordList.get(nullIndex).setWord("x");
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }
                    // Reached after any response that parses, including a null body, so the banner
                    // refreshes after every answered submission.
                    loadBannerAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Requests a banner sized to the screen width in dp minus 40, placed in the banner container;
     * any failure is printed and ignored, so the game keeps working without an ad.
     */
    private void loadBannerAd() {
        try {
            int adWidth = (int) Px2dpUtil.getScreenWidthDp(this) - 40;
            new ShowBannerUtil(this, mBannerContainer, adWidth, 0).loadBannerPar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
