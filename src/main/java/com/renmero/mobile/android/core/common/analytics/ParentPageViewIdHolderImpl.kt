/*
 * A @Volatile field, so a write on one thread is seen by others.
 */
package com.renmero.mobile.android.core.common.analytics

import java.util.UUID
import javax.inject.Inject

class ParentPageViewIdHolderImpl @Inject constructor() : ParentPageViewIdHolder {

    @Volatile
    override var parentPageViewId: UUID? = null
}
