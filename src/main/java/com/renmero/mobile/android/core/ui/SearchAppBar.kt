/*
 * Hosts the view-based search app bar inside Compose at full width. It hands the inflated root,
 * the activity and the title to the toolbar binder, with up navigation enabled.
 */
package com.renmero.mobile.android.core.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.renmero.mobile.android.core.common.toolbar.ToolbarWithActionBinder
import com.renmero.mobile.android.core.ui.databinding.AppBarSearchBinding

@Composable
fun SearchAppBar(activity: AppCompatActivity, toolbarBinder: ToolbarWithActionBinder, title: String) {
    AndroidViewBinding(factory = AppBarSearchBinding::inflate, modifier = Modifier.fillMaxWidth()) {
       // The update block runs after inflation and again when this composable recomposes, so
       // bindToolbar can run more than once for the same view.
       toolbarBinder.bindToolbar(
            activity = activity,
            title = title,
            displayHomeAsUpEnabled = true,
            container = root
        )
    }
}
