/*
 * Epoxy model that builds a BoxWithTextView in code and passes a single Spannable to its setText.
 * A full bind always sets the text. A partial bind against a previous model of this class sets the
 * text only when the spannable differs by equals. The model fills a whole grid row, has no
 * required attributes, and counts its four framework listeners only as set or unset in equals and
 * hashCode.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class BoxWithTextViewModel_ extends EpoxyModel<BoxWithTextView> implements GeneratedModel<BoxWithTextView>, BoxWithTextViewModelBuilder {
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;
  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Has no initializer, so it starts null and bind passes null to setText until the field is
   * assigned.
   */
  public Spannable text_Spannable;

  public BoxWithTextViewModel_() {
    super();
  }

  @Override
  public void bind(BoxWithTextView dataBindingHolder) {
    super.bind(dataBindingHolder);
    // Calls setText even when the spannable is null.
    dataBindingHolder.setText(text_Spannable);
  }

  @Override
  public void bind(BoxWithTextView dataBindingHolder, EpoxyModel previousModel) {
    // A previous model of another class has nothing to compare with, so the full bind runs
    // instead.
    if (!(previousModel instanceof BoxWithTextViewModel_)) {
      bind(dataBindingHolder);
      return;
    }
    BoxWithTextViewModel_ that = (BoxWithTextViewModel_) previousModel;
    super.bind(dataBindingHolder);
    // Null-safe test: two nulls count as equal, and a change from null to a value, or from a value
    // to null, triggers setText.
    if ((text_Spannable != null ? !text_Spannable.equals(that.text_Spannable) : that.text_Spannable != null)) {
      dataBindingHolder.setText(text_Spannable);
    }
  }

  @Override
  public int getViewType() {
    // Returns 0 instead of a layout id, because there is no layout resource.
    return 0;
  }

  /**
   * Built in code at full parent width and content height, which is why getDefaultLayout throws.
   */
  @Override
  public BoxWithTextView buildView(ViewGroup parent) {
    Context ctx = parent.getContext();
    BoxWithTextView v = new BoxWithTextView(ctx);
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BoxWithTextViewModel_ id(long id) {
    // Returns this as the subclass so that chained calls keep their type.
    super.id(id);
    return this;
  }

  @Override
  public BoxWithTextViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void unbind(BoxWithTextView dataBindingHolder) {
    // Only the unbound listener is notified here. The model sets no listener on the view, so there
    // is nothing to clear.
    super.unbind(dataBindingHolder);
    if (onUnboundListener_epoxyGeneratedModel != null) {
      onUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, BoxWithTextView dataBindingHolder) {
    // The registered listener runs before the base class. onVisibilityStateChanged keeps the same
    // order.
    if (onVisibilityChangedListener_epoxyGeneratedModel != null) {
      onVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public void onVisibilityStateChanged(int state, BoxWithTextView dataBindingHolder) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, state);
    }
    super.onVisibilityStateChanged(state, dataBindingHolder);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // There are no required attributes, so nothing is checked after the model is registered.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(BoxWithTextView dataBindingHolder, int position) {
    // The bound listener runs before the check that the model did not change during bind.
    if (onBoundListener_epoxyGeneratedModel != null) {
      onBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BoxWithTextView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returns its first argument, which Epoxy passes as the total span count, so the box fills a
    // whole grid row.
    return width;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BoxWithTextViewModel_)) return false;
    // The base comparison runs first. After it, the listeners are compared by null-ness and the
    // text by equals.
    if (!super.equals(o)) return false;
    BoxWithTextViewModel_ that = (BoxWithTextViewModel_) o;
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((text_Spannable != null ? !text_Spannable.equals(that.text_Spannable) : that.text_Spannable != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and then adds the field's part. With a base hash of 7 and no
    // listeners or text set, every part is 0, so the result is 7*31^5 = 200404057.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (text_Spannable != null ? text_Spannable.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener fields are left out of the string, and the base class string follows the
    // closing brace.
    return "BoxWithTextViewModel_{"
        + "text_Spannable=" + text_Spannable
        + "}"
        + super.toString();
  }
}
