/*
 * Binds a list of WorkEntity items to two row layouts: a full-width poster image for entities of
 * object type 2, and a job card drawn by JobCardRenderer for the rest. Each bind also reports
 * exposure. When uploadNewTracker is set, the report goes through TrackEventUtil. Otherwise
 * job-card rows build a TraceData that is stored with its row view in computerMap under a key made
 * from positionEntity. getView reads positionEntity, uploadNewTracker and computerMap on every
 * call, so setter changes apply only to rows bound afterwards. The display switches are read once
 * in the constructor.
 */
package app.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.customer.jobs.R;

import app.util.JobCardRenderer;
import app.util.ScreenUtil2;
import app.util.SwitchConfig;
import app.util.TrackEventUtil;
import app.lib.image.ImageLoaderHolder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorkListAdapter2 extends BaseAdapter {

    public static final int TYPE_POSTER = 0;
    public static final  int TYPE_SIGN_SUCCESS = 1;

    public Context context;
    public int margin;
    public List<WorkEntity> works;
    public int flag = 0;
    public LinearLayout.LayoutParams itemLayoutParams;
    public boolean showMetroInfo;
    public boolean showSchoolInfo;
    public boolean showBusinessInfo;
    /**
     * Supplies the two position levels sent with every exposure. While it is null, recordTrace
     * builds a default TraceData and stores nothing in computerMap.
     */
    public TrackPositionIdEntity positionEntity;

    /**
     * 新版埋点上传
     */
    public boolean uploadNewTracker = false;


    /**
     * Maps a trace key to a row view and its TraceData. Because views are recycled, one view
     * object can sit under several keys.
     */
    public Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();


    public WorkListAdapter2(Context context, List<WorkEntity> works) {
        this.context = context;
        margin = ScreenUtil2.dp2px(context, 2);
        this.works = works;
        int Width = ScreenUtil2.getScreenWidth(context);// 屏幕宽度
        // Poster height scales with screen width using integer math: a 1080 px wide screen gives
        // 1080 * 90 / 375 = 259 px.
        itemLayoutParams = new LinearLayout.LayoutParams(Width, Width * 90 / 375);
        // Read once here, so later changes to these switches do not affect this adapter.
        showMetroInfo = SwitchConfig.isShowMetroInfo(context);
        showBusinessInfo = SwitchConfig.isShowBusinessInfo(context);
        showSchoolInfo = SwitchConfig.isShowSchoolInfo(context);
    }

    @Override
    public int getCount() {
        return works != null ? works.size() : 0;
    }

    public int getFlag() {
        return flag;
    }


    @Override
    public Object getItem(int position) {
        return works != null ? works.get(position) : null;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type constants, because the list keeps a separate recycle pool per type
        // and hands getView only views of the row's own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // object type 2 marks a poster item
        if(works.get(position).getObjectType() == 2){
            return TYPE_POSTER;
        }else {
            return TYPE_SIGN_SUCCESS;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PosterHolder posterHolder = null;
        SignSuccessHolder successHolder = null;
        WorkEntity entity;
        int type = getItemViewType(position);
        if (type == TYPE_POSTER) {
            if (view == null) {
                posterHolder = new PosterHolder();
                view = LayoutInflater.from(context).inflate(R.layout
                        .jianzhi_poster_item, null);
                posterHolder.posterImage = (ImageView) view.findViewById(R.id.jianzhi_poster);
                posterHolder.posterImage.setLayoutParams(itemLayoutParams);
                view.setTag(posterHolder);
            }else{
                posterHolder = (PosterHolder) view.getTag();
            }

            // With no resource location or an empty image URL nothing is loaded, and the ImageView
            // keeps whatever it showed before.
            if(works.get(position).getResourceLocation()!=null
                    && !TextUtils.isEmpty(works.get(position).getResourceLocation().image)){
                ImageLoaderHolder.getLoader().displayImage(posterHolder.posterImage, Uri.parse(works.get(position).getResourceLocation().image));//网络图片请求接口
            }
            // Poster exposure goes only to the new tracker; with the flag off, posters record no
            // trace.
            if(uploadNewTracker) {
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionEntity, position +1, works.get(position).getPartJobId(),
                        works.get(position).getDistance());
            }
        } else {
            entity = works.get(position);
            if (view == null) {
                successHolder = new SignSuccessHolder();
                view = LayoutInflater.from(context).inflate(R.layout
                        .job_sign_success_list, null);
                successHolder.jobItemView = view.findViewById(R.id.job_item);
                view.setTag(successHolder);
            }else{
                successHolder = (SignSuccessHolder) view.getTag();
            }
            // Card exposure is reported on every bind, into a new or a recycled row view. The
            // position sent is 1-based.
            if(uploadNewTracker) {
                TrackEventUtil.statisticPartimeJobNewEventActionP(positionEntity, position +1, entity.getPartJobId(),
                        entity.getDistance());
            }else{
                recordTrace(view, position + 1, entity);
            }

            if(entity == null){
                return view;
            }

            // All card content is drawn by the renderer; the holder only keeps the card view.
            JobCardRenderer.INSTANCE.renderSignSuccess(successHolder.jobItemView, entity);
        }

        return view;

    }


    private void recordTrace(View convertView, int position,WorkEntity entity) {
        if (entity == null){
            return;
        }

        // Already 1-based, because getView passes position + 1.
        long index = position;


        // Business type 1 is set in both cases, whether or not position data is present.
        TraceData traceData = positionEntity != null ? new TraceData(positionEntity.positionFir,positionEntity.positionSec, index, entity) : new TraceData();
        traceData.setBusinessType(1);
        // Only the first matching category applies, checked in metro, school, business order. It
        // is written into the entity itself, so later readers of that WorkEntity see it. When
        // nothing matches, jobType keeps its old value.
        if (showMetroInfo && entity.isSubwayType()) {
            entity.jobType = 1;
        }
        else if (showSchoolInfo && entity.isSchoolType()) {
            entity.jobType = 2;
        }
        else if(showBusinessInfo &&  entity.isBusinessType()){
            entity.jobType = 3;
        }


        traceData.setTraceData(entity);

        if (positionEntity !=null){
            // For positionFir 3, positionSec 5 and index 2, the key is "3" + "5" + "1002" =
            // "351002".
            String key = String.valueOf(positionEntity.positionFir) + positionEntity.positionSec + String.valueOf(index + 1000);
            ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(convertView, traceData);
            // put replaces an earlier entry with the same key, so rebinding a position keeps only
            // its latest view and trace.
            computerMap.put(key, viewAndDataEntity);
        }

    }

    /**
     * A null argument is ignored, keeping the current map. Otherwise the caller's map is used
     * directly and receives all later entries.
     */
    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if(computerMap == null){
            return;
        }
        this.computerMap = computerMap;
    }

    public class PosterHolder {
        public ImageView posterImage;
        public TextView title, area, salary, education, experience, welfare;
        public TextView tagOne,tagTwo,tagThree;
        public ImageView logo;
        public LinearLayout layout, tagLayoutOne, tagLayoutTwo, tagLayoutThree, tagLayoutFour, tagLayoutFive;
        public TextView countText, dateText, timeText, statusText;
        public CustomCheckBox checkBox;
        public View divider, bottomDivider;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }



    public class SignSuccessHolder {
        public CommonJobItemView jobItemView;
    }

    public void setPositionIdEntity(TrackPositionIdEntity positionEntity) {
        this.positionEntity = positionEntity;
    }


    /**
     * Read on each bind, so it also chooses between the two trace paths for job-card rows.
     */
    public void setUploadNewTracker(boolean uploadNewTracker) {
        this.uploadNewTracker = uploadNewTracker;
    }
}
