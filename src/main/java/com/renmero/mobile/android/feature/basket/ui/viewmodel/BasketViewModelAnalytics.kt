/*
 * Marker interface with no members, implemented by the basket analytics delegate.
 */
package com.renmero.mobile.android.feature.basket.ui.viewmodel

interface BasketViewModelAnalytics
