/*
 * Declares a singleton object with no members.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

object ProductReviewsScreenTags
