/*
 * Epoxy model for a full-width ProductListHeaderView that shows one title. The title() builder
 * stores the title after signalling a mutation, and bind copies it into the view, resolving it
 * against the view's context. When rebinding over an earlier model of this class, setTitle is
 * called only if the title differs. Optional bound, unbound and visibility listeners run around
 * the base Epoxy hooks. Equality covers the title and whether each listener is set, but not which
 * listener it is, so replacing one listener with another does not count as a change.
 */
package com.renmero.mobile.android.common.activity.productlistfromuri;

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

public class ProductListHeaderViewModel_ extends EpoxyModel<ProductListHeaderView> implements GeneratedModel<ProductListHeaderView>, ProductListHeaderViewModelBuilder {
  /**
   * Listener fields count in equals and hashCode only as set or unset.
   */
  public OnModelBoundListener<ProductListHeaderViewModel_, ProductListHeaderView> onBoundListener;

  public OnModelUnboundListener<ProductListHeaderViewModel_, ProductListHeaderView> onUnboundListener;

  public OnModelVisibilityStateChangedListener<ProductListHeaderViewModel_, ProductListHeaderView> onVisibilityStateChangedListener;

  public OnModelVisibilityChangedListener<ProductListHeaderViewModel_, ProductListHeaderView> onVisibilityChangedListener;

  /**
   * Starts with null as its default value; title() replaces it.
   */
  public StringAttributeData title = new StringAttributeData(null);

  @Override
  public ProductListHeaderViewModel_ title(CharSequence title) {
    // onMutation runs before the value is stored, so Epoxy can detect an edit made after the model
    // was added to a controller.
    onMutation();
    this.title.setValue(title);
    return this;
  }

  @Override
  public void bind(ProductListHeaderView view) {
    super.bind(view);
    view.setTitle(title.toString(view.getContext()));
  }

  @Override
  public void bind(ProductListHeaderView view, EpoxyModel<?> previousModel) {
    // A previous model of another class gives nothing to diff against, so a full bind runs.
    if (!(previousModel instanceof ProductListHeaderViewModel_)) {
      bind(view);
      return;
    }
    ProductListHeaderViewModel_ that = (ProductListHeaderViewModel_) previousModel;
    super.bind(view);
    // Example: if the previous title was Offers and the new one is also Offers, setTitle is
    // skipped; if the new one is Deals, the view is updated.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      view.setTitle(title.toString(view.getContext()));
    }
  }

  @Override
  public ProductListHeaderView buildView(ViewGroup parent) {
    ProductListHeaderView view = new ProductListHeaderView(parent.getContext());
    // Match-parent width and wrap-content height, so the header fills the row and takes the height
    // its content needs.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(ProductListHeaderView view, int position) {
    OnModelBoundListener<ProductListHeaderViewModel_, ProductListHeaderView> listener = onBoundListener;
    if (listener != null)  {
      listener.onModelBound(this, view, position);
    }
    // This check runs after the listener, so a listener that changes the model during bind is
    // caught here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ProductListHeaderView view, int position) {
    // Catches edits made between addTo and binding, before the view is touched.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public ProductListHeaderViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ProductListHeaderViewModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ProductListHeaderViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProductListHeaderView view) {
    OnModelVisibilityChangedListener<ProductListHeaderViewModel_, ProductListHeaderView> listener = onVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    // The custom listener runs before the base implementation.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ProductListHeaderView view) {
    OnModelVisibilityStateChangedListener<ProductListHeaderViewModel_, ProductListHeaderView> listener = onVisibilityStateChangedListener;
    if (listener != null) {
      // Forwards the raw state code unchanged, then lets the base class handle it.
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  // The header always spans the full width.
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getDefaultLayout() {
    // The view is built in buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void unbind(ProductListHeaderView object) {
    // The base unbind runs first and the listener afterwards, the reverse of the order used in the
    // visibility hooks.
    super.unbind(object);
    OnModelUnboundListener<ProductListHeaderViewModel_, ProductListHeaderView> listener = onUnboundListener;
    if (listener != null)  {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state at add time, and handlePreBind and
    // handlePostBind compare against that record.
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ProductListHeaderViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ProductListHeaderViewModel_ that = (ProductListHeaderViewModel_) o;
    // Only the presence of each listener is compared, matching hashCode, so models that are equal
    // here also hash equally.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: with only onBoundListener set, the four listener terms add 1, 0, 0 and 0 in turn,
    // each after multiplying by 31, before the title hash is mixed in.
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 31 * result + (onUnboundListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductListHeaderViewModel_{" +
        "title_StringAttributeData=" + title +
        "}" + super.toString();
  }
}
