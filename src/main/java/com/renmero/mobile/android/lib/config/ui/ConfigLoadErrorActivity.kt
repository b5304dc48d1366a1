/*
 * Full-screen retry screen driven by ConfigLoadErrorViewModel. onCreate binds three views, sends
 * retry taps to the view model, and renders every State it emits. It closes itself once the
 * configuration has loaded. Back is replaced so the user leaves the app rather than returning to
 * screens that need configuration.
 */
package com.renmero.mobile.android.lib.config.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.renmero.mobile.android.core.BuildConfigProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.lib.config.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shown when no configuration could be loaded; the app cannot run without one, so the only ways out are a
 * successful retry or leaving the app.
 */
@AndroidEntryPoint(BaseActivity::class)
class ConfigLoadErrorActivity : Hilt_ConfigLoadErrorActivity() {

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    private val viewModel by viewModels<ConfigLoadErrorViewModel>()

    private lateinit var messageText: TextView
    private lateinit var retryButton: Button
    private lateinit var progressIndicator: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_load_error)
        // With !!, a layout missing any of these ids fails here in onCreate, before any state is
        // rendered.
        messageText = findViewById<TextView>(R.id.config_error_message)!!
        retryButton = findViewById<Button>(R.id.config_error_retry_button)!!
        progressIndicator = findViewById<ProgressBar>(R.id.config_error_progress)!!

        retryButton.setOnClickListener { viewModel.retry() }
        // The view model's LiveData starts with a value, so FAILED is rendered as soon as the
        // activity is started.
        viewModel.state.observe(this, ::renderState)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // finishAffinity closes this activity and every activity below it in the task
                    // that shares its affinity.
                    finishAffinity()
                }
            }
        )
        setupDebugLongClick()
    }

    /**
     * FAILED and RETRYING each show exactly one of the retry button and the progress indicator, so
     * a second tap cannot be made during a retry.
     */
    private fun renderState(state: ConfigLoadErrorViewModel.State) {
        when (state) {
            ConfigLoadErrorViewModel.State.FAILED -> {
                messageText.setText(R.string.config_load_error_message)
                progressIndicator.isVisible = false
                retryButton.isVisible = true
            }
            ConfigLoadErrorViewModel.State.RETRYING -> {
                messageText.setText(R.string.config_load_error_retrying)
                progressIndicator.isVisible = true
                retryButton.isVisible = false
            }
            // Only this activity finishes, which reveals whatever is below it.
            ConfigLoadErrorViewModel.State.LOADED -> finish()
        }
    }

    // In debug builds a long press on the message closes the screen
    private fun setupDebugLongClick() {
        // Only debug builds get this way out, and like LOADED it finishes just this activity.
        if (buildConfigProvider.isDebug) {
            messageText.setOnLongClickListener {
                finish()
                true
            }
        }
    }

    companion object {
        /**
         * NEW_TASK lets a non-activity context start the screen. SINGLE_TOP stops a second copy
         * from stacking when one is already on top.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, ConfigLoadErrorActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
