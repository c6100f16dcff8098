package com.obdatix.customer.homepage.ui.featured;

import androidx.fragment.app.Fragment;

/**
 * The featured page's fragment. The main page hands it the activity results it holds; no tab of
 * this version adds it.
 */
public class FeaturedFragment extends Fragment {
}
