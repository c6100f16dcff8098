// Stand-in for FlutterBoost's FlutterFragment (the Flutter engine cannot run here): in place of the Flutter page it shows the page's URL.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class FlutterFragment extends Fragment {

    private static final String ARG_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments() == null ? null : getArguments().getString(ARG_URL));
        return view;
    }

    /** Builds the fragment for one Flutter page. */
    public static class b {

        private String url;

        public b url(String url) {
            this.url = url;
            return this;
        }

        /** The page's parameters would go to Dart; there is no engine to take them. */
        public b params(Map<String, Object> params) {
            return this;
        }

        public FlutterFragment build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_URL, url);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
