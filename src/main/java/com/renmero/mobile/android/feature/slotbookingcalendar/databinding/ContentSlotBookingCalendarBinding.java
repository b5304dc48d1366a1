/*
 * Gives typed access to the calendar area's three children: the calendar view, the loading spinner
 * and the error state view. Its only entry point is bind, which
 * ActivitySlotBookingCalendarBinding.bind calls with the view found under the content id. bind
 * looks up each child in turn and stops at the first one missing. The root must be a FrameLayout,
 * because bind casts it.
 */
package com.renmero.mobile.android.feature.slotbookingcalendar.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.EmptyOrErrorStateView;
import com.renmero.mobile.android.feature.slotbookingcalendar.R;

/**
 * The slot booking calendar's content (content_slot_booking_calendar; declared nowhere, written from
 * SlotBookingCalendarActivity's reads): the calendar, its spinner and its error state.
 */
public final class ContentSlotBookingCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final EmptyOrErrorStateView slotBookingCalendarError;

  /**
   * Private, so only bind builds instances, once all three children are found.
   */
  private ContentSlotBookingCalendarBinding(@NonNull FrameLayout rootView, @NonNull CalendarView calendar,
      @NonNull ProgressBar loadingSpinner, @NonNull EmptyOrErrorStateView slotBookingCalendarError) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.loadingSpinner = loadingSpinner;
    this.slotBookingCalendarError = slotBookingCalendarError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSlotBookingCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the error names when several are missing: calendar
    // first, then the spinner, then the error view.
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }
      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }
      id = R.id.slot_booking_calendar_error;
      EmptyOrErrorStateView slotBookingCalendarError = ViewBindings.findChildViewById(rootView, id);
      if (slotBookingCalendarError == null) {
        break missingId;
      }
      // Casting the root assumes the content layout's top view is a FrameLayout; any other type
      // throws ClassCastException here.
      return new ContentSlotBookingCalendarBinding((FrameLayout) rootView, calendar, loadingSpinner,
          slotBookingCalendarError);
    }
    // If the spinner is absent, id still holds R.id.loading_spinner, so the message reads "Missing
    // required view with ID: " followed by the package name and ":id/loading_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
