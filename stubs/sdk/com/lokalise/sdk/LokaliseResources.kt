// Stand-in for the Lokalise Android SDK, which no registry here serves: resources that read the app's own strings, as the SDK does when it holds no downloaded bundle.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.widget.Toolbar

@Suppress("DEPRECATION")
open class LokaliseResources(context: Context) :
    Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration) {

    fun translateToolbarMenuItems(toolbar: Toolbar) {
        val menu = toolbar.menu
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            item.title = item.title
        }
    }
}
