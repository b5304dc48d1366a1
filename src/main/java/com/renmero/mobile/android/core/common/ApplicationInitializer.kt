/*
 * Splits start-up into a services step and an application step.
 */
package com.renmero.mobile.android.core.common

interface ApplicationInitializer {

    fun initializeServices()

    fun initializeApplication()
}
