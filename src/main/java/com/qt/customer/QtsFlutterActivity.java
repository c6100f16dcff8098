/*
 * Hosts a Flutter page named by the flutterUrl launch extra. Every launch extra, flutterUrl
 * included, is copied into a params map that goes to the fragment built for that URL. If the extra
 * is missing or empty, the error layout is shown and no fragment is added.
 */
package com.qt.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.qt.recruit.R;

import app.util.StringUtil2;
import app.log.QtsLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Route(path = "/main/flutter")
public class QtsFlutterActivity extends AppCompatActivity {

    public String flutterUrl;
    public Map<String,Object> params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter_layout);
        if (getIntent() != null){
            if (getIntent().getExtras() != null){
                Bundle extras = getIntent().getExtras();
                flutterUrl = extras.getString("flutterUrl");
                params = new HashMap<>();
                Set<String> keySet = extras.keySet();
                // Every key is copied, so the map also contains flutterUrl itself.
                for (String key : keySet){
                    params.put(key,extras.get(key));
                }
                QtsLogger.d("Flutter","MAP===>:" + params.toString());
            }
        }

        if (StringUtil2.isEmpty(flutterUrl)){
            FrameLayout fl_error_root = findViewById(R.id.fl_error_root);
            fl_error_root.setVisibility(View.VISIBLE);
        }else{
            FlutterFragment.b mFlutterFragmentBuilder = new FlutterFragment.b()
                    .url(flutterUrl);
            // An empty map is not passed to the builder.
            if (params != null && !params.isEmpty()){
                mFlutterFragmentBuilder.params(params);
            }
            // replace removes any fragment already in common_fragment_container and tags the new
            // one with this class's simple name.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.obdatix.point.R.id.common_fragment_container, mFlutterFragmentBuilder.build(), QtsFlutterActivity.class.getSimpleName())
                    .commit();
        }
    }
}
