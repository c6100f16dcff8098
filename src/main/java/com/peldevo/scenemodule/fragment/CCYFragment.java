/*
 * Runs an idiom fill-in game screen. On creation it inflates a 24-cell word grid and an answer
 * grid, loads a banner ad, and fetches the current puzzle and reward progress from the server.
 * Tapping an answer submits it and writes the chosen word into the blank cell at once. The
 * server's reply then either loads the next puzzle and shows a reward dialog, or marks the blank
 * again. Shared fields carry state between the callbacks: idiom_id names the puzzle, nullIndex the
 * blank cell, currectNum the correct total and limit the answers still needed for the extra
 * reward.
 */
package com.peldevo.scenemodule.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowBannerUtil;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.IdiomGameBean;
import com.peldevo.scenemodule.model.IdiomWordsBean;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Px2dpUtil;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.GridDividerItemDecoration;
import com.peldevo.scenemodule.weight.IdiomExtraRewardDialog;
import com.peldevo.scenemodule.weight.IdiomRewardDialog;
import com.peldevo.scenemodule.weight.IdiomTipsDialog;
import com.peldevo.scenemodule.weight.RoundTextView;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class CCYFragment extends BaseFragment{

    /**
     * Hides BaseFragment's TAG; getTAG is overridden below so that it returns this constant.
     */
    public final String TAG = CCYFragment.class.getSimpleName();

    public Activity mContext;
    public RecyclerView mWordRv, mAnswerRv;
    public ImageView mTipsIv, mBackIv;
    public RoundTextView mRewardRtv,mCreativeButton;
    public TextView mCurrentNumTv, mTodayNumTv;
    public WordsAdapter adapter;
    public AnswerAdapter answerAdapter;

    public List<IdiomWordsBean> list = new ArrayList<>();
    /**
     * Grid position of the blank cell. WordsAdapter records it when it binds a cell whose word is
     * "x", and answer taps write into this position.
     */
    public int nullIndex;
    public String activeRule;
    /**
     * idiom_id tells the server which puzzle the next submission answers, and each successful
     * response replaces it. limit counts the correct answers still needed before the extra reward
     * can be claimed.
     */
    public int idiom_id,limit;

    // 悬浮激励广告
    public IdiomGameBean.XcxBean xcxBean;
    public IdiomRewardDialog rewardDialog, adDialog;
    public List<IdiomExtraRewardBean.ListBean> extraList;

    // 累计答对
    public int currectNum;
    public String unitStr = "";
    public boolean isTown;

    public RelativeLayout layout_idiom_game;
    public FrameLayout mBannerContainer;


    @Override
    public void initView(ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.activity_idiom_game, container);

        mContext = getActivity();

        mWordRv = getViewById(R.id.word_rv);
        mAnswerRv = getViewById(R.id.answer_rv);
        mTipsIv = getViewById(R.id.tips_iv);
        mRewardRtv = getViewById(R.id.reward_rtv);
        mCurrentNumTv = getViewById(R.id.current_num_tv);
        mTodayNumTv = getViewById(R.id.today_num_tv);
        mBackIv = getViewById(R.id.back_iv);
        mBannerContainer=getViewById(R.id.banner_container);

        // 设置适配器
        mWordRv.setLayoutManager(new GridLayoutManager(mContext, 6));
        // The word grid uses six columns, so its 24 cells form four rows; answer choices are laid
        // out four per row.
        mAnswerRv.setLayoutManager(new GridLayoutManager(mContext, 4));

        // 禁用滚动
        mWordRv.setNestedScrollingEnabled(false);
        mAnswerRv.setNestedScrollingEnabled(false);

        // Spacing is converted from dp to pixels: 5 dp between word cells and 10 dp between answer
        // cells.
        mWordRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 5), 7));
        mAnswerRv.addItemDecoration(new GridDividerItemDecoration(Utils.dip2px(mContext, 10), 7));

        layout_idiom_game = getViewById(R.id.layout_idiom_game);

        loadBannerAd(mContentView);
        mBackIv.setVisibility(View.GONE);
        }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Shows the rules text from the last idiom response. Until that response arrives,
        // activeRule is still null.
        if(view.getId()==R.id.tips_iv){
            IdiomTipsDialog dialog = new IdiomTipsDialog(mContext, activeRule);
            dialog.createDialog().show();
        }

        if(view.getId()==R.id.reward_rtv){
            // Passes the running correct count as text. The dialog's refresh callback reloads the
            // reward list so the button label matches the new progress.
            IdiomExtraRewardDialog dialog = new IdiomExtraRewardDialog(mContext, String.valueOf(currectNum));
            dialog.setUnitStr(unitStr);
            dialog.setOnRefreshListener(new IdiomExtraRewardDialog.OnRefreshListener() {
                @Override
                public void doRefresh() {
                    getExtraRewardList();
                }
            });
            dialog.createDialog().show();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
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

    // 广告
    private void loadBannerAd(View contentView) {
        try {
            // The banner width is the screen width in dp minus 40. Any failure while building or
            // loading the ad is caught, so it cannot interrupt view setup.
            int bannerWidth = (int) Px2dpUtil.getScreenWidthDp(getActivity()) - 40;
            ShowBannerUtil showBannerUtil = new ShowBannerUtil(getActivity(), mBannerContainer, bannerWidth, 0);
            showBannerUtil.loadBannerPar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取答题数据
     */

    private void getIdiomData() {
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "bu/idiom").execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
            @Override
            public void onSuccess(Response<IdiomGameBean> response) {
                IdiomGameBean body = response.body();
                // Fields are applied only when status is 1. Any other status shows the server
                // message as a toast, and a null body or a network error leaves the screen
                // unchanged.
                if (body != null) {
                    if (body.getStatus() == 1) {
                        List<IdiomGameBean.WordsBean> wordList = body.getWords();
                        if (wordList != null && wordList.size() > 0) {
                            initIdiom(wordList);
                        }

                        List<String> answerList = body.getAnswer_list();
                        if (answerList != null && answerList.size() > 0) {
                            // The answer adapter is created only here, so submitAnswer's
                            // answerAdapter.setList relies on this first load having returned a
                            // non-empty answer list.
                            answerAdapter = new AnswerAdapter(answerList);
                            mAnswerRv.setAdapter(answerAdapter);
                        }
                        xcxBean = body.getXcx();

                        currectNum = body.getCorrect_sum();
                        mCurrentNumTv.setText(String.format("累计答对：%s题", currectNum));
                        mTodayNumTv.setText(String.format("今日剩余答题次数：%s次", body.getToday_hits()));
                        activeRule = body.getActive_rule();
                        idiom_id = body.getIdiom_id();
                        unitStr = body.getUnit();
                        if (TextUtils.equals("BT", unitStr)) {
                            layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg);
                        } else {
                            layout_idiom_game.setBackgroundResource(R.drawable.idiom_bg);

                        }
                    } else {
                        Toast.makeText(getActivity(),""+body.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<IdiomGameBean> response) {
                super.onError(response);
            }
        });
    }

    private void initIdiom(List<IdiomGameBean.WordsBean> wordList) {
        // Rebuilds the grid from scratch: 24 empty cells, then each word placed by its 1-based
        // index. For example, index 1 fills cell 0 and index 24 fills cell 23. Index 0, index 25
        // or a null entry is skipped, and unfilled cells stay empty, which the adapter draws as
        // invisible.
        list.clear();
        for (int i = 0; i < 24; i++) {
            IdiomWordsBean bean = new IdiomWordsBean();
            list.add(bean);
        }
        for (int i = 0; i < wordList.size(); i++) {
            IdiomGameBean.WordsBean bean = wordList.get(i);
            if (bean == null) {
                continue;
            }
            int index = bean.getIndex() - 1;
            if (index < 0 || index >= list.size()) {
                continue;
            }
            IdiomWordsBean wordsBean = list.get(index);
            wordsBean.setWord(bean.getWord());
        }
        // Later calls hand back the same list object, so setList here only triggers a redraw.
        if (adapter == null) {
            adapter = new WordsAdapter(list);
            mWordRv.setAdapter(adapter);
        } else
            adapter.setList(list);
    }

    /**
     * 提交答题
     */
    private void submitAnswer(String word) {
        PostRequest<IdiomGameBean> request = OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "bu/submit_idiom");
        // idiom_id comes from the last response, so the answer is graded against the puzzle
        // currently shown.
        request.params("idiom_id", idiom_id);
        request.params("answer", word);
        request.execute(new NormalTypeCallback<IdiomGameBean>(IdiomGameBean.class) {
            @Override
            public void onSuccess(Response<IdiomGameBean> response) {
                IdiomGameBean body = response.body();
                if(body != null){
                    if(body.getStatus() ==1){
                        idiom_id=body.getIdiom_id();
                        mTodayNumTv.setText(String.format("今日剩余答题次数：%s次", body.getToday_hits()));
                        List<IdiomGameBean.WordsBean> wordList = body.getWords();
                        if(wordList != null && wordList.size()>0){
                            initIdiom(wordList);
                        }

                        List<String> answerList = body.getAnswer_list();
                        if(answerList !=null && answerList.size()>0){
                            // Copies the new choices into the adapter's existing list rather than
                            // replacing it.
                            answerAdapter.setList(answerList);
                        }
                        xcxBean = body.getXcx();

                        // 悬浮激励广告
                        try {
                            // Any earlier reward dialog still on screen is closed first, so
                            // rewardDialog refers to the newest one.
                            if(rewardDialog != null && rewardDialog.isShowing())
                                rewardDialog.dismiss();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // A reward dialog built from the response is shown after each successful
                        // submission, whether or not the answer was correct.
                        rewardDialog = new IdiomRewardDialog(mContext, body);
                        rewardDialog.setOnShareListener(new IdiomRewardDialog.OnShareListener() {
                            @Override
                            public void doShare() {
                            }
                        });
                        adDialog = rewardDialog.createDialog();
                        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        adDialog.show();

                        // Only a correct answer advances the counters. For example, with limit 3
                        // one correct answer makes it 2, and the button says two more are needed;
                        // at 0 or below the button switches to the claim label.
                        if(body.getIs_correct() == 1){
                            currectNum += 1;
                            mCurrentNumTv.setText(String.format("累计答对：%s题", currectNum));

                            limit--;
                            if(limit <= 0){
                                mRewardRtv.setText("领取奖励");
                            } else {
                                mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                            }
                        }


                    } else {
                        // Rejected submission: the cell at nullIndex, which the tap had filled
                        // with the chosen word, is set back to "x". It then shows blank again and
                        // stays the target for the next tap.
                        IdiomGameBean.GameBean data = body.getData();
                        Toast.makeText(getActivity(),""+body.getMsg(),Toast.LENGTH_SHORT).show();
                        if (adapter != null && nullIndex < adapter.getList().size()) {
                            adapter.getList().get(nullIndex).setWord("x");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // The banner reloads after every response that reaches onSuccess, including one
                // with a null body.
                loadBannerAd(mContentView);

            }

        });
    }

    // 获取悬浮激励提示
    private void getExtraRewardList() {
        OkNetUtils.getBasePostRequest(mContext, Constant.BASE_URL + "bu/reward_list").execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {

            @Override
            public void onSuccess(Response<IdiomExtraRewardBean> response) {
                IdiomExtraRewardBean bean = response.body();
                if(bean != null){
                    // Only the first entry drives the button. Status 1 means the reward is ready
                    // to claim; otherwise its limit becomes the number of correct answers still
                    // needed.
                    extraList = bean.getList();
                    if(extraList != null && extraList.size() > 0){
                        IdiomExtraRewardBean.ListBean listBean = extraList.get(0);
                        if(listBean.getStatus() == 1){
                            mRewardRtv.setText("领取奖励");
                        } else {
                            limit = listBean.getLimit();
                            mRewardRtv.setText(Html.fromHtml(String.format("再答对<font color='#FF0036'>%s</font>题领取奖励", limit)));
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the given url in the arguments under the key "url".
     */
    public static CCYFragment newInstance(String url) {
        CCYFragment CCYFragment = new CCYFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        CCYFragment.setArguments(args);
        return CCYFragment;
    }


    @Override
    public String getTAG() {
        return TAG;
    }

    /**
     * Draws the word grid from the same list object as the fragment's list field. An empty word
     * hides its cell but keeps its place in the grid, and the word "x" marks the blank to be
     * filled.
     */
    public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {

        public List<IdiomWordsBean> list;

        public WordsAdapter(List<IdiomWordsBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List<IdiomWordsBean> getList() {
            return list;
        }

        public void setList(List<IdiomWordsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final IdiomWordsBean bean = list.get(position);

            if (TextUtils.isEmpty(bean.getWord())) {
                holder.itemWordsRtv.setVisibility(View.INVISIBLE);
            } else {
                holder.itemWordsRtv.setVisibility(View.VISIBLE);
                if (TextUtils.equals("x", bean.getWord())) {
                    // Binding is how nullIndex is found, so it holds the last bound "x" cell. The
                    // blank must have been bound before an answer tap uses it.
                    nullIndex = position;
                    holder.itemWordsRtv.setText("");
                } else {
                    holder.itemWordsRtv.setText(bean.getWord());
                }

            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_word_view, viewGroup, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RoundTextView itemWordsRtv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemWordsRtv = itemView.findViewById(R.id.item_words_rtv);
            }
        }
    }

    /**
     * Lists the answer choices. Each tap submits its word and shows it in the blank cell before
     * the server replies.
     */
    public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

        public List<String> list;

        public AnswerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Clears and refills the list received in the constructor, so that list object is changed
         * in place.
         */
        public void setList(List<String> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final String word = list.get(position);
            holder.itemAnswerTv.setText(word);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is asynchronous, so the grid updates right away. The reply later
                    // either loads the next puzzle or resets the cell to "x".
                    submitAnswer(word);
                    IdiomWordsBean bean = adapter.getList().get(nullIndex);
                    bean.setWord(word);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_idiom_answer_view, viewGroup, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView itemAnswerTv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                itemAnswerTv = itemView.findViewById(R.id.item_answer_tv);
            }
        }
    }
}
