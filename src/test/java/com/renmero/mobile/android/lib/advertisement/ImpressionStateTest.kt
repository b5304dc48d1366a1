/*
 * Drives a DefaultImpressionState by hand, with explicit timestamps and a lifecycle the test sets
 * itself. It pins down when a 400x200 banner on a 1000x1000 screen counts as seen: at least half
 * of it visible for 1000 ms while RESUMED. onLayoutChanged records the banner's position, starting
 * or stopping its clock. checkImpression reports true only once per key.
 */
package com.renmero.mobile.android.lib.advertisement

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import tv.abema.compose.impression.DefaultImpressionState

/** The rule by which a banner in a list counts as seen (the compose-impression stand-in). */
@RunWith(AndroidJUnit4::class)
class ImpressionStateTest {

    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread checks, so the test thread can move the state.
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }
    /**
     * The timings below are built on impressionDuration 1000 ms and visibleRatio 0.5.
     */
    private val state = DefaultImpressionState(owner.registry, impressionDuration = 1000L, checkInterval = 100L, visibleRatio = 0.5f)
    private val screen = Rect(0f, 0f, 1000f, 1000f)
    private val size = IntSize(400, 200)

    init {
        owner.registry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * The banner spans top to top+200. At top 900, 100 of its 200 rows are on screen, exactly the
     * ratio.
     */
    private fun at(top: Float, now: Long) = state.onLayoutChanged("banner", size, Rect(0f, top, 400f, top + 200f), screen, now)

    @Test
    fun `a banner at least half visible for the impression time makes one impression`() {
        at(top = 900f, now = 0L) // exactly half on screen
        // 999 ms is one short of the duration. After the true at 1000 the key is spent, so 5000 is
        // false again.
        assertFalse(state.checkImpression("banner", now = 999L))
        assertTrue(state.checkImpression("banner", now = 1000L))
        assertFalse(state.checkImpression("banner", now = 5000L))
        assertEquals(setOf("banner"), state.impressedKeys)
    }

    @Test
    fun `less than half visible starts no clock, and scrolling away stops it`() {
        // Top 901 leaves 99 of 200 rows on screen, under half, so no time counts toward 2000.
        at(top = 901f, now = 0L)
        assertFalse(state.checkImpression("banner", now = 2000L))

        // At 1200 the banner is fully off screen, which stops the clock. Back at 500 from 2600, it
        // must start the full 1000 ms again.
        at(top = 500f, now = 2000L)
        at(top = 1200f, now = 2500L)
        at(top = 500f, now = 2600L)
        // Counting from 2600, 3500 is 900 ms and 3600 is the full 1000.
        assertFalse(state.checkImpression("banner", now = 3500L))
        assertTrue(state.checkImpression("banner", now = 3600L))
    }

    @Test
    fun `no impression is made while the screen is not resumed`() {
        at(top = 0f, now = 0L)
        // STARTED is below RESUMED, so the check at 2000 is refused even though the time has
        // passed. Once RESUMED again, the same time counts.
        owner.registry.currentState = Lifecycle.State.STARTED
        assertFalse(state.checkImpression("banner", now = 2000L))
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertTrue(state.checkImpression("banner", now = 2000L))
    }
}
