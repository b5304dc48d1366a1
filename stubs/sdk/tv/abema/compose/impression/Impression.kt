// Stand-in for the compose-impression library (tv.abema.compose.impression), which no registry here serves: the calls the app makes.
package tv.abema.compose.impression

import android.graphics.Rect
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay

/**
 * Decides when an item has made an impression: it has been at least [visibleRatio] visible for
 * [impressionDuration] milliseconds while the screen is resumed. Each key makes one impression.
 */
interface ImpressionState {
    val impressedKeys: Set<String>

    /** The item [key] of [size] lies at [bounds]; [visibleBounds] is the part of the window on screen. */
    fun onLayoutChanged(key: String, size: IntSize, bounds: ComposeRect, visibleBounds: ComposeRect, now: Long = SystemClock.uptimeMillis())

    /** True, once, when the impression of [key] is due at [now]; [key] is then marked as impressed. */
    fun checkImpression(key: String, now: Long = SystemClock.uptimeMillis()): Boolean

    fun onDispose(key: String)

    fun clear()

    val checkInterval: Long
}

class DefaultImpressionState(
    private val lifecycle: Lifecycle?,
    private val impressionDuration: Long = 1000L,
    override val checkInterval: Long = 100L,
    private val visibleRatio: Float = 0.5f,
) : ImpressionState {

    private val visibleSince = mutableMapOf<String, Long>()
    private val impressed = mutableSetOf<String>()

    override val impressedKeys: Set<String> get() = synchronized(this) { impressed.toSet() }

    override fun onLayoutChanged(key: String, size: IntSize, bounds: ComposeRect, visibleBounds: ComposeRect, now: Long) {
        synchronized(this) {
            if (key in impressed) return
            if (isVisibleEnough(size, bounds, visibleBounds)) {
                visibleSince.getOrPut(key) { now }
            } else {
                visibleSince.remove(key)
            }
        }
    }

    override fun checkImpression(key: String, now: Long): Boolean = synchronized(this) {
        if (lifecycle != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return false
        val since = visibleSince[key] ?: return false
        if (now - since < impressionDuration) return false
        visibleSince.remove(key)
        impressed += key
        true
    }

    override fun onDispose(key: String) {
        synchronized(this) { visibleSince.remove(key) }
    }

    override fun clear() {
        synchronized(this) {
            visibleSince.clear()
            impressed.clear()
        }
    }

    private fun isVisibleEnough(size: IntSize, bounds: ComposeRect, visibleBounds: ComposeRect): Boolean {
        val area = size.width.toFloat() * size.height
        if (area <= 0f) return false
        val visible = bounds.intersect(visibleBounds)
        if (visible.width <= 0f || visible.height <= 0f) return false
        return visible.width * visible.height >= area * visibleRatio
    }
}

@Composable
fun rememberImpressionState(): MutableState<DefaultImpressionState> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    return remember { mutableStateOf(DefaultImpressionState(lifecycle)) }
}

/**
 * Reports [onImpression] with [key] once the item has been seen, as [impressionState] decides.
 */
fun Modifier.impression(
    key: String,
    impressionState: ImpressionState,
    onImpression: (key: String) -> Unit,
): Modifier = composed(inspectorInfo = { properties["key"] = key }) {
    val view = LocalView.current
    val callback = rememberUpdatedState(onImpression)
    DisposableEffect(key, impressionState) {
        onDispose { impressionState.onDispose(key) }
    }
    LaunchedEffect(key, impressionState) {
        while (key !in impressionState.impressedKeys) {
            delay(impressionState.checkInterval)
            if (impressionState.checkImpression(key)) callback.value(key)
        }
    }
    onGloballyPositioned { coordinates ->
        val visibleRect = Rect()
        view.getGlobalVisibleRect(visibleRect)
        impressionState.onLayoutChanged(key, coordinates.size, coordinates.boundsInWindow(), visibleRect.toComposeRect())
    }
}

/**
 * Reports [onImpression] with [key] once the item has been seen, with an [ImpressionState] of its own (the form the
 * home feed's category cards call, with a key of any type).
 */
fun <T : Any> Modifier.impression(key: T, onImpression: (key: T) -> Unit): Modifier = composed {
    val state = rememberImpressionState().value
    impression(key.toString(), state) { onImpression(key) }
}
