/*
 * Describes one applied discount as an Epoxy model that creates an AppliedDiscountView in code,
 * holding a required discount name, a removing-from-basket flag and a remove callback. Setters
 * call onMutation and return this so calls can chain, and discountName also marks bit 1 of
 * assignedAttributes, which addTo checks. bind pushes all three values into the view. The
 * two-argument bind, equals and hashCode compare the name and flag by value but the callback and
 * listeners only by presence, so a change from one non-null callback to another does not count as
 * a difference.
 */
package com.renmero.mobile.android.feature.checkout.ui.summary.view;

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

/**
 * A base class to for a view holder model that renders an AppliedDiscountView constructed
 * programmatically.
 */
public class AppliedDiscountViewModel_ extends EpoxyModel<AppliedDiscountView> implements GeneratedModel<AppliedDiscountView>, AppliedDiscountViewModelBuilder {
  public OnModelBoundListener<AppliedDiscountViewModel_, AppliedDiscountView> boundListener;
  public OnModelUnboundListener<AppliedDiscountViewModel_, AppliedDiscountView> unboundListener;
  public OnModelVisibilityStateChangedListener<AppliedDiscountViewModel_, AppliedDiscountView> visibilityStateListener;
  public OnModelVisibilityChangedListener<AppliedDiscountViewModel_, AppliedDiscountView> visibilityListener;
  /**
   * Required-attribute tracker: only bit 1 is ever set, by discountName, and addTo reads only that
   * bit.
   */
  public final BitSet assignedAttributes = new BitSet(3);

  /**
   * Creates and returns an empty view. Subclasses should override this to create more customized implementations.
   */
  @Override
  public AppliedDiscountView buildView(ViewGroup parent) {
    // The view is built in code rather than inflated, so getDefaultLayout is never used; it fills
    // the parent's width and wraps its content's height.
    AppliedDiscountView view = new AppliedDiscountView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final AppliedDiscountView view, final int position) {
    // Runs before bind, so a setter called after the model was added to the controller is caught
    // here, before the view shows stale values.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final AppliedDiscountView object, int position) {
    // The bound listener runs before the second check, so a listener that mutates this model fails
    // that check.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(AppliedDiscountView view) {
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
    // Clearing the callback stops a recycled view from calling back into a model it no longer
    // shows.
    view.setRemoveDiscountCallback(null);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, AppliedDiscountView view) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    // The listener sees the new state before the superclass handles it.
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, AppliedDiscountView view) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth,  visibleHeight, visibleWidth, view);
  }

  @Override
  public AppliedDiscountViewModel_ id(long id) {
    // Overridden only to narrow the return type so chained setters keep this model type.
    super.id(id);
    return this;
  }

  @Override
  public AppliedDiscountViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AppliedDiscountViewModelBuilder withId(CharSequence key) {
    // Builder entry point; it delegates to id(CharSequence), so both set the same key.
    return id(key);
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, because views come from buildView and not from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public AppliedDiscountViewModel_ removingFromBasket(boolean removingFromBasket) {
    // onMutation comes before the write so a model already added to a controller is refused before
    // its state changes.
    onMutation();
    this.removingFromBasket = removingFromBasket;
    return this;
  }

  /**
   * Optional attribute: addTo does not require it and it stays false unless set.
   */
  public boolean removingFromBasket = false;

  @Override
  public AppliedDiscountViewModel_ discountName(CharSequence discountName) {
    onMutation();
    // The bit is set before the null check, so discountName(null) still marks the attribute as
    // assigned and then throws.
    assignedAttributes.set(1);
    if (discountName== null) {
      throw new IllegalArgumentException("discountName cannot be null");
    }
    this.discountName.setValue(discountName);
    return this;
  }

  /**
   * Holds text to be resolved against the view's Context at bind time, not a finished String.
   */
  public StringAttributeData discountName = new StringAttributeData();

  @Override
  public AppliedDiscountViewModel_ removeDiscountCallback(AppliedDiscountView.RemoveAppliedDiscountListener removeDiscountCallback) {
    onMutation();
    this.removeDiscountCallback = removeDiscountCallback;
    return this;
  }

  /**
   * Optional; bind passes null through to the view when it was never set.
   */
  public AppliedDiscountView.RemoveAppliedDiscountListener removeDiscountCallback = null;

  @Override
  public void bind(AppliedDiscountView view) {
    super.bind(view);
    // Full bind pushes all three values, the order being flag, name, callback.
    view.setRemovingFromBasket(removingFromBasket);
    view.setDiscountName(discountName.toString(view.getContext()));
    view.setRemoveDiscountCallback(removeDiscountCallback);
  }

  @Override
  public void bind(AppliedDiscountView view, EpoxyModel<?> previousModel) {
    // Without a previous model of this type nothing can be diffed, so every value is pushed.
    if (!(previousModel instanceof AppliedDiscountViewModel_)) {
      bind(view);
      return;
    }
    AppliedDiscountViewModel_ that = (AppliedDiscountViewModel_) previousModel;
    super.bind(view);
    // Partial rebind: for example, a previous model with removingFromBasket false and this one
    // true updates only the flag unless the name or callback presence also differs.
    if (removingFromBasket != that.removingFromBasket) {
      view.setRemovingFromBasket(removingFromBasket);
    }
    if (discountName != null ? !discountName.equals(that.discountName) : that.discountName != null) {
      view.setDiscountName(discountName.toString(view.getContext()));
    }
    // Only the presence of the callback is compared, not its identity
    if ((removeDiscountCallback == null) != (that.removeDiscountCallback == null)) {
      view.setRemoveDiscountCallback(removeDiscountCallback);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Listeners and the callback are compared by presence only; discountName and the flag are
    // compared by value.
    if (!(o instanceof AppliedDiscountViewModel_)) return false;
    if (!super.equals(o)) return false;

    AppliedDiscountViewModel_ that = (AppliedDiscountViewModel_) o;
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
    if (removingFromBasket != that.removingFromBasket) {
      return false;
    }
    if (discountName != null ? !discountName.equals(that.discountName) : that.discountName != null) {
      return false;
    }
    if ((removeDiscountCallback == null) != (that.removeDiscountCallback == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals term by term, so equal models hash equally; for example, changing only
    // removingFromBasket from false to true changes the result by 961 (31 × 31), the two later
    // multiplications applied to the 1, before int overflow wraps it.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityListener != null ? 1 : 0);
    _result = 31 * _result + (removingFromBasket ? 1 : 0);
    _result = 31 * _result + (discountName != null ? discountName.hashCode() : 0);
    _result = 31 * _result + (removeDiscountCallback == null ? 0 : 1);
    return _result;
  }

  @Override
  public String toString() {
    // Only the three attributes appear; the listeners are left out.
    return "AppliedDiscountViewModel_{"
        + "removingFromBasket_Boolean=" + removingFromBasket
        + ", discountName_StringAttributeData=" + discountName
        + ", removeDiscountCallback_RemoveAppliedDiscountListener=" + removeDiscountCallback
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The required-name check runs after the model has been added and validation registered, so a
    // missing name throws at add time.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for discountName");
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span, so in a grid the row holds only this item.
    return totalSpanCount;
  }
}
