/*
 * Watches the accelerometer and calls the registered OnShakeListener whenever any single axis
 * exceeds SHAKE_THRESHOLD in absolute value. Callers must pair onResume, which registers at
 * SENSOR_DELAY_NORMAL, with onPause, which unregisters. Nothing spaces out triggers, so one shake
 * can fire onShake on several consecutive events.
 */
package app.debug;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 利用加速度传感器检测摇一摇
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * 摇晃的阈值，越小就越灵敏
     */
    public static final int SHAKE_THRESHOLD = 14;

    public SensorManager sensorManager = null;

    public OnShakeListener listener = null;


    public ShakeDetector(Context context){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }


    public void onPause(){
        sensorManager.unregisterListener(this);

    }

    public void onResume(){

        // getDefaultSensor returns null on a device with no accelerometer, and in that case no
        // events arrive.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;

        // Accelerometer readings include gravity in m/s², so a phone lying flat reads about 9.8 on
        // Z, which is below 14 and does not trigger.
        if(sensorType == Sensor.TYPE_ACCELEROMETER){//加速度传感器
            //如果摇晃的幅度超过了阈值，则触发摇一摇方法
            if ((Math.abs(values[0]) > SHAKE_THRESHOLD
                    || Math.abs(values[1]) > SHAKE_THRESHOLD
                    || Math.abs(values[2]) > SHAKE_THRESHOLD) ){

                System.out.println("onSensorChanged=====> X:" + values[0] + " Y:" + values[1] + " Z:" + values[2]);
                // With no listener set, a shake is only printed.
                if (this.listener != null){
                    this.listener.onShake();
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 设置事件回调
     * @param listener OnShakeListener
     */
    public void setOnShakeListener(OnShakeListener listener){
        this.listener = listener;
    }

    public interface OnShakeListener{
        void onShake();
    }

}
