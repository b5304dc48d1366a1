package com.renmero.mobile.android.core.ui

/**
 * A screen under which the bottom navigation stays shown while its content scrolls.
 */
interface HasBottomNavAutoHideDisabled
