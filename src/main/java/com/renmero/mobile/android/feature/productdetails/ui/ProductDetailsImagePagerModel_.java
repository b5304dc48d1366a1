package com.renmero.mobile.android.feature.productdetails.ui;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.renmero.mobile.android.core.common.reference.RetailerProductReference;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Model for ProductDetailsImagePager
 */
public class ProductDetailsImagePagerModel_
    extends EpoxyModel<ProductDetailsImagePager> implements GeneratedModel<ProductDetailsImagePager>, ProductDetailsImagePagerModelBuilder {
  /**
   * Bit 0 marks retailerProductReference as set, bit 1 imageIds and bit 2 onImageClick; addTo reads
   * these indexes.
   */
  public BitSet assignedAttributes = new BitSet(3);
  public OnModelBoundListener<ProductDetailsImagePagerModel_, ProductDetailsImagePager> boundListener;
  public OnModelUnboundListener<ProductDetailsImagePagerModel_, ProductDetailsImagePager> unboundListener;
  public OnModelVisibilityStateChangedListener<ProductDetailsImagePagerModel_, ProductDetailsImagePager> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener<ProductDetailsImagePagerModel_, ProductDetailsImagePager> visibilityChangedListener;
  public RetailerProductReference retailerProductReference_RetailerProductReference;
  public List imageIds_List;
  /**
   * Compared only by null-ness in equals, hashCode and bind(object, previousModel). Swapping one
   * non-null function for another leaves the models equal, and bind(object, previousModel) does not
   * push it.
   */
  public Function1 onImageClick_Function1;

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void bind(ProductDetailsImagePager object) {
    // Pushes all three attributes on every call, whatever the view held before.
    super.bind(object);
    object.setRetailerProductReference(retailerProductReference_RetailerProductReference);
    object.setOnImageClick(onImageClick_Function1);
    object.setImageIds(imageIds_List);
  }

  /**
   * This updates the view with newly changed attributes from a previous model only, which is a performance optimization.
   * <p>
   * Here we manually update each property that has changed between this model and otherModel.
   * <p>
   * To make the view behave just as it would with a full bind() called it also resets as much state as possible in areas where updates aren't
   * implemented.
   * <p>
   * It may also be tempting to rely on the diffing of the model to do conditional view updating inside the if statement for each changing
   * property (such as `if (this.foo != previousModel.foo) { view.setFoo(this.foo); }` but that will circumvent custom view setters being
   * triggered since the view can't know what the previous value was; it only deals with the current and new value.
   *
   * @param v             The view to update
   * @param previousModel The previous model from which this model was last updated
   */
  @Override
  public void bind(ProductDetailsImagePager v, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so every attribute is
    // pushed.
    if (!(previousModel instanceof ProductDetailsImagePagerModel_)) {
      bind(v);
      return;
    }
    ProductDetailsImagePagerModel_ that = (ProductDetailsImagePagerModel_) previousModel;
    // Calls the superclass directly rather than this.bind(object), which would push every attribute
    // and bypass the checks below.
    super.bind(v);

    // Null-safe: two nulls count as unchanged, null against non-null as changed.
    if (this.retailerProductReference_RetailerProductReference != null ? !this.retailerProductReference_RetailerProductReference.equals(that.retailerProductReference_RetailerProductReference) : that.retailerProductReference_RetailerProductReference != null) {
      v.setRetailerProductReference(retailerProductReference_RetailerProductReference);
    }
    // Only a switch between null and non-null reaches the view.
    if ((onImageClick_Function1 == null) != (that.onImageClick_Function1 == null)) {
      v.setOnImageClick(onImageClick_Function1);
    }
    // List.equals compares element by element in order. An equal list in a new instance is not
    // pushed, but a reordered one is.
    if (this.imageIds_List != null ? !this.imageIds_List.equals(that.imageIds_List) : that.imageIds_List != null) {
      v.setImageIds(imageIds_List);
    }
  }

  @Override
  public ProductDetailsImagePager buildView(ViewGroup parent) {
    ProductDetailsImagePager v = new ProductDetailsImagePager(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePostBind(ProductDetailsImagePager object, int position) {
    // The bound listener runs before the validateStateHasNotChangedSinceAdded check and before
    // setup.
    if (boundListener != null) {
      boundListener.onModelBound(this, object, position);
    }
    super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.setup();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ProductDetailsImagePager object, int position) {
    super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full row: with 3 spans the result is 3, whatever the position.
    return totalSpanCount;
  }

  @Override
  public ProductDetailsImagePagerModel_ id(long id) {
    // Returns this typed as the subclass so calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public ProductDetailsImagePagerModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth,
      ProductDetailsImagePager view) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight,
          visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ProductDetailsImagePager view) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void unbind(ProductDetailsImagePager object) {
    // Superclass first, then the listener, the reverse of the order in handlePostBind.
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProductDetailsImagePagerModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ProductDetailsImagePagerModel_ that = (ProductDetailsImagePagerModel_) o;
    // Listeners count only by presence, matching hashCode.
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null)) {
      return false;
    }
    if (this.retailerProductReference_RetailerProductReference != null ? !this.retailerProductReference_RetailerProductReference.equals(that.retailerProductReference_RetailerProductReference) : that.retailerProductReference_RetailerProductReference != null) {
      return false;
    }
    if (this.imageIds_List != null ? !this.imageIds_List.equals(that.imageIds_List) : that.imageIds_List != null) {
      return false;
    }
    if ((onImageClick_Function1 == null) != (that.onImageClick_Function1 == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener and onImageClick adds 1 or 0, which keeps hashCode consistent with the
    // presence-only checks in equals.
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (retailerProductReference_RetailerProductReference != null ? retailerProductReference_RetailerProductReference.hashCode() : 0);
    result = 31 * result + (imageIds_List != null ? imageIds_List.hashCode() : 0);
    result = 31 * result + (onImageClick_Function1 != null ? 1 : 0);
    return result;
  }

  /**
   * Verifies that every required attribute was set before the model is added to the controller.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (retailerProductReference_RetailerProductReference != null) {
      assignedAttributes.set(0);
    }
    if (imageIds_List != null) {
      assignedAttributes.set(1);
    }
    if (onImageClick_Function1 != null) {
      assignedAttributes.set(2);
    }
    // Checked in the order 0, 2, 1; only the first missing attribute is reported.
    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for retailerProductReference");
    }
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for onImageClick");
    }
    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for imageIds");
    }
  }

  @Override
  public String toString() {
    // onImageClick and the listeners are left out.
    return "ProductDetailsImagePagerModel_{" +
        "retailerProductReference_RetailerProductReference=" + retailerProductReference_RetailerProductReference +
        ", imageIds_List=" + imageIds_List +
        "}" + super.toString();
  }

  @Override
  public int getDefaultLayout() {
    // The view is built in code by buildView, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
