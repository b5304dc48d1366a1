/*
 * Describes one full-width ShoppingListsListView for an Epoxy controller. Chained setters record
 * display values and callbacks, and each setter calls onMutation first. addTo then rejects the
 * model unless five required attributes are marked in assignedAttributes. bind pushes the values
 * into the view, either all of them or only those that differ from the previously bound model.
 * unbind detaches the click callbacks, and equals and hashCode give Epoxy the values it uses to
 * decide when a rebind is needed.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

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
import com.renmero.mobile.android.service.analytics.events.PageComponentEvent;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class ShoppingListsListViewModel_ extends EpoxyModel<ShoppingListsListView> implements GeneratedModel<ShoppingListsListView> {
  /**
   * The four listener fields take part in equals and hashCode only as set or not set, so swapping
   * one non-null listener for another leaves two models equal.
   */
  public OnModelBoundListener boundListener;
  public OnModelUnboundListener unboundListener;
  public OnModelVisibilityStateChangedListener<ShoppingListsListViewModel_, ShoppingListsListView> visibilityStateChangedListener;
  public OnModelVisibilityChangedListener visibilityChangedListener;
  // Tracks which required attributes have been set
  public final BitSet assignedAttributes = new BitSet(11);
  /**
   * Set through impression(). When it is left null, bind still calls setPageImpression with null.
   */
  public PageComponentEvent.PageComponent pageComponent = null;
  /**
   * Set through offersVisible(). bind passes it to setOffersVisible.
   */
  public boolean loading = false;
  /**
   * The four StringAttributeData fields hold text that is turned into a String only at bind time,
   * through toString(object.getContext()) with the view's context.
   */
  public StringAttributeData name = new StringAttributeData();
  public StringAttributeData emptyMessage = new StringAttributeData();
  public StringAttributeData emptyTitle = new StringAttributeData();
  public StringAttributeData headerTitle = new StringAttributeData();
  /**
   * Has no default value. It is written only by productImages(), which rejects null, so once addTo
   * has passed it holds a non-null list.
   */
  public List items;
  /**
   * The four callbacks are optional and default to null. bind hands each one to a differently
   * named click setter on the view.
   */
  public Function0 onEmptyAction = null;
  public Function0 onRetry = null;
  public Function0 onRefresh = null;
  public Function0 onItemClick = null;

  /**
   * The super call and the debug validation run first, and then the required attributes are
   * checked in the order bit 6, 2, 4, 3, 5. For example, a model given name, total, items and
   * offers but never productImages throws "A value is required for productImages" when it is
   * added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);

    if (!assignedAttributes.get(6)) {
      throw new IllegalStateException("A value is required for offers");
    }
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for productImages");
    }
    if (!assignedAttributes.get(4)) {
      throw new IllegalStateException("A value is required for total");
    }
    if (!assignedAttributes.get(3)) {
      throw new IllegalStateException("A value is required for name");
    }
    if (!assignedAttributes.get(5)) {
      throw new IllegalStateException("A value is required for items");
    }
  }

  public PageComponentEvent.PageComponent getPageComponent() {
    return pageComponent;
  }

  /**
   * Stores the value that bind later passes to setPageImpression. It is nullable and is not
   * required by addTo.
   */
  public ShoppingListsListViewModel_ impression(PageComponentEvent.PageComponent pageComponent) {
    onMutation();
    this.pageComponent = pageComponent;
    return this;
  }

  public ShoppingListsListViewModel_ offersVisible(boolean loading) {
    onMutation();
    this.loading = loading;
    return this;
  }

  /**
   * Rejects null before it marks bit 2 or mutates anything. The list is stored in the items field,
   * which bind sends to setProductImages.
   */
  public ShoppingListsListViewModel_ productImages(List productImages) {
    if (productImages == null) {
      throw new IllegalArgumentException("productImages cannot be null");
    }
    this.assignedAttributes.set(2);
    onMutation();
    items = productImages;
    return this;
  }

  /**
   * Marks bit 3, which addTo requires, and stores the text in the name field, which bind shows
   * through setNameText.
   */
  public ShoppingListsListViewModel_ name(CharSequence name) {
    onMutation();
    this.assignedAttributes.set(3);
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    this.name.setValue(name);
    return this;
  }

  /**
   * Marks bit 4. The text goes into emptyMessage, which bind shows through setTotalText.
   */
  public ShoppingListsListViewModel_ total(CharSequence total) {
    onMutation();
    this.assignedAttributes.set(4);
    if (total == null) {
      throw new IllegalArgumentException("total cannot be null");
    }
    this.emptyMessage.setValue(total);
    return this;
  }

  /**
   * Marks bit 5. The text goes into emptyTitle, which bind shows through setItemsText, not into
   * the items list.
   */
  public ShoppingListsListViewModel_ items(CharSequence items) {
    onMutation();
    this.assignedAttributes.set(5);
    if (items == null) {
      throw new IllegalArgumentException("items cannot be null");
    }
    this.emptyTitle.setValue(items);
    return this;
  }

  /**
   * Marks bit 6. The text goes into headerTitle, which bind shows through setOffersText.
   */
  public ShoppingListsListViewModel_ offers(CharSequence offers) {
    onMutation();
    this.assignedAttributes.set(6);
    if (offers == null) {
      throw new IllegalArgumentException("offers cannot be null");
    }
    this.headerTitle.setValue(offers);
    return this;
  }

  /**
   * bind routes the callbacks this way: onEmptyAction to setOnMoreClickListener, onRetry to
   * setOnViewClickListener, onRefresh to setOnSearchClickListener and onItemClick to
   * setOnCardClickListener.
   */
  public ShoppingListsListViewModel_ onEmptyAction(Function0 onEmptyAction) {
    onMutation();
    this.onEmptyAction = onEmptyAction;
    return this;
  }

  public ShoppingListsListViewModel_ onRetry(Function0 onRetry) {
    onMutation();
    this.onRetry = onRetry;
    return this;
  }

  public ShoppingListsListViewModel_ onRefresh(Function0 onRefresh) {
    onMutation();
    this.onRefresh = onRefresh;
    return this;
  }

  public ShoppingListsListViewModel_ onItemClick(Function0 onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  /**
   * Before any bind, checks that the model's state still matches what it was when addTo registered
   * it with the controller. This catches setters called after the model was added.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShoppingListsListView object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Diff bind, used when the view last showed another model. Only the attributes whose values
   * differ are pushed again, so the view is touched as little as possible.
   */
  @Override
  public void bind(ShoppingListsListView object, EpoxyModel previouslyBoundModel) {
    // With no previous model of this type there is nothing to compare against, so every attribute
    // is pushed.
    if (!(previouslyBoundModel instanceof ShoppingListsListViewModel_)) {
      bind(object);
      return;
    }
    ShoppingListsListViewModel_ that = (ShoppingListsListViewModel_) previouslyBoundModel;
    super.bind(object);
    if (loading != that.loading) {
      object.setOffersVisible(loading);
    }
    if (headerTitle != null ? !headerTitle.equals(that.headerTitle) : that.headerTitle != null) {
      object.setOffersText(headerTitle.toString(object.getContext()));
    }
    if (items != null ? !items.equals(that.items) : that.items != null) {
      object.setProductImages(items);
    }
    if (emptyMessage != null ? !emptyMessage.equals(that.emptyMessage) : that.emptyMessage != null) {
      object.setTotalText(emptyMessage.toString(object.getContext()));
    }
    // Callbacks are compared only by whether they are null. A view that already has a non-null
    // callback is not handed a replacement non-null callback here.
    if ((onItemClick == null) != (that.onItemClick == null)) {
      object.setOnCardClickListener(onItemClick);
    }
    if ((onEmptyAction == null) != (that.onEmptyAction == null)) {
      object.setOnMoreClickListener(onEmptyAction);
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      object.setNameText(name.toString(object.getContext()));
    }
    if (pageComponent != null ? !pageComponent.equals(that.pageComponent) : that.pageComponent != null) {
      object.setPageImpression(pageComponent);
    }
    if ((onRetry == null) != (that.onRetry == null)) {
      object.setOnViewClickListener(onRetry);
    }
    if ((onRefresh == null) != (that.onRefresh == null)) {
      object.setOnSearchClickListener(onRefresh);
    }
    if (emptyTitle != null ? !emptyTitle.equals(that.emptyTitle) : that.emptyTitle != null) {
      object.setItemsText(emptyTitle.toString(object.getContext()));
    }
  }

  /**
   * Full bind. It sets every attribute, including null callbacks and a null page component, so
   * nothing left over from a recycled view survives.
   */
  @Override
  public void bind(ShoppingListsListView object) {
    super.bind(object);
    object.setOffersVisible(loading);
    object.setOffersText(headerTitle.toString(object.getContext()));
    object.setProductImages(items);
    object.setTotalText(emptyMessage.toString(object.getContext()));
    object.setOnCardClickListener(onItemClick);
    object.setOnMoreClickListener(onEmptyAction);
    object.setNameText(name.toString(object.getContext()));
    object.setPageImpression(pageComponent);
    object.setOnViewClickListener(onRetry);
    object.setOnSearchClickListener(onRefresh);
    object.setItemsText(emptyTitle.toString(object.getContext()));
  }

  /**
   * The override exists only to return this concrete type, so calls can keep chaining.
   */
  @Override
  public ShoppingListsListViewModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  /**
   * Stores the listener and counts as a mutation, so it affects equals and the validation done
   * after addTo.
   */
  public ShoppingListsListViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ShoppingListsListViewModel_, ShoppingListsListView> listener
      ) {
    onMutation();
    this.visibilityStateChangedListener = listener;
    return this;
  }

  /**
   * The model's own listener runs before the superclass handling, and only when one is set.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ShoppingListsListView object) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Forwards the visibility percentages and pixel sizes to visibilityChangedListener when it is
   * set, then to the superclass.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ShoppingListsListView object) {
    if (visibilityChangedListener != null) {
      visibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public int getViewType() {
    return 0;
  }


  @Override
  public ShoppingListsListViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShoppingListsListViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Returning the full spanCount makes the view fill a whole grid row. For example, with spanCount
   * 3 the size is 3, whatever the position or item count.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  @Override
  public int getDefaultLayout() {
    // The view is built in buildView and never inflated, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Builds the view in code with match-parent width and wrap-content height. MarginLayoutParams
   * lets the parent apply margins.
   */
  @Override
  public ShoppingListsListView buildView(ViewGroup parent) {
    ShoppingListsListView view = new ShoppingListsListView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener may inspect the view, and the check runs after it so that a model changed
   * during bind, by the listener or by the view, is reported.
   */
  @Override
  public void handlePostBind(ShoppingListsListView object, int position) {
    OnModelBoundListener listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Clears the four click callbacks so a recycled view does not keep calling this model's
   * functions. The page component and the texts stay until the next bind overwrites them.
   */
  @Override
  public void unbind(ShoppingListsListView object) {
    super.unbind(object);
    if (unboundListener != null) {
      unboundListener.onModelUnbound(this, object);
    }
    object.setOnMoreClickListener(null);
    object.setOnViewClickListener(null);
    object.setOnSearchClickListener(null);
    object.setOnCardClickListener(null);
  }

  /**
   * Value attributes are compared by content, while listeners and callbacks are compared only by
   * presence. The superclass check, which covers the id, runs first.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShoppingListsListViewModel_)) return false;
    if (!super.equals(o)) return false;
    ShoppingListsListViewModel_ that = (ShoppingListsListViewModel_) o;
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
    if (pageComponent != null ? !pageComponent.equals(that.pageComponent) : that.pageComponent != null) {
      return false;
    }
    if (loading != that.loading) {
      return false;
    }
    if (items != null ? !items.equals(that.items) : that.items != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (emptyMessage != null ? !emptyMessage.equals(that.emptyMessage) : that.emptyMessage != null) {
      return false;
    }
    if (emptyTitle != null ? !emptyTitle.equals(that.emptyTitle) : that.emptyTitle != null) {
      return false;
    }
    if (headerTitle != null ? !headerTitle.equals(that.headerTitle) : that.headerTitle != null) {
      return false;
    }
    if ((onEmptyAction == null) != (that.onEmptyAction == null)) {
      return false;
    }
    if ((onRetry == null) != (that.onRetry == null)) {
      return false;
    }
    if ((onRefresh == null) != (that.onRefresh == null)) {
      return false;
    }
    return (onItemClick == null) == (that.onItemClick == null);
  }

  /**
   * Follows the same rules as equals. Each listener or callback adds 1 when set and 0 otherwise,
   * and each value adds its own hash code, folded together with the multiplier 31.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (visibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (pageComponent != null ? pageComponent.hashCode() : 0);
    result = 31 * result + (loading ? 1 : 0);
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (emptyMessage != null ? emptyMessage.hashCode() : 0);
    result = 31 * result + (emptyTitle != null ? emptyTitle.hashCode() : 0);
    result = 31 * result + (headerTitle != null ? headerTitle.hashCode() : 0);
    result = 31 * result + (onEmptyAction != null ? 1 : 0);
    result = 31 * result + (onRetry != null ? 1 : 0);
    result = 31 * result + (onRefresh != null ? 1 : 0);
    result = 31 * result + (onItemClick != null ? 1 : 0);
    return result;
  }

  /**
   * Labels each field by the setter that writes it, so loading appears as offersVisible_Boolean.
   * Callbacks and listeners are left out of the output.
   */
  @Override
  public String toString() {
    return "ShoppingListsListViewModel_{"
        + "impression_PageComponent=" + pageComponent
        + ", offersVisible_Boolean=" + loading
        + ", productImages_List=" + items
        + ", name_StringAttributeData=" + name
        + ", total_StringAttributeData=" + emptyMessage
        + ", items_StringAttributeData=" + emptyTitle
        + ", offers_StringAttributeData=" + headerTitle
        + "}"
        + super.toString();
  }
}
