/*
 * Epoxy model for a SendEmailTextView built in code, carrying a required text and an optional
 * click listener. Builder calls call onMutation and then store their value; addTo rejects a model
 * whose sendEmailText was never set. bind pushes both values to the view, while the diffing
 * overload pushes only what differs from the previous model. equals and hashCode compare the text
 * by value but the listener only by presence. unbind clears the listener from the view before it
 * is reused.
 */
package com.renmero.mobile.android.feature.email.ui;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

public class SendEmailTextViewModel_ extends EpoxyModel<SendEmailTextView> implements GeneratedModel<SendEmailTextView>, SendEmailTextViewModelBuilder {
  public OnModelBoundListener<SendEmailTextViewModel_, SendEmailTextView> boundListener;
  public OnModelUnboundListener<SendEmailTextViewModel_, SendEmailTextView> unboundListener;
  public OnModelVisibilityStateChangedListener<SendEmailTextViewModel_, SendEmailTextView> visibilityStateListener;
  public OnModelVisibilityChangedListener<SendEmailTextViewModel_, SendEmailTextView> visibilityListener;

  /**
   * Bit 0 records that sendEmailText was set; no other bit is read or written here.
   */
  public final BitSet requiredAttributes = new BitSet(2);

  /**
   * Holds the text until bind, where it is resolved to a string using the view's context.
   */
  public StringAttributeData sendEmailTextData = new StringAttributeData();

  public View.OnClickListener clickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked after the debug validation, so adding a model that never received sendEmailText
    // throws here.
    if (!requiredAttributes.get(0)) {
      throw new IllegalStateException("A value is required for sendEmailText");
    }
  }

  @Override
  public SendEmailTextView buildView(ViewGroup parent) {
    SendEmailTextView view = new SendEmailTextView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(SendEmailTextView object) {
    super.bind(object);
    // The text is resolved with the view's own context, so the value is produced at bind time.
    object.setSendEmailText(sendEmailTextData.toString(object.getContext()));
    object.setClickListener(clickListener);
  }

  @Override
  public void bind(SendEmailTextView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof SendEmailTextViewModel_)) {
      bind(object);
      return;
    }

    SendEmailTextViewModel_ that = (SendEmailTextViewModel_) previousModel;
    super.bind(object);
    // The text is set again only when the data differs, so rebinding the same text leaves the view
    // untouched.
    if (sendEmailTextData != null ? !sendEmailTextData.equals(that.sendEmailTextData) : that.sendEmailTextData != null) {
      object.setSendEmailText(sendEmailTextData.toString(object.getContext()));
    }
    // Re-set only when one side has a listener and the other has none, which matches how equals
    // compares listeners.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.setClickListener(clickListener);
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    return width;
  }

  @Override
  public SendEmailTextViewModel_ clickListener(View.OnClickListener clickListener) {
    // onMutation runs before the assignment, so a change made after the model was added is caught
    // by validation.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public SendEmailTextViewModelBuilder text(CharSequence text) {
    // The text becomes the model id only; it is not shown on the view.
    id(text);
    return this;
  }

  @Override
  public void handlePostBind(SendEmailTextView object, int position) {
    OnModelBoundListener<SendEmailTextViewModel_, SendEmailTextView> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // The bound listener runs first, so any mutation it makes is caught by this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, SendEmailTextView object, int position) {
    // Catches changes made between adding the model to the controller and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SendEmailTextViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SendEmailTextViewModel_ id(CharSequence text) {
    super.id(text);
    return this;
  }

  @Override
  public void onVisibilityChanged(float visibilityPercentsDiff, float totalHeight, int visibleTopMargin,
      int visibleBottomMargin, SendEmailTextView object) {
    OnModelVisibilityChangedListener<SendEmailTextViewModel_, SendEmailTextView> listener = visibilityListener;
    if (listener != null) {
      // The caller's listener is notified before the base implementation.
      listener.onVisibilityChanged(this, object, visibilityPercentsDiff, totalHeight, visibleTopMargin, visibleBottomMargin);
    }
    super.onVisibilityChanged(visibilityPercentsDiff, totalHeight, visibleTopMargin, visibleBottomMargin, object);
  }

  @Override
  public void onVisibilityStateChanged(int state, SendEmailTextView object) {
    OnModelVisibilityStateChangedListener<SendEmailTextViewModel_, SendEmailTextView> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SendEmailTextViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SendEmailTextViewModel_ that = (SendEmailTextViewModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    // Text data is compared by value, so two models with the same text and the same listener
    // presence are equal.
    if (sendEmailTextData != null ? !sendEmailTextData.equals(that.sendEmailTextData) : that.sendEmailTextData != null) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public SendEmailTextViewModel_ sendEmailText(CharSequence sendEmailText) {
    onMutation();
    // The required bit is set before the null check.
    requiredAttributes.set(0);
    if (sendEmailText == null) {
      // Null is rejected, so sendEmailTextData always holds a value once this setter has
      // succeeded.
      throw new IllegalArgumentException("sendEmailText cannot be null");
    }
    sendEmailTextData.setValue(sendEmailText);
    return this;
  }

  @Override
  public void unbind(SendEmailTextView object) {
    super.unbind(object);
    OnModelUnboundListener<SendEmailTextViewModel_, SendEmailTextView> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clears the listener so a recycled view does not keep calling the old model's listener.
    object.setClickListener(null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    // Text contributes its own hash, while the listener adds only 1 or 0, in line with equals.
    result = 31 * result + (sendEmailTextData != null ? sendEmailTextData.hashCode() : 0);
    result = 31 * result + (clickListener == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Unlike the header model, this output includes both attributes ahead of the base description.
    return "SendEmailTextViewModel_{"
        + "sendEmailText_StringAttributeData=" + sendEmailTextData
        + ", clickListener_OnClickListener=" + clickListener
        + "}"
        + super.toString();
  }
}
