/*
 * Declares an empty singleton object with no members or state.
 */
package com.renmero.mobile.android.lib.advertisement.ui.banner.responsive.compose

object BannerXTag
