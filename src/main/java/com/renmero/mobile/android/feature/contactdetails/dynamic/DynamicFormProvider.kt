package com.renmero.mobile.android.feature.contactdetails.dynamic

import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.CompletedForm
import com.renmero.mobile.android.feature.contactdetails.dynamic.ui.model.Form
import io.reactivex.Completable
import io.reactivex.Maybe

/** Where a dynamic form comes from and goes to: [load] gives the form, or nothing when there is none to fill in. */
interface DynamicFormProvider {

    fun load(): Maybe<Form>

    fun submit(completedForm: CompletedForm): Completable
}
