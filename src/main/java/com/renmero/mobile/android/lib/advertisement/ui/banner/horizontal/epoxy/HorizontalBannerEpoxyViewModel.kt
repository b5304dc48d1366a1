/*
 * Shows a horizontally paged banner carousel that loops endlessly and can advance on a timer. The
 * banner list is padded with one copy of the last banner at the front and one copy of the first at
 * the end. When the pager settles on a copy, it is moved to the real page that the copy
 * duplicates. Autoscroll is one advance runnable posted on the main-thread handler; a page change,
 * a lift of the finger, visibility or lifecycle resume re-post it, and a drag, pause or detach
 * cancels it. Callers set the state and callback model props, then call initialize; attach and
 * detach add and remove the listeners.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.epoxy

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.renmero.mobile.android.core.common.ui.MarginValues
import com.renmero.mobile.android.core.util.archcomponents.isLandscape
import com.renmero.mobile.android.core.util.archcomponents.isTablet
import com.renmero.mobile.android.lib.advertisement.HorizontalBannerCallbacks
import com.renmero.mobile.android.lib.advertisement.R
import com.renmero.mobile.android.lib.advertisement.databinding.HorizontalBannerViewBinding
import com.renmero.mobile.android.lib.advertisement.domain.model.Banner
import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.advertisement.util.BannerImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Holds two separate pause flags: isUserPaused in the state, set by the play/pause button, and the
 * private autoscrolling flag, cleared when the view scrolls mostly out of sight or a drag lasts
 * too long.
 */
@AndroidEntryPoint(LinearLayout::class)
@ModelView
class HorizontalBannerEpoxyViewModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_HorizontalBannerEpoxyViewModel(context, attrs, defStyleAttr) {

    @Inject
    lateinit var bannerImageLoader: BannerImageLoader

    /**
     * Receives banner shown and click events, and a copy of the state after each page change or
     * play/pause toggle, since this view keeps only its own copy.
     */
    @set:ModelProp
    var horizontalBannerCallbacks: HorizontalBannerCallbacks? = null

    /**
     * Kept so that initialize can apply the margins again after the banner count changes bottom
     * margin handling.
     */
    private var margins: MarginValues? = null

    /**
     * currentPage is a real index (0 until banner count), never an adapter index that includes the
     * buffer pages.
     */
    @set:ModelProp
    var horizontalBannerState: HorizontalBannerState = HorizontalBannerState()

    /**
     * True between onDragging(true) and onDragging(false); visibility changes do not pause or
     * resume autoscroll while it is set.
     */
    private var dragging = false

    private val binding: HorizontalBannerViewBinding = HorizontalBannerViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Number of duplicate pages at each end; also tells the indicator how many pages to skip when
     * counting dots.
     */
    private val bufferSize: Int = 1
    /**
     * Cleared by onResumeTimeout and pauseAutoscroll, and set again when a drag ends or the view
     * becomes visible.
     */
    private var autoscrolling = true
    private val visibleRect = Rect()
    private val advanceRunnable = Runnable { advanceToNextPage() }
    private val resumeRunnable = Runnable { onResumeTimeout() }
    /**
     * Posts to the main looper, so both runnables run on the UI thread. Removing callbacks by
     * runnable identity keeps at most one pending advance.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reports touch drags through onDragging.
     */
    private val scrollListener = HorizontalBannerScrollOverrideListener(resources, ::onDragging)

    /**
     * Runs on every scroll in the view tree. With measuredHeight 400, a visible height of 250
     * resumes autoscroll and 150 pauses it.
     */
    private val visibilityListener = ViewTreeObserver.OnScrollChangedListener {
        if (isAttachedToWindow) {
            this.getGlobalVisibleRect(visibleRect)
            val height = visibleRect.bottom - visibleRect.top
            // The height > 0 check keeps a view that is fully off-screen from resuming when
            // measuredHeight is 0 or 1.
            if (height > measuredHeight / 2 && height > 0) {
                resumeAutoscroll()
            } else {
                pauseAutoscroll()
            }
        }
    }

