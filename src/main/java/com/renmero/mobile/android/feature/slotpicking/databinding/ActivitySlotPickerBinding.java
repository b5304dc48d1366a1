/*
 * Wraps the slot picker screen, whose LinearLayout root holds a toolbar and a content view; the
 * content view is wrapped in turn by ContentSlotPickerBinding. inflate builds the view tree and
 * passes it to bind, which looks up each required child by id and fails on the first one it cannot
 * find. Callers then reach the views through the public fields and getRoot.
 */
package com.renmero.mobile.android.feature.slotpicking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmero.mobile.android.feature.slotpicking.R;

/**
 * The slot picker (activity_slot_picker; declared nowhere, written from SlotPickerActivity's reads): the toolbar
 * and the picker's content.
 */
public final class ActivitySlotPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ContentSlotPickerBinding slotPickerContent;

  private ActivitySlotPickerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ContentSlotPickerBinding slotPickerContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.slotPickerContent = slotPickerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlotPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlotPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attachToRoot stays false
    // so the flag below decides whether to attach.
    View root = inflater.inflate(R.layout.activity_slot_picker, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlotPickerBinding bind(@NonNull View rootView) {
    int id;
    // id is set again before each lookup, so when the block breaks, id still names the view that
    // was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.slot_picker_content;
      View slotPickerContent = ViewBindings.findChildViewById(rootView, id);
      if (slotPickerContent == null) {
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws ClassCastException; the nested bind
      // also throws if the content view lacks its own children.
      return new ActivitySlotPickerBinding((LinearLayout) rootView, toolbar,
          ContentSlotPickerBinding.bind(slotPickerContent));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
