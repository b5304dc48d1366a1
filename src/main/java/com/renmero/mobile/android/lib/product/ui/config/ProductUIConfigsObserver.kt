/*
 * Empty marker interface; ProductUIConfigsObserverDelegate implements it.
 */
package com.renmero.mobile.android.lib.product.ui.config

interface ProductUIConfigsObserver