    private val pageCallbackListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)

            // Acts when the pager settles, or when a drag begins that onDragging has not flagged
            // as a user touch.
            if (state == ViewPager2.SCROLL_STATE_IDLE || (state == ViewPager2.SCROLL_STATE_DRAGGING && !dragging)) {
                if (hasMultipleBanners()) {
                    val lastIndex = getLastIndex()
                    val currentItem = binding.horizontalViewPager.currentItem

                    // Jump from a buffer page to the real page it duplicates
                    when (currentItem) {
                        // With banners [A,B,C] the adapter holds [C,A,B,C,A] and lastIndex is 4.
                        // Index 0 jumps to 3 (real C) and index 4 jumps to 1 (real A).
                        0 -> scrollToPage(lastIndex - bufferSize)
                        lastIndex -> scrollToPage(bufferSize)
                    }

                    // Runs whether or not a jump was made, so every settle reschedules autoscroll
                    // and reports the real page.
                    onPageChanged()
                }
            }
        }
    }

    /**
     * The delegate takes its text from getViewPagerContentDescription, so it always describes the
     * current real page.
     */
    private val horizontalBannerAccessibilityDelegate =
        HorizontalBannerAccessibilityDelegate(::getViewPagerContentDescription)

    /**
     * Stops the timer while the lifecycle owner is paused and restarts it with the full page delay
     * on resume.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            cancelAutoscroll()
        }

        override fun onResume(owner: LifecycleOwner) {
            scheduleAutoscroll(getAutoscrollDelay())
        }
    }

    init {
        orientation = VERTICAL
        // Registered here because the width used for the aspect-ratio height is only known after
        // the first layout.
        waitForLayout()
        setupAccessibility()
    }

    @ModelProp
    fun setMargins(margins: MarginValues?) {
        // A null value is ignored, so the previously stored margins stay in effect.
        if (margins == null) return
        this.margins = margins
        applyMargins()
    }

    private fun addTouchListener() {
        (binding.horizontalViewPager.getChildAt(0) as RecyclerView).addOnItemTouchListener(scrollListener)
    }

    private fun removeTouchListener() {
        (binding.horizontalViewPager.getChildAt(0) as RecyclerView).removeOnItemTouchListener(scrollListener)
    }

    private fun registerPageCallback() {
        binding.horizontalViewPager.registerOnPageChangeCallback(pageCallbackListener)
    }

    private fun unregisterPageCallback() {
        binding.horizontalViewPager.unregisterOnPageChangeCallback(pageCallbackListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each listener added here is removed in onDetachedFromWindow, so repeated attach and
        // detach cycles do not stack duplicates.
        requestLayout()
        addTouchListener()
        registerPageCallback()
        registerLifecycleObserver()
        setVisibilityListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeTouchListener()
        unregisterPageCallback()
        unregisterLifecycleObserver()
        viewTreeObserver.removeOnScrollChangedListener(visibilityListener)
        // Both pending runnables are dropped so that nothing touches the pager after detach.
        cancelAutoscroll()
        handler.removeCallbacks(resumeRunnable)
    }

    private fun isLargeScreen(): Boolean = isTablet(context) && isLandscape(context)

    /**
     * Autoscroll runs only when the user has not paused it and neither visibility nor the drag
     * guard has suspended it.
     */
    private fun isAutoscrolling(): Boolean = !horizontalBannerState.isUserPaused && autoscrolling

    private fun isRtl(): Boolean = context.resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL

    private fun hasMultipleBanners(): Boolean = horizontalBannerState.banners.size > 1

    private fun registerLifecycleObserver() {
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
    }

    private fun unregisterLifecycleObserver() {
        findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(lifecycleObserver)
    }

    /**
     * Reads horizontalBannerState, so that prop must be set first. setupPager must run before
     * setupIndicator because the indicator attaches to the pager and its adapter.
     */
    fun initialize() {
        updateControlsVisibility()
        applyMargins()
        setupPager()
        setupPlayPauseButton()
        setupIndicator()
        refreshLayout()

        scheduleAutoscroll(getAutoscrollDelay())
    }

    private fun setupPager() {
        val viewpagerAdapter = EndlessViewPagerAdapter(
            bannerClickedCallback = ::onBannerClicked,
            items = getBufferedList(),
            bannerImageLoader = bannerImageLoader,
        )
        // ViewPager2 accepts only a limit of at least 1 or OFFSCREEN_PAGE_LIMIT_DEFAULT. An empty
        // list therefore uses the default, and any other list keeps all of its pages alive.
        val buffersEnabled = viewpagerAdapter.itemCount >= 1
        binding.horizontalViewPager.offscreenPageLimit = if (buffersEnabled) viewpagerAdapter.itemCount else ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        binding.horizontalViewPager.adapter = viewpagerAdapter

        if (hasMultipleBanners()) {
            // Restores the saved real page without animation. currentPage 2 becomes adapter index
            // 3. A single banner has no buffers and stays at index 0.
            binding.horizontalViewPager.setCurrentItem(horizontalBannerState.currentPage + bufferSize, false)
        }

        // Reports the first shown banner here, because no page change callback fires for the
        // initial item.
        notifyBannerShown(getRealPosition())
    }

    private fun setupAccessibility() {
        binding.horizontalViewPager.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        // Hides the individual pages from screen readers, so the pager is read as one element
        // through its delegate's description.
        binding.horizontalViewPager.getChildAt(0).importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        ViewCompat.setAccessibilityDelegate(binding.horizontalViewPager, horizontalBannerAccessibilityDelegate)
    }

    private fun waitForLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout with a non-zero size, so the
                // height is applied once here. Later updates come from refreshLayout.
                if (measuredWidth > 0 || measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    applyBannerHeight()
                    requestLayout()
                }
            }
        })
    }

    private fun setVisibilityListener() {
        viewTreeObserver.addOnScrollChangedListener(visibilityListener)
    }

    private fun setupIndicator() {
        with(binding.bannerIndicator) {
            attachToPager(binding.horizontalViewPager)
            setDotCount(horizontalBannerState.banners.size)
            setFadingDotCount(0)
            setRTLSupport(true)
            // Must match bufferSize, or the dots would count the duplicate pages.
            setBufferedItemsCount(bufferSize)
        }
    }

    private fun applyMargins() {
        margins?.let {
            val (start, top, end, bottom) = it.toPixels(resources)
            (binding.controlsContainer.layoutParams as MarginLayoutParams).apply {
                marginStart = start
                marginEnd = end
                bottomMargin = bottom
            }
            (binding.bannerContainer.layoutParams as MarginLayoutParams).apply {
                marginStart = start
                marginEnd = end
                topMargin = top
                // With several banners the visible controls container below carries the bottom
                // margin. With one banner the controls are hidden, so the banner takes it.
                bottomMargin = if (hasMultipleBanners()) 0 else bottom
            }
        }
    }

    private fun setupPlayPauseButton() {
        binding.playPauseButton.setOnButtonClickListener {
            togglePlayPause()
        }
        updatePlayPauseButton()
    }

    private fun updatePlayPauseButton() {
        with(binding.playPauseButton) {
            setAltText(getIconDescription())
            // Re-sends the focus event after the alt text changes, so a screen reader focused on
            // the button reads the new label.
            if (getChildAt(0).isAccessibilityFocused) {
                getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
            setIcon(getPlayPauseIcon())
        }
    }

    private fun updateControlsVisibility() {
        binding.controlsContainer.isVisible = hasMultipleBanners()
    }

    private fun refreshLayout() {
        applyBannerHeight()
        binding.bannerIndicator.requestLayout()
    }

    /**
     * Leaves both heights unchanged when calculateHeight returns null.
     */
    private fun applyBannerHeight() {
        calculateHeight(binding.bannerContainer.width)?.let { height ->
            binding.bannerContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
            }
            binding.horizontalViewPager.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = height
            }
        }
    }

    /**
     * Every page uses the first banner's resolution. Width 1080 with resolution 1200x600 gives
     * ratio 2.0 and height 540. Null when there are no banners or no resolution.
     */
    private fun calculateHeight(width: Int): Int? = horizontalBannerState.banners.firstOrNull()
        ?.image
        ?.resolution
        ?.let { (expectedWidth, expectedHeight) ->
            val aspectRatio = expectedWidth.toFloat() / expectedHeight
            (width / aspectRatio).toInt()
        }

    private fun onDragging(isDragging: Boolean) {
        dragging = isDragging
        if (isDragging) {
            cancelAutoscroll()
            // If the finger is still down after RESUME_GUARD_DELAY, onResumeTimeout switches the
            // button to play. Shorter drags never change the icon.
            if (isAutoscrolling()) {
                handler.removeCallbacks(resumeRunnable)
                handler.postDelayed(resumeRunnable, RESUME_GUARD_DELAY)
            }
        } else {
            // Lifting the finger always restores autoscroll and waits RESUME_DELAY before
            // advancing, unless the user has paused it.
            autoscrolling = true
            handler.removeCallbacks(resumeRunnable)
            scheduleAutoscroll(getResumeDelay())
            updatePlayPauseButton()
        }
    }

    private fun getPlayPauseIcon() = if (isAutoscrolling()) R.drawable.ic_banner_pause else R.drawable.ic_banner_play

    private fun getIconDescription() = resources.getString(
        if (isAutoscrolling()) R.string.horizontal_banner_pause_description else R.string.horizontal_banner_play_description,
    )

    /**
     * Position is 1-based. The second of three banners yields 2 and 3, plus that banner's
     * description.
     */
    private fun getViewPagerContentDescription(): String {
        val position = getRealPosition() + 1
        val state = horizontalBannerState.banners[getRealPosition()]
        return resources.getString(R.string.horizontal_banner_content_description, position, horizontalBannerState.banners.size, state.description)
    }

    private fun onPageChanged() {
        val viewPagerContentDescription = getViewPagerContentDescription()
        binding.horizontalViewPager.contentDescription = viewPagerContentDescription
        if (binding.horizontalViewPager.isAccessibilityFocused) {
            announceForAccessibility(viewPagerContentDescription)
        }
        // Restarts the full delay after every settled page, whether autoscroll or the user moved
        // it.
        scheduleAutoscroll(getAutoscrollDelay())

        val realPosition = getRealPosition()
        notifyBannerShown(realPosition)
        // Stores the real index, so a saved state can be restored by setupPager without buffer
        // offsets.
        horizontalBannerState = horizontalBannerState.copy(currentPage = realPosition)
        horizontalBannerCallbacks?.onBannerStateChanged(horizontalBannerState)
    }

    /**
     * Checks the flags again at run time, since scheduleAutoscroll checks only the user pause.
     * Moving onto the trailing buffer page is then corrected when the pager settles.
     */
    private fun advanceToNextPage() {
        if (isAutoscrolling()) {
            binding.horizontalViewPager.setCurrentItem(binding.horizontalViewPager.currentItem + 1, true)
        }
    }

    /**
     * Marks autoscroll as suspended for a long drag. The drag end sets it back.
     */
    private fun onResumeTimeout() {
        autoscrolling = false
        updatePlayPauseButton()
    }

    private fun togglePlayPause() {
        horizontalBannerState = horizontalBannerState.copy(isUserPaused = !horizontalBannerState.isUserPaused)
        updatePlayPauseButton()
        // Resuming waits the shorter RESUME_DELAY rather than the full page delay.
        if (isAutoscrolling()) {
            scheduleAutoscroll(getResumeDelay())
        } else {
            cancelAutoscroll()
        }
        horizontalBannerCallbacks?.onBannerStateChanged(horizontalBannerState)
    }

    /**
     * The guards keep this to one state change per transition, since the scroll listener fires
     * many times.
     */
    private fun pauseAutoscroll() {
        if (isAutoscrolling() && !dragging) {
            cancelAutoscroll()
            autoscrolling = false
            updatePlayPauseButton()
        }
    }

    private fun resumeAutoscroll() {
        if (!isAutoscrolling() && !dragging) {
            autoscrolling = true
            scheduleAutoscroll(getResumeDelay())
            updatePlayPauseButton()
        }
    }

    /**
     * Cancels first so only one advance is ever pending. The autoscrolling flag is not checked
     * here.
     */
    private fun scheduleAutoscroll(delay: Long) {
        cancelAutoscroll()
        if (!horizontalBannerState.isUserPaused) {
            handler.postDelayed(advanceRunnable, delay)
        }
    }

    private fun cancelAutoscroll() {
        handler.removeCallbacks(advanceRunnable)
    }

    /**
     * 10 seconds on a tablet in landscape, 5 seconds elsewhere.
     */
    private fun getAutoscrollDelay() = if (isLargeScreen()) 10000L else 5000L

    private fun getResumeDelay() = RESUME_DELAY

    /**
     * Maps adapter indexes to banner indexes. With three banners, 0→2, 4→0, and 1..3→0..2. A
     * single banner at index 0 maps to 0.
     */
    private fun getRealPosition(): Int {
        val lastIndex: Int = getLastIndex()
        val currentItem: Int = binding.horizontalViewPager.currentItem

        return when (currentItem) {
            0 -> horizontalBannerState.banners.lastIndex
            lastIndex -> 0
            else -> binding.horizontalViewPager.currentItem - bufferSize
        }
    }

    // The last banner is put in front and the first one at the end so the pager can loop
    private fun getBufferedList(): List<BannerViewState> = if (hasMultipleBanners()) {
        buildList {
            add(horizontalBannerState.banners.last())
            addAll(horizontalBannerState.banners)
            add(horizontalBannerState.banners.first())
        }
    } else {
        horizontalBannerState.banners
    }

    /**
     * Returns 0 when no adapter is set.
     */
    private fun getLastIndex(): Int = binding.horizontalViewPager.adapter?.let { it.itemCount - 1 } ?: 0

    /**
     * Banners whose banner is null are skipped, and no event is sent for them.
     */
    private fun notifyBannerShown(position: Int) {
        horizontalBannerState.banners[position].banner?.let {
            horizontalBannerCallbacks?.onBannerShown(it, horizontalBannerState.banners[position].uri, position)
        }
    }

    private fun onBannerClicked(
        banner: Banner,
        id: String?,
        position: Int,
    ) {
        horizontalBannerCallbacks?.onBannerClicked(banner, id, position)
    }

    /**
     * Moves the pager with a fake drag spanning the full distance instead of setCurrentItem. From
     * index 0 to 3 at width 1080 the drag is 3240 px.
     */
    private fun scrollToPage(targetItem: Int) {
        val isLtr = !isRtl()
        val currentPageDistance = targetItem - binding.horizontalViewPager.currentItem
        val dragDistance = currentPageDistance * binding.horizontalViewPager.width
        // In LTR the drag is negated so that it moves toward higher indexes. RTL uses the raw
        // distance because pixel positions run the other way.
        val finalDragDistance = if (isLtr) dragDistance * -1 else dragDistance

        with(binding.horizontalViewPager) {
            beginFakeDrag()
            fakeDragBy(finalDragDistance.toFloat())
            endFakeDrag()
        }
    }

    private companion object {
        const val RESUME_GUARD_DELAY = 600L
        const val RESUME_DELAY = 2500L
    }
}
