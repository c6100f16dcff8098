/*
 * Drives a RecyclerView that shows one screenshot task: a header with reward, remaining quantity
 * and coupon hints, one row per task step, and a footer that opens customer service chat. The
 * constructor builds the adapter with its header, footer and content callbacks, then fills it from
 * the task detail, and setTaskDetail swaps in a new one later. Step edits from the adapter (typed
 * text, a replaced or deleted picture) are written straight into the shared taskDetail steps. A
 * debounced runnable on the handler then posts the finished and required step counts on the event
 * bus. The owning screen uses checkFirstIncomplete to find and scroll to the first unfinished
 * step, and the two JSON getters to turn the steps into request payloads.
 */
package com.obdatix.customer.task.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.BaseRecyclerAdapter;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.ScreenshotTaskStepAdapter;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskEditCondition;
import com.obdatix.customer.task.entity.TaskStepEntity;
import com.obdatix.customer.task.entity.TaskStepImageBean;
import com.obdatix.customer.task.entity.TaskSubmitCondition;

import app.util.PriceUtils;
import app.util.ListUtils;
import app.util.IntParser;
import app.util.StringUtil2;
import app.util.PictureUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.CommonUtil;
import app.util.MeiqiaHelper;
import app.util.ScreenUtil2;
import sign.task.tag.IntArrayTagEntity;
import e.g0.g.json.GsonUtil;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBusHolder;
import app.lib.image.ImageLoaderHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>Description</b>: 截图任务详情和步骤容器<br>
 */

public class ScreenshotTaskDetailContainer {
    public Context context;
    public RecyclerView recyclerView;
    /**
     * Shared task model; the list handed to the adapter holds these same step objects, and the
     * progress, validation and JSON methods all read the step values that the callbacks write
     * here.
     */
    public TaskDetailSecBean taskDetail;
    public LinearLayoutManager layoutManager;
    public ScreenshotTaskStepAdapter stepAdapter;

    public TrackPositionIdEntity trackEntity;

    /**
     * Created with the current thread's Looper, and used by delayRefresh to debounce
     * progressRunnable.
     */
    public Handler handler = new Handler();

