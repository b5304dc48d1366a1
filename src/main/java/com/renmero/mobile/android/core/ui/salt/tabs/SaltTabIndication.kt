/*
 * Builds a tab indication that layers the standard ripple under a solid colour bar, shown while
 * the tab is pressed, hovered or focused. rememberUpdatedInstance collects the three interaction
 * states, remembers a ripple instance and a bar instance, and returns one combined instance that
 * draws the ripple and then the bar. The bar instance reads the states at draw time, so changes in
 * interaction show up without recreating it. The file-level suppression lets the code call APIs
 * the compiler would otherwise reject as deprecated.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.renmero.mobile.android.core.ui.salt.tabs

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class SaltTabIndication(
    private val indicationColor: Color,
    private val indicatorHeight: Dp,
    private val dividerHeight: Dp,
) : Indication {

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        val rippleIndication = rememberRipple()
        val isPressed = interactionSource.collectIsPressedAsState()
        val isHovered = interactionSource.collectIsHoveredAsState()
        val isFocused = interactionSource.collectIsFocusedAsState()
        val rippleIndicationInstance = rippleIndication.rememberUpdatedInstance(interactionSource)
        // Remembered without keys, so it is built once; it still tracks interaction because it
        // holds State objects rather than their values.
        val colorIndicationInstance = remember {
            SaltTabIndicationInstance(
                isPressed = isPressed,
                isHovered = isHovered,
                isFocused = isFocused,
            )
        }
        // Remembered once; every draw delegates to the two instances captured here.
        return remember {
            object : IndicationInstance {
                /**
                 * Draw order matters: content first, then the ripple, then the colour bar on top.
                 * The ripple's instance draws the content itself before its ripple, so it is not
                 * drawn here again.
                 */
                override fun ContentDrawScope.drawIndication() {
                    with(rippleIndicationInstance) { drawIndication() }
                    with(colorIndicationInstance) { drawIndication() }
                }
            }
        }
    }

    /**
     * Inner so it can read the outer colour and heights.
     */
    inner class SaltTabIndicationInstance(
        private val isPressed: State<Boolean>,
        private val isHovered: State<Boolean>,
        private val isFocused: State<Boolean>,
    ) : IndicationInstance {

        override fun ContentDrawScope.drawIndication() {
            if (isPressed.value || isHovered.value || isFocused.value) {
                // The bar sits directly above the divider band at the bottom: with a height of
                // 48px, indicator 3px and divider 1px, it spans from 44px to 47px across the full
                // width.
                drawRect(
                    topLeft = Offset(0f, size.height - indicatorHeight.toPx() - dividerHeight.toPx()),
                    size = size.copy(height = indicatorHeight.toPx()),
                    color = indicationColor,
                )
            }
        }
    }
}
