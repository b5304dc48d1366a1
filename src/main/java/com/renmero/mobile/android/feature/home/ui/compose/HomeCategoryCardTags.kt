/*
 * Declares HomeCategoryCardTags as an object with no members.
 */
package com.renmero.mobile.android.feature.home.ui.compose

object HomeCategoryCardTags
