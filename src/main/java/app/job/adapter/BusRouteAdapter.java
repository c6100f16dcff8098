/*
 * Binds Baidu mass-transit route lines to list rows, one row per route. getView inflates or
 * recycles a row and keeps its three text views in a BusRouteViewHolder stored as the view's tag.
 * It then walks the route's nested step lists to build the bus chain, a de-duplicated instruction
 * summary and the total walking distance.
 */
package app.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.obdatix.customer.jobs.R;

import app.util.ListUtils;

import java.util.List;

public class BusRouteAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount reports zero rows whenever ListUtils.isEmpty says so, so no row is read from the
     * list then.
     */
    public List<MassTransitRouteLine> routeLines;

    public BusRouteAdapter(Context context, List<MassTransitRouteLine> routeLines){
        this.context = context;
        this.routeLines = routeLines;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(routeLines)?0:routeLines.size();
    }

    @Override
    public Object getItem(int position) {
        return ListUtils.isEmpty(routeLines)?null:routeLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusRouteViewHolder holder;
        View view;
        // A recycled row already carries its holder as its tag, so the lookups by id run only when
        // a new row is inflated.
        if(convertView==null){
            view = LayoutInflater.from(context).inflate(R.layout.jobs_bus_map_adapter_item,null);
            holder = new BusRouteViewHolder();
            holder.busesText = view.findViewById(R.id.buses);
            holder.startAndEndText = view.findViewById(R.id.start_and_end);
            holder.timeAndDistanceText = view.findViewById(R.id.time_and_diatance);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (BusRouteViewHolder) view.getTag();
        }
        MassTransitRouteLine item = routeLines.get(position);
        StringBuilder buses = new StringBuilder();
        String startAndEnd= "";
        int distance =0;
        // getNewSteps groups steps into nested lists; every inner step is visited in order,
        // whatever its group.
        List<List<MassTransitRouteLine.TransitStep>> totalSteps = item.getNewSteps();
        if(totalSteps!=null && totalSteps.size()>0){
            for(int i=0;i<totalSteps.size();i++){
                List<MassTransitRouteLine.TransitStep> steps = totalSteps.get(i);
                for (MassTransitRouteLine.TransitStep step:steps) {
                    // Walk steps only add to the walking total. Bus steps with a name extend the
                    // chain joined by 转, so names 12 and 36 give 12转36. Other vehicle types add
                    // nothing here.
                    if(step.getVehileType().compareTo(MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK)==0){
                        distance += step.getDistance();
                    }else if(step.getVehileType().compareTo(MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_BUS)==0
                            && !TextUtils.isEmpty(step.getBusInfo().getName())){
                        if(buses.length()>0){
                            buses.append("转");
                        }
                        buses.append(step.getBusInfo().getName());
                    }
                    // Each instruction is appended after a comma unless it already appears
                    // anywhere in the text, so instructions A, B, A give ,A,B. The check is a
                    // substring match, so an instruction contained in an earlier one is skipped
                    // too.
                    if(!startAndEnd.contains(step.getInstructions())){
                        startAndEnd +=(","+step.getInstructions());
                    }
                }
            }
        }
        holder.busesText.setText(buses.toString());
        // replaceFirst removes only the leading comma, turning ,A,B into A,B.
        holder.startAndEndText.setText(startAndEnd.replaceFirst(",",""));
        // Duration is divided by 60 with integer truncation, so 1530 shows as 25分钟. The summed
        // walk distance follows the walking label.
        holder.timeAndDistanceText.setText((item.getDuration()/60)+"分钟 | 步行"+distance+"米");
        return view;
    }

    /**
     * 公交车路线缓存
     */
    public class BusRouteViewHolder{
        public TextView busesText;
        public TextView startAndEndText;
        public TextView timeAndDistanceText;
    }
}
