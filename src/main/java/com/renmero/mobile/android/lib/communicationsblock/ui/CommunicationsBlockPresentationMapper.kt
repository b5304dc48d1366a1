/*
 * Builds the screen model for one communications block, and every block it builds is marked
 * visible. Colour strings are parsed with a default for each. The text alignment string and the
 * image alignment enum are turned into view values. The content description is the block's text
 * with its HTML removed, or the block's name when there is no text. No state is kept, so one
 * injected instance can serve any number of blocks.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui

import android.graphics.Color
import android.text.Html
import android.view.View
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlockUiModel
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView
import java.util.Locale
import javax.inject.Inject

/**
 * Turns a communications block into what the screen shows: colours from their hex codes, with white
 * behind black text when a code is missing or unreadable.
 */
class CommunicationsBlockPresentationMapper @Inject constructor() {

    /**
     * The content description goes through Html.fromHtml in legacy mode and is then trimmed, so
     * "<b>Sale</b> now " becomes "Sale now". A null text skips that step and falls back to the
     * block's name.
     */
    fun map(communicationsBlock: CommunicationsBlock): CommunicationsBlockUiModel =
        CommunicationsBlockUiModel(
            communicationsBlock = communicationsBlock,
            isVisible = true,
            backgroundColor = parseColor(communicationsBlock.background.color, Color.WHITE),
            textColor = parseColor(communicationsBlock.text?.color, Color.BLACK),
            textAlignment = mapTextAlignment(communicationsBlock.text?.alignment),
            imageAlignment = mapImageAlignment(communicationsBlock.background.imageAlignment),
            contentDescription = communicationsBlock.text?.value
                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() }
                ?: communicationsBlock.name,
        )

    /**
     * A code without a leading "#" gets one, so "FF0000" and "#FF0000" both give red. If
     * Color.parseColor rejects the string, the let yields null, and the elvis then gives the
     * default, just as it does for a null code.
     */
    private fun parseColor(color: String?, default: Int): Int =
        color?.let {
            try {
                Color.parseColor(if (it.startsWith("#")) it else "#$it")
            } catch (e: IllegalArgumentException) {
                null
            }
        } ?: default

    /**
     * Lowercasing with Locale.US matches "LEFT" or "Left" whatever the device's language is. Left
     * and right become view start and end, so they swap sides in a right-to-left layout. Null or
     * any other word centres the text.
     */
    private fun mapTextAlignment(alignment: String?): Int = when (alignment?.lowercase(Locale.US)) {
        "left" -> View.TEXT_ALIGNMENT_VIEW_START
        "right" -> View.TEXT_ALIGNMENT_VIEW_END
        else -> View.TEXT_ALIGNMENT_CENTER
    }

    /**
     * The when has no else branch, so adding a domain constant fails to compile until it is mapped
     * here. Null stays null.
     */
    private fun mapImageAlignment(alignment: CommunicationsBlock.ImageAlignment?): SafeAreaImageView.ImageAlignment? =
        when (alignment) {
            CommunicationsBlock.ImageAlignment.LEFT -> SafeAreaImageView.ImageAlignment.LEFT
            CommunicationsBlock.ImageAlignment.CENTER -> SafeAreaImageView.ImageAlignment.CENTER
            CommunicationsBlock.ImageAlignment.RIGHT -> SafeAreaImageView.ImageAlignment.RIGHT
            null -> null
        }
}
