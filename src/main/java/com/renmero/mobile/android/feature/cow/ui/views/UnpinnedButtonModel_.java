/*
 * Describes one full-width UnpinnedButton row for an Epoxy list. The view is built in code rather
 * than from a layout. setClickListener records a listener, bind copies it onto the view and unbind
 * clears it. equals and hashCode look only at whether each listener is set, so two models that
 * differ only in which non-null listener they hold count as equal. The two-argument bind likewise
 * reapplies the click listener only when its presence flips. Optional bound, unbound and
 * visibility callbacks are forwarded around the base class calls.
 */
package com.renmero.mobile.android.feature.cow.ui.views;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class UnpinnedButtonModel_ extends EpoxyModel<UnpinnedButton> implements GeneratedModel<UnpinnedButton>, UnpinnedButtonModelBuilder {
  /**
   * Invoked from handlePostBind with the model, the view and the adapter position; null means no
   * callback, and only its presence affects equals and hashCode.
   */
  public OnModelBoundListener<UnpinnedButtonModel_, UnpinnedButton> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind after the base unbind but before the view's click listener is cleared.
   */
  public OnModelUnboundListener<UnpinnedButtonModel_, UnpinnedButton> onModelUnboundListener_epoxyGeneratedModel;
  public OnModelVisibilityStateChangedListener<UnpinnedButtonModel_, UnpinnedButton> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  public OnModelVisibilityChangedListener<UnpinnedButtonModel_, UnpinnedButton> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Set on the view in bind and replaced with null on unbind; only its null-ness takes part in
   * equals, hashCode and the two-argument bind.
   */
  public android.view.View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    // The base registration comes first, then addWithDebugValidation enables the checks that
    // handlePreBind and handlePostBind run through validateStateHasNotChangedSinceAdded.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UnpinnedButtonModel_)) return false;
    // super.equals compares the base model state, such as the id, before the per-listener presence
    // checks.
    if (!super.equals(o)) return false;
    UnpinnedButtonModel_ that = (UnpinnedButtonModel_) o;
    // Listeners are compared by presence only.
    if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public void bind(UnpinnedButton object) {
    super.bind(object);
    // Applied after the base bind; a null value leaves the view with no click listener.
    object.setClickListener(clickListener_OnClickListener);
  }

  @Override
  public void bind(UnpinnedButton object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof UnpinnedButtonModel_)) {
      bind(object);
      return;
    }
    UnpinnedButtonModel_ that = (UnpinnedButtonModel_) previousModel;
    super.bind(object);
    // The click listener is rebound only when its presence changed.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
  }

  @Override
  public UnpinnedButton buildView(ViewGroup parent) {
    UnpinnedButton view = new UnpinnedButton(parent.getContext());
    // MATCH_PARENT width and WRAP_CONTENT height, so the button fills the row horizontally and
    // takes its own height.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always takes every span: with totalSpanCount 4 the row covers all 4 columns at any position.
    int spanSize = totalSpanCount;
    return spanSize;
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource and this always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public UnpinnedButtonModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public UnpinnedButtonModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public UnpinnedButtonModel_ setClickListener(android.view.View.OnClickListener clickListener) {
    // onMutation runs before the assignment, so a change made after the model was added to a
    // controller can be caught by the state validation.
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener contributes 1 if set and 0 if not, folded with multiplier 31.
    // For example, with only the click listener set, the last step yields 31 times the previous
    // result plus 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the click listener under the label callback_OnClickListener, followed by the base
    // description.
    return "UnpinnedButtonModel_{"
        + "callback_OnClickListener=" + clickListener_OnClickListener
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(UnpinnedButton object) {
    super.unbind(object);
    // The unbound callback still sees the click listener on the view, since clearing happens after
    // it.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setClickListener(null);
  }

  @Override
  public UnpinnedButtonModelBuilder setId(CharSequence p0) {
    // Delegates to id(CharSequence) and returns the same model for chaining.
    return id(p0);
  }

  @Override
  public void handlePostBind(UnpinnedButton object, int position) {
    // The bound callback receives the finished view and its position; the check afterwards fails
    // if the bind or this callback changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, UnpinnedButton object, int position) {
    // Fails before binding starts if the model was altered after being added to a controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, UnpinnedButton object) {
    // The model's own callback runs before the base implementation.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, UnpinnedButton object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }
}
