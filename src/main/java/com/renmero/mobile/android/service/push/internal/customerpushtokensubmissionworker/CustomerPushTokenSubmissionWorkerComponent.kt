/*
 * Declares an empty Dagger subcomponent with no members or modules.
 */
package com.renmero.mobile.android.service.push.internal.customerpushtokensubmissionworker

import dagger.Subcomponent

@Subcomponent
internal interface CustomerPushTokenSubmissionWorkerComponent
