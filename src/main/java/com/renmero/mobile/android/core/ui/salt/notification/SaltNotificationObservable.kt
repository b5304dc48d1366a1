/*
 * Declares an empty interface that SaltNotificationController implements.
 */
package com.renmero.mobile.android.core.ui.salt.notification

interface SaltNotificationObservable
