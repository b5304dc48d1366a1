/*
 * Shows the learn-more page from the view model's state. The top bar takes its title from the
 * content. The body shows a loading indicator, an error screen whose button calls reload, or a
 * WebView holding the fetched HTML. The view model does all the loading and only the back action
 * comes from the caller.
 */
package com.renmero.mobile.android.feature.address.book.ui.universaladdress.learnmore

import android.app.Activity
import android.webkit.WebView
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.renmero.mobile.android.core.common.webview.StrictWebViewClient
import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen
import com.renmero.mobile.android.core.ui.appBarWithBack
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.ErrorScreenWithButton
import com.renmero.mobile.android.core.util.archcomponents.rootContext

@Composable
@Suppress("LongMethod")
internal fun LearnMoreScreen(
    onBackClick: () -> Unit,
    model: UniversalAddressLearnMoreViewModel = viewModel(),
) {
    val state = model.state

    val context = LocalContext.current

    Scaffold(
        topBar = { appBarWithBack(
            title = state.content.title,
            onBackClick = onBackClick
        ) },
        content = { _ ->
            when {
                // Loading is checked first, but the view model builds each state fresh, so at most
                // one of the two flags is ever set.
                state.loading -> AnnouncingLoadingScreen()
                state.error -> ErrorScreenWithButton(
                    onButtonClick = { model.reload() }
                )
                else -> AndroidView(
                    factory = {
                        WebView(context).apply {
                            // The context must resolve to an Activity, or the !! throws while the
                            // view is being created.
                            with(context.rootContext<Activity>()!!) {
                                webViewClient = StrictWebViewClient(
                                    rootActivity = this,
                                )
                        }
                            // The factory runs only when the WebView is created, on entering this
                            // branch, so it loads whatever content the state holds then. Relative
                            // links in the HTML resolve against the base URL.
                            loadDataWithBaseURL(
                                /* baseUrl = */ "http://localhost/",
                                /* data = */ state.content.content,
                                /* mimeType = */ "text/html",
                                /* encoding = */ "utf-8",
                                /* historyUrl = */ null
                            )
                        }
                    }
                )
            }
        }
    )
}
