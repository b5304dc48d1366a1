/*
 * Wraps the inflated slot booking calendar screen so callers reach its toolbar and nested content
 * through typed fields instead of lookups. Callers either inflate the layout with one of the
 * inflate overloads or pass an already inflated root to bind, and both paths end in bind. There,
 * each required child is found by id and the nested content binding is built from the content
 * view. A missing child stops construction with an exception that names the absent id.
 */
package com.renmero.mobile.android.feature.slotbookingcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.slotbookingcalendar.R;

/**
 * Picking a day to book a slot on (activity_slot_booking_calendar; declared nowhere, written from
 * SlotBookingCalendarActivity's reads): the toolbar and the calendar's content.
 */
public final class ActivitySlotBookingCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentSlotBookingCalendarBinding content;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivitySlotBookingCalendarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ContentSlotBookingCalendarBinding content) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlotBookingCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlotBookingCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards; passing attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_slot_booking_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlotBookingCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the shared error path, with id still
    // holding the last id tried.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; the content view goes through
      // ContentSlotBookingCalendarBinding.bind, which throws in turn if its own children are
      // missing.
      return new ActivitySlotBookingCalendarBinding((LinearLayout) rootView, toolbar,
          ContentSlotBookingCalendarBinding.bind(content));
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
