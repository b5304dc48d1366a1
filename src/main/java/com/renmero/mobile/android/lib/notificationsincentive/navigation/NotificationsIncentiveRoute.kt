/*
 * Singleton route that NotificationsIncentiveNavigationParams.route returns for this screen.
 */
package com.renmero.mobile.android.lib.notificationsincentive.navigation

import com.renmero.mobile.android.core.common.navigation.Navigator

object NotificationsIncentiveRoute : Navigator.Route
