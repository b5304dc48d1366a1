package com.renmero.mobile.android.core.common.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

/** An empty view that calls its callback when the configuration changes (a rotation, a window resized). */
class ConfigurationChangeListenerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var callback: (() -> Unit)? = null

    fun setOnConfigurationChangedCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        callback?.invoke()
    }
}
