/*
 * Shows the idiom quiz's extra reward tiers and lets the user claim a finished tier by watching a
 * rewarded video. The instance built with the Activity constructor works as a builder.
 * createDialog inflates the layout, wraps it in a second themed instance that is returned for
 * display, and starts the reward_list request that fills the RecyclerView through RewardAdapter.
 * Tapping a completed row copies its position, level, gold and task id into the builder's fields
 * and plays a video. If the ad granted its reward before closing, receiveReward posts level and
 * task_id and removes that row on success. setUnitStr must be called before createDialog for a
 * "BT" unit to change the title.
 */
package com.peldevo.scenemodule.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.constant.Constant;
import com.peldevo.scenemodule.adutil.ShowVideoUtil;
import com.peldevo.scenemodule.adutil.VideoAdListener;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.model.IdiomExtraRewardBean;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.Utils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class IdiomExtraRewardDialog extends BaseDialog {
    /**
     * The instance actually shown; createDialog assigns it and the exit button dismisses it, while
     * this builder instance keeps all other state.
     */
    public IdiomExtraRewardDialog dialog;
    public Activity activity;
    public RecyclerView mRewardRv;
    public RewardAdapter adapter;
    /**
     * Count of correct answers, inserted as given into the header text.
     */
    public String currectNum;
    public OnRefreshListener listener;
    public List<IdiomExtraRewardBean.ListBean> list;
    /**
     * Reward unit. Only "BT" changes the title, and the value is appended to the claim toast when
     * the claim succeeds.
     */
    public String unitStr="";
    public String taskid;
    /**
     * Set by the ad's reward callback and cleared before each ad; the claim runs on close only
     * when it is true.
     */
    public boolean rewardState=false;
    /**
     * Snapshot of the last tapped completed row, read later by receiveReward from the ad callback;
     * a newer tap overwrites it.
     */
    public int level;
    public float gold;
    public int task_id;
    public int index;

    /**
     * Builder constructor: keeps the Activity used for system services, inflation and requests,
     * and the count shown in the header.
     */
    public IdiomExtraRewardDialog(Activity activity, String currectNum) {
        super(activity);
        this.activity = activity;
        this.currectNum = currectNum;
    }

    /**
     * Used by createDialog to make the displayed, themed instance; activity and the other fields
     * stay unset on that instance.
     */
    public IdiomExtraRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void getExtraRewardList() {

        // Posts to bu/reward_list. Only a non-null body with a non-empty list installs a new
        // RewardAdapter, so an empty response leaves the list blank.
        OkNetUtils.getBasePostRequest(activity, Constant.BASE_URL + "bu/reward_list").execute(new NormalTypeCallback<IdiomExtraRewardBean>(IdiomExtraRewardBean.class) {
            @Override
            public void onSuccess(Response<IdiomExtraRewardBean> response) {
                IdiomExtraRewardBean body = response.body();
                if (body != null) {
                    List<IdiomExtraRewardBean.ListBean> list = body.getList();
                    if (list != null && list.size() > 0) {
                        adapter = new RewardAdapter(list);
                        mRewardRv.setAdapter(adapter);
                    }
                }
            }
        });
    }

    /**
     * Call once on the builder; the returned instance is the one to show.
     */
    public IdiomExtraRewardDialog createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = this.getWindow();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is 6/7 of screen width and 9/10 of its height; a 1080x1920 screen gives
        // 925x1728 after integer division.
        params.width = width * 6 / 7;
        params.height = height * 9 / 10;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rechargeView = inflater.inflate(R.layout.dialog_idiom_extra_reward, null);
        RoundTextView exitRtv = rechargeView.findViewById(R.id.exit_rtv);
        TextView quesNumTv = rechargeView.findViewById(R.id.ques_num_tv);
        mRewardRv = rechargeView.findViewById(R.id.reward_rv);
        quesNumTv.setText(String.format("当前累计答对题目数：%s题", currectNum));
        mRewardRv.setLayoutManager(new LinearLayoutManager(activity));
        exitRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button acts only when Utils.isTimeEnabled() returns true; it then calls
                // doRefresh on the listener, if one is set, before dismissing.
                if (Utils.isTimeEnabled()) {
                    if (listener != null) {
                        listener.doRefresh();
                    }
                    dialog.dismiss();
                }
            }
        });
        TextView viewById = rechargeView.findViewById(R.id.dialog_idom_titletv);
        // Only the exact unit "BT" replaces the title; any other unit keeps the layout's title.
        if ("BT".equals(unitStr)) {
            viewById.setText("额外BT奖励");
        }
        // A separate themed instance carries the view, while click handlers still write fields of
        // this builder.
        dialog = new IdiomExtraRewardDialog(activity, R.style.Dialog);
        dialog.addContentView(rechargeView, params);
        dialog.getWindow().setGravity(Gravity.TOP);
        // Touches outside the window do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // Started after mRewardRv is assigned, because the success callback sets the adapter on
        // it.
        getExtraRewardList();
        return dialog;
    }

    /**
     * 刷新页面接口
     */
    public interface OnRefreshListener {
        void doRefresh();
    }

    /**
     * Read when the exit button is tapped, so it may be set before or after createDialog; it may
     * be left null.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * One row per reward tier. It holds the server's list itself, so receiveReward can remove a
     * claimed row from it.
     */
    public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

        public List<IdiomExtraRewardBean.ListBean> list;

        public RewardAdapter(List<IdiomExtraRewardBean.ListBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RewardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_idiom_reward_view, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RewardAdapter.ViewHolder holder, int position) {
            final int currentPos = position;
            IdiomExtraRewardBean.ListBean bean = list.get(position);
            // Status 1 means claimable: the row shows "已完成", a full bar and a red button. Any
            // other status shows the remaining answers and a grey button.
            if (bean.getStatus() == 1) {
                holder.itemNumTv.setText("已完成");
                holder.itemSpeedRtv.setMax(100);
                holder.itemSpeedRtv.setProgress(100);
                holder.itemReceiveRtv.getDelegate().setStrokeColor(ContextCompat.getColor(activity, R.color.red_FF0036));
                holder.itemReceiveRtv.setTextColor(ContextCompat.getColor(activity, R.color.red_FF0036));
            } else {
                holder.itemNumTv.setText(String.format("再答对%s题", bean.getLimit()));
                holder.itemSpeedRtv.setMax(bean.getMax_limit());
                // The bar shows answers already given: max_limit 10 and limit 3 fill 7 of 10.
                holder.itemSpeedRtv.setProgress(bean.getMax_limit() - bean.getLimit());
                holder.itemReceiveRtv.getDelegate().setStrokeColor(ContextCompat.getColor(activity, R.color.gray_cc));
                holder.itemReceiveRtv.setTextColor(ContextCompat.getColor(activity, R.color.gray_cc));
            }
            // The reward is truncated for display, so 12.9 shows as +12.
            holder.itemGoldTv.setText(String.format("+%s", (int)bean.getReward_gold()));
            holder.itemReceiveRtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows whose status is not 1 are ignored. The row's values go into
                    // shared fields because the claim runs later, from the ad callback.
                    if (bean.getStatus() == 1) {
                        // This is the position at bind time; after a removal, notifyDataSetChanged
                        // rebinds every row, so the captured positions are refreshed.
                        index=currentPos;
                        level = bean.getLevel();
                        gold = bean.getReward_gold();
                        task_id = bean.getTask_id();
                        showVideoAd(activity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the four views of item_idiom_reward_view; item_speed_pb is the progress bar.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView itemNumTv;
            public TextView itemGoldTv;
            public RoundTextView itemReceiveRtv;
            public ZzHorizontalProgressBar itemSpeedRtv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemNumTv = (TextView) itemView.findViewById(R.id.item_num_tv);
                this.itemGoldTv = (TextView) itemView.findViewById(R.id.item_gold_tv);
                this.itemReceiveRtv = (RoundTextView) itemView.findViewById(R.id.item_receive_rtv);
                this.itemSpeedRtv = (ZzHorizontalProgressBar) itemView.findViewById(R.id.item_speed_pb);
            }
        }

        /**
         * Returns the adapter's own list, so removing an entry changes what it shows once it is
         * notified.
         */
        public List<IdiomExtraRewardBean.ListBean> getList() {
            return list;
        }
    }
    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }
    /**
     * 显示广告
     **/
    public void showVideoAd(Context context) {
        // The cast throws for a context that is not an Activity; the exception is caught and
        // printed, and no ad plays.
        try {
            showTTVideo((Activity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示tt视频广告
     */
    private void showTTVideo(Activity context) {
        // Cleared first so a reward granted by an earlier ad cannot trigger a claim for this one.
        rewardState=false;
        ShowVideoUtil videoUtil = new ShowVideoUtil(context);
        // Both load outcomes call hindDialog from BaseDialog. The reward callback must fire before
        // the close callback for the claim to run.
        videoUtil.setVideoAdListener(new VideoAdListener() {
            @Override
            public void loadSuccess() {
                //视频广告加载完成
                hindDialog();
            }

            @Override
            public void loadFail() {
                hindDialog();
            }

            @Override
            public void videoComplete() {     //视频广告播放完成
                videoCompleteCallBack();
            }

            @Override
            public void videoReward() {    //获得视频奖励
                rewardState=true;
            }

            @Override
            public void videoClose() {   //视频广告关闭
                LogUtil.e("ttvideoClose");
                videoCloseCallback();
            }

            @Override
            public void onAdShow() {
            }
        });
        videoUtil.showVideoAd();
    }

    /**
     * 视频播放完成回调
     */
    public void videoCompleteCallBack() {

    }

    /**
     * 视频广告关闭的回调
     */
    public void videoCloseCallback() {
        try {
            // The claim runs only if videoReward fired during this ad; if the user closes early,
            // the row stays in place.
            if (rewardState) {
                receiveReward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void receiveReward() {
        LogUtil.e("receiveReward=======");
        // Sends the level and task_id saved from the tapped row to bu/get_reward.
        PostRequest<NormalCallBack> request = OkNetUtils.getBasePostRequest(activity, Constant.BASE_URL + "bu/get_reward");
        request.params("level", level, new boolean[0]).params("task_id", task_id, new boolean[0])
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        NormalCallBack body = response.body();
                        // On status 1 the row at index is removed and the list redrawn, and an
                        // out-of-range index is caught. The toast joins the truncated gold and
                        // unitStr, so 50.0 and "BT" give "50BT已到账". Any other status shows the
                        // server's message.
                        if (body.getStatus()==1){
                            try {
                                adapter.getList().remove(index);
                                adapter.notifyDataSetChanged();
                                ToastCoinNum.showImageToas(activity, (int)gold+unitStr + "已到账");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(activity, ""+body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
