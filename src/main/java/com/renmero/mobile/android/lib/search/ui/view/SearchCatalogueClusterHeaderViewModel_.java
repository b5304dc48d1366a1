/*
 * Describes one full-width cluster header row in an Epoxy-driven RecyclerView list. The row holds
 * a title and an optional click listener, builds a SearchCatalogueClusterHeaderView in code, and
 * copies those values onto it when bound. Setters call onMutation and return this so calls can
 * chain, and a controller receives the model through addTo. While binding, handlePreBind and
 * handlePostBind compare the model's current state with its state when it was added, so a setter
 * called after addTo shows up there. equals and hashCode cover the title's value but only whether
 * each listener is set, and the partial bind follows that same rule.
 */
package com.renmero.mobile.android.lib.search.ui.view;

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

public class SearchCatalogueClusterHeaderViewModel_ extends EpoxyModel<SearchCatalogueClusterHeaderView> implements GeneratedModel<SearchCatalogueClusterHeaderView>, SearchCatalogueClusterHeaderViewModelBuilder {
  /**
   * Optional callbacks fired from handlePostBind, unbind and the two visibility methods. Only
   * whether each one is null enters equals and hashCode.
   */
  public OnModelBoundListener onBoundListener;
  public OnModelUnboundListener onUnboundListener;
  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onVisibilityChangedListener;
  /**
   * Starts as StringAttributeData(null) and is never reassigned in this class, so it is not null
   * after construction. withTitle changes its stored value in place.
   */
  public StringAttributeData title;
  /**
   * Starts null. Replacing one non-null listener with another does not change equals or hashCode.
   */
  public View.OnClickListener clickListener;

  public SearchCatalogueClusterHeaderViewModel_() {
    super();
    title = new StringAttributeData(null);
    this.clickListener = null;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returning the full span count makes the header fill a whole row whatever its position; for
    // example, it takes all 3 spans when spanCount is 3.
    return spanCount;
  }

  @Override
  public void bind(SearchCatalogueClusterHeaderView object) {
    super.bind(object);
    // The title is turned into text with the view's own Context before it reaches the view.
    object.title(title.toString(object.getContext()));
    object.clickListener(clickListener);
  }

  /**
   * With a previous model of this class, only attributes that differ are pushed. Any other
   * previous model, including null, falls back to bind(object), which pushes everything.
   */
  @Override
  public void bind(SearchCatalogueClusterHeaderView object, EpoxyModel<?> previousModel) {
    if (!(previousModel instanceof SearchCatalogueClusterHeaderViewModel_)) {
      bind(object);
      return;
    }
    SearchCatalogueClusterHeaderViewModel_ that = (SearchCatalogueClusterHeaderViewModel_) previousModel;
    super.bind(object);
    // Null-safe inequality: true when exactly one title is null, or when
    // StringAttributeData.equals says the two differ.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      object.title(title.toString(object.getContext()));
    }
    // Only a change in null-ness pushes the listener again. Previous null with current set pushes
    // it, but one non-null listener following another is not pushed here.
    if ((clickListener == null) != (that.clickListener == null)) {
      object.clickListener(clickListener);
    }
  }

  @Override
  public SearchCatalogueClusterHeaderView buildView(ViewGroup parent) {
    SearchCatalogueClusterHeaderView v = new SearchCatalogueClusterHeaderView(parent.getContext());
    // Width is MATCH_PARENT and height is WRAP_CONTENT, set here because the view is created in
    // code rather than inflated into a parent.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
    // No layout resource exists because buildView constructs the view, so any path that asks for
    // one fails.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public SearchCatalogueClusterHeaderViewModel_ onClick(View.OnClickListener clickListener) {
    // onMutation is called before the field is written, so the base class sees the change while
    // the old value is still in place.
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  @Override
  public void handlePostBind(SearchCatalogueClusterHeaderView object, int position) {
    OnModelBoundListener<SearchCatalogueClusterHeaderViewModel_, SearchCatalogueClusterHeaderView> listener = onBoundListener;
    if (listener != null) {
      // The listener runs before the validation, so a listener that changes this model is reported
      // as a change during the bind call.
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchCatalogueClusterHeaderViewModelBuilder withId(CharSequence id) {
    // Delegates to id(CharSequence), so withId and id set the same identity; the return type is
    // narrowed to the builder interface.
    return id(id);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, SearchCatalogueClusterHeaderView object,
      int position) {
    // Fails if the model's hash differs from the one recorded when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public SearchCatalogueClusterHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SearchCatalogueClusterHeaderViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, SearchCatalogueClusterHeaderView object) {
    OnModelVisibilityChangedListener<SearchCatalogueClusterHeaderViewModel_, SearchCatalogueClusterHeaderView> listener = onVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SearchCatalogueClusterHeaderView object) {
    OnModelVisibilityStateChangedListener<SearchCatalogueClusterHeaderViewModel_, SearchCatalogueClusterHeaderView> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SearchCatalogueClusterHeaderViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SearchCatalogueClusterHeaderViewModel_ withTitle(CharSequence title) {
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public void unbind(SearchCatalogueClusterHeaderView object) {
    super.unbind(object);
    OnModelUnboundListener<SearchCatalogueClusterHeaderViewModel_, SearchCatalogueClusterHeaderView> listener = onUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clears the click listener so a recycled view does not keep this model's listener. The title
    // is left on the view.
    object.clickListener(null);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SearchCatalogueClusterHeaderViewModel_)) {
      return false;
    }
    // Base-class fields are compared first, and only then this class's own attributes.
    if (!super.equals(o)) {
      return false;
    }
    SearchCatalogueClusterHeaderViewModel_ that = (SearchCatalogueClusterHeaderViewModel_) o;
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((onUnboundListener == null) != (that.onUnboundListener == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0 rather than its own hash. For example, from base hash s with only
    // onBoundListener set, the four listener steps give s*31^4 + 31^3 before the title and
    // click-listener terms. Int overflow wraps silently.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SearchCatalogueClusterHeaderViewModel_{title_StringAttributeData=" + title + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation is called only after the base class has added the model to the
    // controller.
    addWithDebugValidation(controller);
  }
}
