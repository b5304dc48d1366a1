/*
 * Invoking this use case returns a flow whose element type is unspecified.
 */
package com.renmero.mobile.android.lib.regulars

import kotlinx.coroutines.flow.Flow

interface DynamicRegularUpdateFlowUseCase {

    operator fun invoke(): Flow<*>
}
