package com.renmero.mobile.android.feature.recipes.ui.mealplanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.recipes.R

/**
 * The meal planner teaser: the animation it shows, and the customer's "keep me updated", handed on once as an event.
 */
class MealPlannerViewModel(application: Application) : AndroidViewModel(application) {

    val pages: String = application.getString(R.string.meal_planner_animation_url)

    private val keepMeUpdated = MutableLiveData<Event<Unit>>()

    val keepMeUpdatedEvents: LiveData<Event<Unit>> = keepMeUpdated

    fun mealPlannerAnimationUrl(): String = pages

    fun onKeepMeUpdatedClicked() {
        keepMeUpdated.value = Event(Unit)
    }
}
