/*
 * A clickable ConstraintLayout that shows one metro station name from a StationEntity, splitting
 * long names across two text views, and reports a tap as a selection. The host binds data with
 * setStationInfo, registers a callback with setOnCheckedListener and drives the checked look with
 * setCheckedStation. isChecked is shared by the click handler and setCheckedStation, so after one
 * tap the callback stays silent until setCheckedStation(false) clears it. stationMaxLength sets
 * the split point that setStationInfo reads, so it must come first.
 */
package com.obdatix.customer.jobs.job.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.tracking.ClickTracker
import com.obdatix.customer.jobs.R
import com.obdatix.customer.jobs.job.entity.StationEntity

/**
 * 选择地铁线，选择地铁站 线路和站点两种情况
 */
class MetroStationWidget : ConstraintLayout {

    var stationEntity: StationEntity ?=null
    var isChecked = false
    var onCheckedChanged :((StationEntity ?) -> Unit)? =null

    /**
     * Split point between the two text views; default 9 characters.
     */
    var  stationTextMaxLength = 9  //地铁站名称最大长度

    constructor(context: Context?) : super(context){
        LayoutInflater.from(getContext()).inflate(R.layout.jobs_view_metro_station_layout , this)
        isClickable =true
        isFocusable =true
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(getContext()).inflate(R.layout.jobs_view_metro_station_layout , this)
        isClickable =true
        isFocusable =true
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(getContext()).inflate(R.layout.jobs_view_metro_station_layout , this)
        isClickable =true
        isFocusable =true
    }
    /**
     * Each of these three calls replaces line_view's background, so only the last one called is
     * shown.
     */
    fun lineNormalBg(){
        findViewById<View>(R.id.line_view).setBackgroundColor(Color.parseColor("#FFFA5555"))
    }
    fun lineLeftRoundCornerBg(){
        findViewById<View>(R.id.line_view).setBackgroundResource(R.drawable.jobs_left_round_corner_line)
    }
    fun lineRightRoundCornerBg(){
        findViewById<View>(R.id.line_view).setBackgroundResource(R.drawable.jobs_right_round_corner_line)
    }




    /**
     * Example with max length 9: a 12-character name puts characters 0–8 in tv_station and the
     * last 3 in tv_station1. A null or short name hides tv_station1 and goes whole into
     * tv_station.
     */
    fun setStationInfo(station: StationEntity){
        stationEntity = station
        // The listener is lazy, so binding again reuses the same instance.
        setOnClickListener(onClickListener)
        if(stationEntity!!.station!=null && stationEntity!!.station.length > stationTextMaxLength){
            findViewById<TextView>(R.id.tv_station1).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_station).setText(stationEntity!!.station.substring(0,stationTextMaxLength))
            findViewById<TextView>(R.id.tv_station1).setText(stationEntity!!.station.substring(stationTextMaxLength))
        }else{
            findViewById<TextView>(R.id.tv_station1).visibility=View.GONE
            findViewById<TextView>(R.id.tv_station).text=stationEntity!!.station
        }
    }

    fun setOnCheckedListener(listener :(StationEntity?) -> Unit){
        onCheckedChanged = listener
    }

    private val onClickListener : OnClickListener by lazy {
        object : OnClickListener{
            override fun onClick(view: View?) {
                ClickTracker.onClick(view)
                // Tapping an already-checked widget does nothing. The tap does not change the
                // visuals; the host must call setCheckedStation.
                if(!isChecked){
                    //勾选状态回调
                    isChecked =true;
                    if (onCheckedChanged!=null){
                        onCheckedChanged!!.invoke(stationEntity)
                    }
                }
            }
        }
    }

    /**
     * Checked shows fl_checked with bold 16sp text. Unchecked uses regular 14sp text and makes
     * fl_checked INVISIBLE rather than GONE, which keeps its layout space.
     */
    fun setCheckedStation( mChecked :Boolean){
        isChecked = mChecked
        if(isChecked){
            findViewById<FrameLayout>(R.id.fl_checked).visibility =View.VISIBLE
            findViewById<TextView>(R.id.tv_station).setTextSize(16f)
            findViewById<TextView>(R.id.tv_station).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.tv_station1).setTextSize(16f)
            findViewById<TextView>(R.id.tv_station1).setTypeface(Typeface.DEFAULT_BOLD)
        }else{
            findViewById<TextView>(R.id.tv_station).setTextSize(14f)
            findViewById<TextView>(R.id.tv_station1).setTextSize(14f)
            findViewById<FrameLayout>(R.id.fl_checked).visibility =View.INVISIBLE
            findViewById<TextView>(R.id.tv_station).setTypeface(Typeface.DEFAULT)
            findViewById<TextView>(R.id.tv_station1).setTypeface(Typeface.DEFAULT)
        }
    }

    fun stationMaxLength(length: Int ){
        stationTextMaxLength =length
        //地铁站最大长度
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        findViewById<TextView>(R.id.tv_station).filters = filters
        findViewById<TextView>(R.id.tv_station1).filters = filters
    }
}
