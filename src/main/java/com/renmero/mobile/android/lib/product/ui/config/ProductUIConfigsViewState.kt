/*
 * Empty marker interface that declares no members of its own.
 */
package com.renmero.mobile.android.lib.product.ui.config

interface ProductUIConfigsViewState
