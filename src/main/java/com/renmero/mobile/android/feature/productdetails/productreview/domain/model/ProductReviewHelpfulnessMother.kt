/*
 * Declares a singleton object that has no members.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.domain.model

object ProductReviewHelpfulnessMother
