// Stands in for the Kotlin Android Extensions' generated code: the views of layout home_item_banner_layout as View properties.
package kotlinx.android.synthetic.main.home_item_banner_layout.view

import android.view.View
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner
import com.obdatix.common.route.entity.JumpEntity
import com.qt.recruit.R

val View.banner_view: ConvenientBanner<JumpEntity> get() = findViewById<ConvenientBanner<JumpEntity>>(R.id.banner_view)!!