    /**
     * init wires the adapter before pushing the first data, so the header, footer and click
     * callbacks exist before any row is bound.
     */
    public ScreenshotTaskDetailContainer(Context context, RecyclerView recyclerView, TaskDetailSecBean taskDetailSec, TrackPositionIdEntity trackEntity) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.taskDetail = taskDetailSec;
        this.trackEntity = trackEntity;
        init();
    }

    /**
     * Order matters: refreshData returns early when stepAdapter is null, so setupAdapter has to
     * run before bindTaskDetail.
     */
    private void init() {
        setupAdapter();
        bindTaskDetail();
    }

    private void bindTaskDetail() {
        refreshData(taskDetail);
    }

    private void setupAdapter() {
        // Layout
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Adapter
        if (stepAdapter == null) {
            stepAdapter = new ScreenshotTaskStepAdapter(context);
        }
        recyclerView.setAdapter(stepAdapter);

        // Header View
        stepAdapter.setHeader(new BaseRecyclerAdapter.HeaderCallback() {
            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return new TaskHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_header_layout, parent,false));
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
                // The instanceof guard keeps a holder of another view type from being cast and
                // bound as a header.
                if (holder instanceof TaskHeaderViewHolder) {
                    ((TaskHeaderViewHolder) holder).bindView();
                }
            }
        });

        stepAdapter.setFooter(new BaseRecyclerAdapter.FooterCallback() {
            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.m_task_screenshot_detail_footer_layout, parent,false));
            }

            @Override
            public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
                if (holder instanceof FooterViewHolder) {
                    ((FooterViewHolder) holder).bindView();
                }
            }
        });

        stepAdapter.setReachEnd(false);

        stepAdapter.setContentClickListener(new ScreenshotTaskStepAdapter.ContentClickListener() {
            @Override
            public void onSavePictureClick(String picUrl) {
                // The millisecond timestamp in the file name keeps saves made at different moments
                // from overwriting one another.
                PictureUtils.saveTaskPicture(Uri.parse(picUrl),"qts_save_"+System.currentTimeMillis()+".jpg",context);
            }

            @Override
            public void onSavePictureAndScanClick(String picUrl) {
                PictureUtils.savePictureAndScan(Uri.parse(picUrl),"qts_save_"+System.currentTimeMillis()+".jpg",context);
            }

            @Override
            public void onScreenshotDeleteClick(int stepNumber) {
                // Deleting is done by storing an empty PhotoBean's getImageMax value as the step
                // image; the adapter's step number is 1-based, so step 3 clears index 2.
                replaceStepImage(new PhotoBean(),stepNumber - 1);
            }

            @Override
            public void onCodeCopyClick(String codeStr) {
                // A null or blank code copies nothing and shows no toast.
                if(StringUtil2.isNotNull(codeStr)) {
                    CommonUtil.clipboardCopyText(context, codeStr);
                    ToastUtil2.showShortStr("复制成功");
                }
            }

            @Override
            public void onPicturePreview(int stepNumber, int pictureIndex,List<String> pictureList,String stepDetail) {
                // stepNumber出来的number 为从1开始的，因此直接传递的到协议值为number-1
                openStepImages(stepNumber - 1, pictureIndex, pictureList,stepDetail);
            }

            @Override
            public void onLinkClick(String urlStr) {
                if(StringUtil2.isNotNull(urlStr)){
                    if(!urlStr.startsWith("http") && !urlStr.startsWith("https")){
                        ToastUtil2.showShortStr(context.getString(R.string.extras_error));
                    } else {
                        // Opens the common web page route with the link passed as "prdUrl".
                        NavigationBuilderImpl.newInstance("/common/baseweb")
                                .withString("prdUrl",urlStr).navigation(context);
                    }
                } else {
                    ToastUtil2.showShortStr(context.getString(R.string.extras_error));
                }
            }

            // Unlike the delete and preview callbacks, stepNumber and contentNumber are used here
            // as 0-based indexes without adjustment; an index past the end of either list changes
            // nothing.
            @Override
            public void onTextProofWriteListener(String text, int stepNumber,int contentNumber) {
                if(taskDetail != null && !ListUtils.isEmpty(taskDetail.taskStep)) {
                    for (int i = 0; i < taskDetail.taskStep.size(); i++) {
                        if (i == stepNumber) {
                            TaskStepEntity taskStepEntity = taskDetail.taskStep.get(i);
                            // A null step or a step without content ends the search with no change
                            // and no progress refresh.
                            if(taskStepEntity == null || ListUtils.isEmpty(taskStepEntity.content)){
                                return;
                            }
                            for (int j = 0; j < taskDetail.taskStep.get(i).content.size(); j++) {
                                if (j == contentNumber) {
                                    TaskStepEntity.ContentVO contentVO = taskDetail.taskStep.get(i).content.get(j);
                                    if(contentVO != null) {
                                        taskDetail.taskStep.get(i).content.get(j).value = text;
                                        // Each keystroke cancels the pending post and restarts the
                                        // 1000 ms wait, so one progress event goes out only after
                                        // typing pauses for a second.
                                        delayRefresh(1000);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData(TaskDetailSecBean detail) {
        // A null detail or an empty step list leaves the adapter showing its previous rows.
        if (stepAdapter!= null && detail!= null && ListUtils.isNotEmpty(detail.taskStep)) {
            // 刷新step步骤的接口
            stepAdapter.setData(processSteps(detail.taskStep),detail.applyStatus);
        }
    }

    /**
     * 刷新某一次的截图数据
     */
    private void refreshDataAfterImage(TaskDetailSecBean detail, int stepNumber) {
        if (stepAdapter!= null && detail!= null && ListUtils.isNotEmpty(detail.taskStep)) {
            // 刷新step步骤的接口
            stepAdapter.setData(processSteps(detail.taskStep),detail.applyStatus,stepNumber + 1);
            // A zero delay still goes through the handler, so the progress event fires after this
            // call returns and replaces any pending text-edit refresh.
            delayRefresh(0);
        }
    }

    /**
     * 延时刷新进度回调
     */
    private void delayRefresh(long duration) {
        if(handler != null) {
            // Removing before posting keeps at most one progress post from delayRefresh pending,
            // and the counts are computed when it runs, so they include every edit made before
            // then.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, duration);
        }
    }

    /**
     * Skipped when no tracking entity was given; the task base id falls back to 0 when there is no
     * task detail.
     */
    private void statisticTaskEvent(TrackPositionIdEntity trackEntity, long positionId){
        if(trackEntity != null) {
            TrackEventUtil.statisticTaskEventActionC(trackEntity, positionId, taskDetail == null ? 0 : taskDetail.taskBaseId);
        }
    }

    /**
     * 获取对应的数据列表：设置步骤序号，文字步骤取第一条内容作为临时内容
     */
    private List<TaskStepEntity> processSteps(List<TaskStepEntity> steps) {
        // Numbers each step by its position in the original list, counting null slots: for [A,
        // null, B], A gets "1" and B gets "3", and the null is dropped from the result. The input
        // entities are modified in place.
        if (ListUtils.isNotEmpty(steps)) {
            List<TaskStepEntity> processedSteps = new ArrayList<>();
            // number 按照原有的list排序
            for (int i = 0; i < steps.size(); i++) {
                TaskStepEntity entity = steps.get(i);
                if (entity != null) {
                    entity.num = String.valueOf(i + 1);

                    // Text steps (type 1) get the first content value as tempContent, or "" when
                    // the list is empty or that value is null or blank.
                    if(entity.type == 1) {
                        // 1文字
                        List<TaskStepEntity.ContentVO> contentVOList = entity.content;
                        if(ListUtils.isNotEmpty(contentVOList)) {
                            TaskStepEntity.ContentVO contentVO = contentVOList.get(0);
                            if(contentVO != null && StringUtil2.isNotNull(contentVO.value)) {
                                entity.tempContent = contentVO.value;
                            } else {
                                entity.tempContent = "";
                            }
                        } else {
                            entity.tempContent = "";
                        }
                    }

                    processedSteps.add(entity);
                }
            }
            return processedSteps;
        }
        return null;
    }

    /**
     * Inner class, so bindView reads the container's current taskDetail and context each time the
     * adapter binds the header.
     */
    public class TaskHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView moneyTv, countTv, ticketTv, taskNameTv,addMoneyTv,introContentTv;
        public ImageView logoIv;
        public LinearLayout introLayout;

        public TaskHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            taskNameTv = itemView.findViewById(R.id.m_task_screenshot_base_info_task_name_tv);
            moneyTv = itemView.findViewById(R.id.m_task_screenshot_base_info_money_tv);
            countTv = itemView.findViewById(R.id.m_task_screenshot_base_info_count_tv);
            logoIv = itemView.findViewById(R.id.m_task_screenshot_base_info_logo_iv);
            ticketTv = itemView.findViewById(R.id.m_task_screenshot_base_info_ticket_tv);
            addMoneyTv = itemView.findViewById(R.id.m_task_screenshot_base_info_add_money_tv);
            introLayout = itemView.findViewById(R.id.m_task_screenshot_detail_introduction_ll);
            introContentTv = itemView.findViewById(R.id.m_task_screenshot_detail_introduction_content_tv);
        }

        public void bindView() {
            // Without a detail the header views keep whatever they already show.
            if(taskDetail == null) { return; }

            // 任务描述
            if(StringUtil2.isNotNull(taskDetail.taskDesc)){
                introLayout.setVisibility(View.VISIBLE);
                introContentTv.setText(taskDetail.taskDesc);
            }else {
                introLayout.setVisibility(View.GONE);
            }

            // 文字 logo
            if (StringUtil2.isNotNull(taskDetail.logoUrl)) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(logoIv,taskDetail.logoUrl,ScreenUtil2.dp2px(context,8),0);
            }

            // 名称
            if (StringUtil2.isNotNull(taskDetail.name)) {
                taskNameTv.setText(taskDetail.name);
            }

            // payType 1 shows the score with the "青豆" unit in the accent color; any other pay type
            // shows the price with "元".
            if (taskDetail.payType == 1){
                if (StringUtil2.isNotNull(taskDetail.score)) {
                    moneyTv.setText(PriceUtils.getPrice(taskDetail.score,"青豆"));
                    moneyTv.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
                }
            }else {
                // 状态30，或状态20且appealStatus为0时，显示含券的奖励
                if (taskDetail.applyStatus == 30 || (taskDetail.applyStatus == 20 && taskDetail.appealStatus == 0)) {
                    if (StringUtil2.isNotNull(taskDetail.price)) {
                        // The price is drawn at size 24 and the "元" suffix at 14; the ticket
                        // amount is appended only when it parses above zero, so price "5" with
                        // ticketMoney "2" reads "5元 + 2", and with "0" reads "5元".
                        moneyTv.setText(new SpanUtils().append(taskDetail.price).setFontSize(24,true).setBold()
                                .append("元" + (StringUtil2.isNotNull(taskDetail.ticketMoney) && IntParser.parseStringToDouble(taskDetail.ticketMoney) > 0 ? " + " + taskDetail.ticketMoney : "")).setFontSize(14,true).setBold().create());
                    }
                } else {
                    // 奖励
                    if (StringUtil2.isNotNull(taskDetail.price)) {
                        moneyTv.setText(new SpanUtils().append(taskDetail.price).setFontSize(24,true).setBold()
                                .append("元").setFontSize(14,true).setBold().create());
                    }
                }
            }

            // 数量
            int num = taskDetail.quantity - taskDetail.applyCnt;
            // Remaining count is quantity minus applications, e.g. 100 - 37 shows "剩余63份"; a
            // negative result leaves the text unchanged.
            if(num >= 0) {
                countTv.setText("剩余" + num + "份");
            }

            // The coupon and maximum-bonus hints appear only for applyStatus 0; any other status
            // hides both.
            if (taskDetail.applyStatus == 0) {
                // 领券
                if (StringUtil2.isNotNull(taskDetail.canReceiveTickets)) {
                    ticketTv.setVisibility(View.VISIBLE);
                    ticketTv.setText(taskDetail.canReceiveTickets);
                } else {
                    ticketTv.setVisibility(View.GONE);
                }

                // 最多可加奖励
                if (StringUtil2.isNotNull(taskDetail.ticketMaxMsg) && !SPUtil.getSimplifySwitch(context)) {
                    addMoneyTv.setVisibility(View.VISIBLE);
                    addMoneyTv.setText(taskDetail.ticketMaxMsg);
                } else {
                    addMoneyTv.setVisibility(View.GONE);
                }
            } else {
                ticketTv.setVisibility(View.GONE);
                addMoneyTv.setVisibility(View.GONE);
            }
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView contactTv;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            contactTv = itemView.findViewById(R.id.m_task_screenshot_detail_contact_service_tv);
        }

        public void bindView() {
            // A grey lead-in followed by the "联系客服" link text in the accent color.
            contactTv.setText(new SpanUtils().append("遇到问题,"+" 你可以 ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.c_9c9c9c))
                    .append("联系客服")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .create());
            contactTv.setOnClickListener(v -> MeiqiaHelper.getInstance().toMeiqia(context));
            // This listener replaces the one set on the line above, so a tap opens the customer
            // service chat and then records tracking position 8.
            contactTv.setOnClickListener(v -> {
                MeiqiaHelper.getInstance().toMeiqia(context);
                statisticTaskEvent(trackEntity, 8L);
            });

        }
    }

    public class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        public EmptyViewHolder2(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * 返回列表的布局管理器
     * @return
     */
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }
    /**
     * The +1 skips the header row placed before the steps, so step index 2 scrolls to adapter
     * position 3.
     */
    private void scrollToStep(int adapterStepIndex) {
        // RecyclerView偏移
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(adapterStepIndex + 1);
        }
    }

    /**
     * 统计已完成数和需完成数
     * @return
     */
    public int[] getProgressCounts(){
        if(taskDetail == null){
            return null;
        }

        List<TaskStepEntity> taskSteps = taskDetail.taskStep;
        if(ListUtils.isNotEmpty(taskSteps)) {
            int[] result = new int[2];
            int finishedCount = 0, needFinishedCount = 0;
            for (TaskStepEntity entity : taskSteps) {
                if (entity == null) {
                    continue;
                }
                if (entity.type == 1 || entity.type == 2) {
                    needFinishedCount++;

                    // 1文字
                    if (entity.type == 1 && ListUtils.isNotEmpty(entity.content)) {
                        TaskStepEntity.ContentVO contentVO = entity.content.get(0);
                        if (contentVO != null && StringUtil2.isNotNull(contentVO.value)) {
                            finishedCount++;
                        }
                    }

                    //  2图片
                    if (entity.type == 2 && StringUtil2.isNotNull(entity.imageUrl)) {
                        finishedCount++;
                    }
                }
            }

            result[0] = finishedCount;
            result[1] = needFinishedCount;
            return result;
        }

        return null;
    }

    /**
     * Counts are computed when the runnable runs, not when it is posted, and may be null when no
     * steps are loaded.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            EventBusHolder.getEventBus().post(new IntArrayTagEntity(getProgressCounts()));
        }
    };


    /**
     * Walks the steps in order and stops at the first text step with any null or blank content
     * entry, or the first image step without an image, scrolling to it and returning false.
     * Returns true when none is found, including when there is no detail, and a text step whose
     * content list is empty counts as complete.
     */
    public boolean checkFirstIncomplete(){
        if(taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskStepEntity> taskStepEntityList = taskDetail.taskStep;
            for(int i = 0 ; i < taskStepEntityList.size();i++){
                TaskStepEntity taskStepEntity = taskStepEntityList.get(i);
                if(taskStepEntity == null){
                    continue;
                }
                if(taskStepEntity.type == 1){
                    List<TaskStepEntity.ContentVO> contentVOList = taskStepEntity.content;
                    if(ListUtils.isNotEmpty(contentVOList)) {
                        for(TaskStepEntity.ContentVO contentVO : contentVOList){
                            if(contentVO == null || StringUtil2.isNull(contentVO.value)){
                                // 某一个内容为空， 跳出
                                scrollToStep(i);
                                return false;
                            }
                        }
                    }
                }else if(taskStepEntity.type == 2){
                    if(StringUtil2.isNull(taskStepEntity.imageUrl)){
                        scrollToStep(i);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Emits one entry per image step and one per non-null content entry of each text step, in step
     * order, each tagged with its step's taskResultApplyId. Values go out as they are, blank ones
     * included; the result is null when there are no steps.
     */
    public String getEditConditionsJson(){
        if(taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskEditCondition> editConditions = new ArrayList<>();
            for(TaskStepEntity taskStepEntity : taskDetail.taskStep){
                if(taskStepEntity == null){
                    continue;
                }
                if(taskStepEntity.type == 2){
                    TaskEditCondition editCondition = new TaskEditCondition();
                    editCondition.type = 2;
                    editCondition.content = taskStepEntity.imageUrl;
                    editCondition.taskResultApplyId = taskStepEntity.taskResultApplyId;
                    editConditions.add(editCondition);
                }else if(taskStepEntity.type == 1){
                    List<TaskStepEntity.ContentVO> contentVOList = taskStepEntity.content;
                    if(ListUtils.isNotEmpty(contentVOList)){
                        for (TaskStepEntity.ContentVO contentVO : contentVOList){
                            if(contentVO == null){
                                continue;
                            }
                            TaskEditCondition editCondition = new TaskEditCondition();
                            editCondition.type = 1;
                            editCondition.content =contentVO.value;
                            editCondition.taskResultApplyId = taskStepEntity.taskResultApplyId;
                            editConditions.add(editCondition);
                        }
                    }
                }
            }

            return GsonUtil.GsonString(editConditions);
        }
        return null;
    }

    /**
     * Same walk as getEditConditionsJson, but each entry carries a title instead of an apply id:
     * the image step's own title, or each text entry's content title.
     */
    public String getSubmitConditionsJson(){
        if(taskDetail != null && ListUtils.isNotEmpty(taskDetail.taskStep)) {
            List<TaskSubmitCondition> submitConditions = new ArrayList<>();
            for(TaskStepEntity taskStepEntity : taskDetail.taskStep){
                if(taskStepEntity == null){
                    continue;
                }
                if(taskStepEntity.type == 2){
                    TaskSubmitCondition submitCondition = new TaskSubmitCondition();
                    submitCondition.type = 2;
                    submitCondition.content = taskStepEntity.imageUrl;
                    submitCondition.title = taskStepEntity.title;
                    submitConditions.add(submitCondition);
                }else if(taskStepEntity.type == 1) {
                    List<TaskStepEntity.ContentVO> contentVOList = taskStepEntity.content;
                    if (ListUtils.isNotEmpty(contentVOList)) {
                        for (TaskStepEntity.ContentVO contentVO : contentVOList) {
                            if (contentVO == null) {
                                continue;
                            }
                            TaskSubmitCondition submitCondition = new TaskSubmitCondition();
                            submitCondition.type = 1;
                            submitCondition.content = contentVO.value;
                            submitCondition.title = contentVO.title;
                            submitConditions.add(submitCondition);
                        }
                    }
                }
            }

            return GsonUtil.GsonString(submitConditions);
        }
        return null;
    }

    /**
     *   打开步骤的图片预览
     * @param position  步骤从0开始
     * @param index 多张图片的选中位置
     * @param images 图片列表
     * @param taskStepDetail 步骤详情
     */
    private void openStepImages(int position, int index, List<String> images,String taskStepDetail) {
        if(ListUtils.isEmpty(images)){
            return;
        }

        List<TaskStepImageBean> taskStepImages = new ArrayList<>();
        for(String img : images){
            if(StringUtil2.isNull(img)){
                continue;
            }

            TaskStepImageBean bean = new TaskStepImageBean();
            bean.stepTitle = position;
            bean.imageUrl = img;
            bean.stepDetail = taskStepDetail;
            taskStepImages.add(bean);
        }

        NavigationBuilderImpl.newInstance("/task/stepimage")
                .withInt("position",position )
                .withInt("index", index)
                .withSerializable("stepImageList", (Serializable) taskStepImages)
                .navigation(context);
    }

    /**
     * After this, content clicks, screenshot deletes and text edits from the adapter no longer
     * reach this container.
     */
    public void clearClickListener(){
        if(stepAdapter != null) {
            stepAdapter.setContentClickListener(null);
        }
    }

    /**
     * 截图任务的新数据
     */
    public void setTaskDetail(TaskDetailSecBean taskDetail) {
        // refreshData ignores a detail with no steps, so in that case the field points at the new
        // detail while the adapter keeps the old rows.
        this.taskDetail = taskDetail;
        refreshData(taskDetail);
    }

    /**
     * Takes a 0-based step index; an index past the end, a null step or a null photo changes
     * nothing. Otherwise the step's imageUrl becomes the photo's getImageMax value, and the
     * adapter refresh and progress post follow.
     */
    public void replaceStepImage(PhotoBean photoBean,int stepNumber) {

        if(taskDetail != null && !ListUtils.isEmpty(taskDetail.taskStep)) {
            for (int i = 0; i < taskDetail.taskStep.size(); i++) {
                if (i == stepNumber) {
                    if(photoBean != null && taskDetail.taskStep.get(i) != null) {
                        taskDetail.taskStep.get(i).imageUrl = photoBean.getImageMax();
                        refreshDataAfterImage(taskDetail, stepNumber);
                    }
                    return;
                }
            }
        }
    }
}
