package com.renmero.mobile.android.core.common.toolbar

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Sets a screen's toolbar up with its title, search entry and basket button (common/activity/toolbar implements it).
 */
interface ToolbarWithActionBinder {

    fun bindWithTitle(activity: AppCompatActivity, title: String, displayHomeAsUpEnabled: Boolean, containerId: Int? = null)

    fun bindDefault(activity: AppCompatActivity, defaultBasketConfig: Boolean)

    fun bindToolbar(activity: AppCompatActivity, title: String, displayHomeAsUpEnabled: Boolean, container: View)

    fun bindWithCallbacks(
        activity: AppCompatActivity,
        toolbarCallbacks: ToolbarCallbacks,
        mainActivityFragment: Fragment,
        containerId: Int? = null,
    )

    // the screens' short form (checkout summary, product details): the basket button, with the regular basket unless
    // told otherwise
    fun bind(activity: AppCompatActivity, defaultBasketConfig: Boolean = true) = bindDefault(activity, defaultBasketConfig)

    interface ToolbarCallbacks {
        fun onBasketClicked()
    }
}
