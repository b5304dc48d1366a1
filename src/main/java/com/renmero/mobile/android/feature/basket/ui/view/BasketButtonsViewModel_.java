/*
 * Describes one BasketButtonsView row for an Epoxy list: setters record five values, buildView
 * creates the view in code, and bind pushes the values onto it. When a view is rebound from an
 * earlier model of this class, the two-argument bind compares field by field and calls only the
 * view setters whose values differ. hashCode and equals cover the same fields plus whether each
 * listener is present, so they decide whether two models count as changed. listType is the one
 * required value, enforced in setListType and addTo.
 */
package com.renmero.mobile.android.feature.basket.ui.view;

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
import com.renmero.mobile.android.feature.basket.ui.BasketViewType;

import java.util.BitSet;

public class BasketButtonsViewModel_
    extends EpoxyModel<BasketButtonsView>
    implements GeneratedModel<BasketButtonsView>, BasketButtonsViewModelBuilder {
  /**
   * Lifecycle listeners; each is called only when non-null, and only its presence, not its
   * identity, enters equals and hashCode.
   */
  public OnModelBoundListener<BasketButtonsViewModel_, BasketButtonsView> onBoundListener;
  public OnModelUnboundListener<BasketButtonsViewModel_, BasketButtonsView> onUnboundListener;
  public OnModelVisibilityStateChangedListener<BasketButtonsViewModel_, BasketButtonsView> onVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener<BasketButtonsViewModel_, BasketButtonsView> onVisibilityChangedListener;
  /**
   * Bit 0 records that setListType has been called, which addTo requires.
   */
  public final BitSet setFlags = new BitSet(5);

  public BasketViewType listType;

  /**
   * These defaults apply when the matching setter is never called; bind then passes false, 0 or
   * null to the view.
   */
  public boolean switchLayoutEnabled = false;

  public int emptyButtonTextResource = 0;

  public View.OnClickListener emptyBasketListener = null;

  public View.OnClickListener switchLayoutListener = null;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after super.addTo and addWithDebugValidation, so the exception is thrown
    // once the model has already been handed to the controller.
    if (!setFlags.get(0)) {
      throw new IllegalStateException("A value is required for listType");
    }
  }

  @Override
  public void bind(BasketButtonsView view) {
    super.bind(view);
    view.setEmptyButtonTextResource(emptyButtonTextResource);
    view.setEmptyBasketListener(emptyBasketListener);
    view.setSwitchLayoutListener(switchLayoutListener);
    view.setSwitchLayoutEnabled(switchLayoutEnabled);
    view.setListType(listType);
  }

  @Override
  public void bind(BasketButtonsView view, EpoxyModel<?> previousModel) {
    // A model of another class gives nothing to diff against, so the full bind sets every value.
    if (!(previousModel instanceof BasketButtonsViewModel_)) {
      bind(view);
      return;
    }
    BasketButtonsViewModel_ that = (BasketButtonsViewModel_) previousModel;
    super.bind(view);
    if (emptyButtonTextResource != that.emptyButtonTextResource) {
      view.setEmptyButtonTextResource(emptyButtonTextResource);
    }
    // Listeners are compared only by nullness: replacing one non-null listener with another does
    // not reach the view on this path, in line with equals and hashCode.
    if ((emptyBasketListener == null) != (that.emptyBasketListener == null)) {
      view.setEmptyBasketListener(emptyBasketListener);
    }
    if ((switchLayoutListener == null) != (that.switchLayoutListener == null)) {
      view.setSwitchLayoutListener(switchLayoutListener);
    }
    if (switchLayoutEnabled != that.switchLayoutEnabled) {
      view.setSwitchLayoutEnabled(switchLayoutEnabled);
    }
    // Null-aware comparison: both null counts as equal, and one null counts as a change.
    if ((listType != null ? !listType.equals(that.listType) : that.listType != null)) {
      view.setListType(listType);
    }
  }

  @Override
  public void unbind(BasketButtonsView view) {
    super.unbind(view);
    // onUnboundListener runs first; then both click listeners are cleared, so after unbind the
    // view holds none from this model.
    if (onUnboundListener != null) {
      onUnboundListener.onModelUnbound(this, view);
    }
    view.setEmptyBasketListener(null);
    view.setSwitchLayoutListener(null);
  }

  @Override
  public int getDefaultLayout() {
    // The view comes from buildView, so there is no layout resource, and asking for one throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public BasketButtonsView buildView(ViewGroup parent) {
    BasketButtonsView view = new BasketButtonsView(parent.getContext());
    // Full parent width, with height wrapped to content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getViewType() {
    // Every instance reports view type 0.
    return 0;
  }

  @Override
  public void handlePostBind(BasketButtonsView object, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, object, position);
    }
    // Runs after onBoundListener, so a listener that changes the model during bind is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, BasketButtonsView object, int position) {
    // Checks that no setter changed the model between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * @param id The new id.
   * @return this for chaining.
   */
  @Override
  public BasketButtonsViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public BasketButtonsViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public BasketButtonsViewModelBuilder setId(CharSequence key) {
    // Delegates to id(key), so the builder interface gets the same instance back for chaining.
    return id(key);
  }

  @Override
  @SuppressWarnings("unchecked")
  public BasketButtonsViewModel_ setListType(BasketViewType listType) {
    // The null check comes before any state change, so a rejected call leaves setFlags and
    // listType untouched.
    if (listType == null) {
      throw new IllegalArgumentException("listType cannot be null");
    }
    setFlags.set(0);
    // onMutation runs before the field is written, so if it rejects the change the old value
    // remains.
    onMutation();
    this.listType = listType;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public BasketButtonsViewModel_ setSwitchLayoutEnabled(boolean switchLayoutEnabled) {
    onMutation();
    this.switchLayoutEnabled = switchLayoutEnabled;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public BasketButtonsViewModel_ setEmptyButtonTextResource(int emptyButtonTextResource) {
    onMutation();
    this.emptyButtonTextResource = emptyButtonTextResource;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public BasketButtonsViewModel_ setEmptyBasketListener(View.OnClickListener emptyBasketListener) {
    onMutation();
    this.emptyBasketListener = emptyBasketListener;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public BasketButtonsViewModel_ setSwitchLayoutListener(View.OnClickListener switchLayoutListener) {
    onMutation();
    this.switchLayoutListener = switchLayoutListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, BasketButtonsView object) {
    // The listener is told before the superclass handles the change.
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, BasketButtonsView object) {
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public String toString() {
    return "BasketButtonsViewModel_{"
        + "listType_BasketViewType=" + listType
        + ", switchLayoutEnabled_Boolean=" + switchLayoutEnabled
        + ", emptyButtonTextResource_Int=" + emptyButtonTextResource
        + ", emptyBasketListener_OnClickListener=" + emptyBasketListener
        + ", switchLayoutListener_OnClickListener=" + switchLayoutListener
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole span count, so the row fills a grid line: with 3 spans it returns 3.
    return totalSpanCount;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0 for presence, so replacing a non-null listener keeps the hash.
    // Each field is folded in by result = 31 * result + value, so a difference d in
    // emptyButtonTextResource changes the final hash by d * 961, since two more fields follow it.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (listType != null ? listType.hashCode() : 0);
    result = 31 * result + (switchLayoutEnabled ? 1 : 0);
    result = 31 * result + emptyButtonTextResource;
    result = 31 * result + (emptyBasketListener != null ? 1 : 0);
    result = 31 * result + (switchLayoutListener != null ? 1 : 0);
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof BasketButtonsViewModel_)) return false;
    // super.equals covers the base model's state before the fields declared here are compared.
    if (!super.equals(o)) return false;

    BasketButtonsViewModel_ that = (BasketButtonsViewModel_) o;
    // Uses the same fields and the same nullness rule for listeners as hashCode, which keeps
    // equals in step with it.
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
    if (listType != null ? !listType.equals(that.listType) : that.listType != null) {
      return false;
    }
    if (switchLayoutEnabled != that.switchLayoutEnabled) {
      return false;
    }
    if (emptyButtonTextResource != that.emptyButtonTextResource) {
      return false;
    }
    if ((emptyBasketListener == null) != (that.emptyBasketListener == null)) {
      return false;
    }
    if ((switchLayoutListener == null) != (that.switchLayoutListener == null)) {
      return false;
    }
    return true;
  }
}
