/*
 * Describes a discount card's title as an Epoxy model for a DiscountCardTitleView built in code,
 * holding only a title given as a string resource id. titleRes stores the id after onMutation, and
 * bind resolves it against the view's Context into text. Unlike the applied-discount model, no
 * attribute is required, so addTo adds no check and an unset title binds whatever an empty
 * StringAttributeData resolves to. The two-argument bind, equals and hashCode compare the title by
 * value and the listeners only by presence.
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

/**
 * A base class to for a view holder model that renders an DiscountCardTitleView constructed
 * programmatically.
 */
public class DiscountCardTitleViewModel_ extends EpoxyModel<DiscountCardTitleView> implements GeneratedModel<DiscountCardTitleView>, DiscountCardTitleViewModelBuilder {
  /**
   * Optional lifecycle hooks; equals and hashCode count only whether each is set.
   */
  public OnModelBoundListener<DiscountCardTitleViewModel_, DiscountCardTitleView> boundListener;
  public OnModelUnboundListener<DiscountCardTitleViewModel_, DiscountCardTitleView> unboundListener;
  public OnModelVisibilityStateChangedListener<DiscountCardTitleViewModel_, DiscountCardTitleView> visibilityStateListener;
  public OnModelVisibilityChangedListener<DiscountCardTitleViewModel_, DiscountCardTitleView> visibilityListener;

  /**
   * Creates and returns an empty view. Subclasses should override this to create more customized implementations.
   */
  @Override
  public DiscountCardTitleView buildView(ViewGroup parent) {
    DiscountCardTitleView view = new DiscountCardTitleView(parent.getContext());
    // Full width of the parent and wrap-content height, as layout params set in code.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DiscountCardTitleView view, final int position) {
    // Catches a setter called after the model was added to the controller, before the view shows
    // stale values.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DiscountCardTitleView object, int position) {
    // The hook runs before the post-bind check, so a hook that mutates the model fails it.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(DiscountCardTitleView view) {
    // No callbacks are pushed into this view, so unbind has nothing to clear beyond notifying the
    // listener.
    super.unbind(view);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, view);
    }
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DiscountCardTitleView view) {
    if (visibilityStateListener != null) {
      visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    // The listener sees the new state before the superclass handles it.
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DiscountCardTitleView view) {
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth,  visibleHeight, visibleWidth, view);
  }

  @Override
  public DiscountCardTitleViewModel_ id(long id) {
    // Overridden only to narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public DiscountCardTitleViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DiscountCardTitleViewModelBuilder withId(CharSequence key) {
    // Builder entry point that shares the key with id(CharSequence).
    return id(key);
  }

  @Override
  public int getDefaultLayout() {
    // Always throws, because views come from buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public DiscountCardTitleViewModel_ titleRes(int titleRes) {
    // onMutation comes first so a model already in a controller is refused before the title
    // changes.
    onMutation();
    this.title.setValue(titleRes);
    return this;
  }

  /**
   * Starts with a null default, so a model with no title set is still valid when added.
   */
  public StringAttributeData title = new StringAttributeData(null);

  @Override
  public void bind(DiscountCardTitleView view) {
    super.bind(view);
    // The resource id becomes text only here, using the view's Context.
    view.setTitle(title.toString(view.getContext()));
  }

  @Override
  public void bind(DiscountCardTitleView view, EpoxyModel<?> previousModel) {
    // With no comparable previous model, the full bind runs.
    if (!(previousModel instanceof DiscountCardTitleViewModel_)) {
      bind(view);
      return;
    }
    DiscountCardTitleViewModel_ that = (DiscountCardTitleViewModel_) previousModel;
    super.bind(view);
    // The title is re-resolved only when its stored value differs from the previous model's.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      view.setTitle(title.toString(view.getContext()));
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DiscountCardTitleViewModel_)) return false;
    // The superclass check runs before the title and listener checks.
    if (!super.equals(o)) return false;

    DiscountCardTitleViewModel_ that = (DiscountCardTitleViewModel_) o;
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: listener presence counts as 0 or 1 and the title by its own hash, keeping
    // equal models' hashes equal.
    int _result = super.hashCode();
    _result = 31 * _result + (boundListener != null ? 1 : 0);
    _result = 31 * _result + (unboundListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityStateListener != null ? 1 : 0);
    _result = 31 * _result + (visibilityListener != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the title is printed; the listeners are left out.
    return "DiscountCardTitleViewModel_{"
        + "title_StringAttributeData=" + title
        + "}"
        + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // No required-attribute check follows, unlike the other models here.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes every span of the grid row.
    return totalSpanCount;
  }

}
