package com.renmero.mobile.android.core.common.activity

import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.renmero.mobile.android.core.R

/**
 * Base of the app's screens: reports user interaction to the application (for the session
 * timeout) and sets up the screen's toolbar as its action bar. The toolbar's up button goes back.
 */
abstract class BaseActivity : LokaliseActivity() {

    private var currentToolbar: Toolbar? = null

    @get:JvmName("toolbarView")
    val toolbar: Toolbar
        get() = toolbar()

    override fun onUserInteraction() {
        super.onUserInteraction()
        (application as? UserInteractionObserver)?.checkSessionTimeout()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Tells of an error in a snackbar at the bottom of the screen. */
    fun showErrorMessage(@StringRes messageRes: Int) {
        Snackbar.make(requireViewById<View>(android.R.id.content), messageRes, Snackbar.LENGTH_LONG).show()
    }

    fun toolbar(): Toolbar =
        currentToolbar ?: findViewById<Toolbar>(R.id.toolbar)?.also { currentToolbar = it }
            ?: error("No toolbar set up in ${javaClass.simpleName}")

    fun getToolbar(): Toolbar = toolbar()

    fun toolbarManager(): Toolbar = toolbar()

    fun toolbarMenuHelper(): Toolbar = toolbar()

    fun setupToolbar(
        activity: AppCompatActivity,
        titleMessage: String,
        showActionBarBackButton: Boolean,
        @IdRes toolbarId: Int = R.id.toolbar,
    ): Toolbar = bindToolbar(activity, activity.findViewById(toolbarId), titleMessage, showActionBarBackButton)

    fun setupToolbar(container: AppCompatActivity, toolbarTitle: String, setHomeAsUpEnabled: Boolean): Toolbar =
        setupToolbar(container, toolbarTitle, setHomeAsUpEnabled, R.id.toolbar)

    fun setUpToolbar(
        activity: AppCompatActivity,
        title: String,
        showBackButton: Boolean,
        @IdRes toolbarId: Int = R.id.toolbar,
    ): Toolbar = setupToolbar(activity, title, showBackButton, toolbarId)

    /**
     * Sets up the toolbar found inside [coordinatorLayoutId] (or anywhere on screen when null);
     * [showCloseButton] shows a close icon in place of the up arrow.
     */
    fun setUpToolbar(
        title: String,
        showCloseButton: Boolean = false,
        @IdRes coordinatorLayoutId: Int? = null,
    ): Toolbar {
        val root: View? = coordinatorLayoutId?.let { findViewById(it) }
        val toolbarView = root?.findViewById<Toolbar>(R.id.toolbar) ?: findViewById<Toolbar>(R.id.toolbar)
        val bound = bindToolbar(this, toolbarView, title, showCloseButton)
        if (showCloseButton) {
            bound.setNavigationIcon(R.drawable.ic_toolbar_close)
        }
        return bound
    }

    fun setupCustomToolbar(
        activity: AppCompatActivity,
        title: String,
        showBackButton: Boolean,
        @IdRes toolbarId: Int = R.id.toolbar,
    ): Toolbar {
        val bound = setupToolbar(activity, title, showBackButton, toolbarId)
        // A custom toolbar draws its own title views, so the action bar's title is hidden.
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        return bound
    }

    /** Like [setupToolbar], with the title fading in. */
    fun setupToolbarWithAnimation(activity: AppCompatActivity, title: String, showBackButton: Boolean): Toolbar {
        val bound = setupToolbar(activity, title, showBackButton)
        bound.alpha = 0f
        bound.animate().alpha(1f).setDuration(TITLE_ANIMATION_DURATION_MS).start()
        return bound
    }

    /** Sets up the toolbar and expands the app bar [appBarLayoutId] that holds it. */
    fun initToolbar(
        activity: AppCompatActivity,
        title: String,
        withBackButton: Boolean,
        @IdRes appBarLayoutId: Int,
    ): Toolbar {
        val appBarLayout = activity.findViewById<AppBarLayout>(appBarLayoutId)
        val toolbarView = appBarLayout?.findViewById<Toolbar>(R.id.toolbar) ?: activity.findViewById<Toolbar>(R.id.toolbar)
        val bound = bindToolbar(activity, toolbarView, title, withBackButton)
        appBarLayout?.setExpanded(true, false)
        return bound
    }

    private fun bindToolbar(
        activity: AppCompatActivity,
        toolbarView: Toolbar?,
        title: String,
        showBackButton: Boolean,
    ): Toolbar {
        val boundToolbar = toolbarView ?: error("No toolbar found in ${activity.javaClass.simpleName}")
        activity.setSupportActionBar(boundToolbar)
        activity.supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(showBackButton)
            setDisplayShowHomeEnabled(showBackButton)
        }
        if (activity === this) {
            currentToolbar = boundToolbar
        }
        return boundToolbar
    }

    private companion object {
        const val TITLE_ANIMATION_DURATION_MS = 300L
    }
}
