package com.renmero.mobile.android.core.util.epoxy

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.renmero.mobile.android.core.common.ui.widget.ICounter

/**
 * After every model build, walks the view hierarchy of [recyclerView] and calls [ICounter.clean] on each
 * [ICounter] view found, as long as [shouldClean] returns true.
 */
@StabilityInferred(parameters = 0)
internal class EpoxyFopCleaner(
    var recyclerView: EpoxyRecyclerView?,
    val shouldClean: () -> Boolean = { true },
) : OnModelBuildFinishedListener {

    // shouldClean is checked on every build, so whether views are cleaned can change between
    // builds.
    override fun onModelBuildFinished(result: DiffResult) {
        if (shouldClean()) {
            recyclerView.cleanViews()
        }
    }

    // A null receiver does nothing. An ICounter that is also a ViewGroup gets cleaned, but its
    // children are not visited, because only the first matching branch runs.
    private fun ViewGroup?.cleanViews() {
        this?.children?.forEach {
            when (it) {
                is ICounter -> it.clean()
                is ViewGroup -> it.cleanViews()
            }
        }
    }
}
