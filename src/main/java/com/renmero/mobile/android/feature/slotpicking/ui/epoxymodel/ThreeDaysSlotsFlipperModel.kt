/*
 * An Epoxy model for the row of navigation buttons above the grid. The controller sets three
 * listeners and two enabled flags through the update methods, and bind pushes them onto the
 * calendar, previous and next views.
 */
package com.renmero.mobile.android.feature.slotpicking.ui.epoxymodel

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.renmero.mobile.android.feature.slotpicking.R

/** The buttons above the grid: the days before, the calendar, the days after. */
abstract class ThreeDaysSlotsFlipperModel : EpoxyModelWithHolder<ThreeDaysSlotsFlipperModel.Holder>() {

    var calendarButtonClickListener: View.OnClickListener? = null
        private set
    var prevButtonClickListener: View.OnClickListener? = null
        private set
    var nextButtonClickListener: View.OnClickListener? = null
        private set
    /**
     * Both flags default to false, so previous and next stay disabled until the controller enables
     * them.
     */
    var isPrevButtonEnabled: Boolean = false
        private set
    var isNextButtonEnabled: Boolean = false
        private set

    /**
     * The setters are private, so these methods are the only way for other code to change the
     * model's state.
     */
    fun updateCalendarButtonClickListener(listener: View.OnClickListener?) { calendarButtonClickListener = listener }
    fun updatePrevButtonClickListener(listener: View.OnClickListener?) { prevButtonClickListener = listener }
    fun updateNextButtonClickListener(listener: View.OnClickListener?) { nextButtonClickListener = listener }
    fun updatePrevButtonEnabled(enabled: Boolean) { isPrevButtonEnabled = enabled }
    fun updateNextButtonEnabled(enabled: Boolean) { isNextButtonEnabled = enabled }

    override fun getDefaultLayout() = R.layout.slot_picker_flipper

    override fun bind(holder: Holder) {
        holder.calendar.setOnClickListener(calendarButtonClickListener)
        holder.previous.setOnClickListener(prevButtonClickListener)
        holder.next.setOnClickListener(nextButtonClickListener)
        // A disabled view does not deliver clicks, so these flags gate the listeners set above;
        // bind never touches the calendar's enabled state.
        holder.previous.isEnabled = isPrevButtonEnabled
        holder.next.isEnabled = isNextButtonEnabled
    }

    class Holder : EpoxyHolder() {
        lateinit var calendar: View
        lateinit var previous: View
        lateinit var next: View

        /**
         * Each id must exist in slot_picker_flipper, or requireViewById throws when the holder
         * binds.
         */
        override fun bindView(itemView: View) {
            calendar = itemView.requireViewById<View>(R.id.slot_picker_calendar)
            previous = itemView.requireViewById<View>(R.id.slot_picker_previous)
            next = itemView.requireViewById<View>(R.id.slot_picker_next)
        }
    }
}
