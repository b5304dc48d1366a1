// Stand-in for the app's backend: the catalogue's category tree (feature.browse CatalogueBrowseRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * GET v3/catalog[?categoryId=…] → {"categoryId":…,"type":"category","categories":[{"tagId":…,"name":…,"itemsCount":…,
 * "position":…,"imagePath":…,"url":…}],"event":null}: the sub-categories of categoryId (the top level without it) from
 * data/catalogue-categories.json, itemsCount counting each one's own sub-categories; an unknown categoryId answers 404.
 * Each category's products are ids of data/catalogue.json. Tests may replace the tree. The app's promotions category
 * (categoryId=promotions, without a filter) lists the top-level categories that hold a product on promotion.
 * <p>A page for a category (or any page asked for with a filter) also carries its products: those of the category
 * and of the categories below it ("promotions=true" in filter keeps those on promotion), sorted by orderBy
 * (price-asc, price-desc, name; the default "relevance" keeps the file order), a page of them by page (from 0) and
 * {@link Paging#pageSize}: {"name":…,"breadcrumbs":[CatalogTagDto…],"products":[ProductDto…],
 * "pagination":{"page","pageSize","totalItems","totalPages"},"sortOptions":[{"id","name","isSelected"}],"filters":[ProductFilterDto…]} (see addProductPage).
 * A category naming a shop-in-shop url key ("shopInShop") carries that page as its "shopInShop" (ShopInShopEndpoints).
 */
public final class CatalogueBrowseEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v3/catalog", (request, state) -> {
            CategoryTree tree = CategoryTree.of(state);
            String categoryId = request.query("categoryId");
            if (PROMOTIONS_TAG.equals(categoryId) && request.query("filter") == null) {
                return Response.ok(promotionsPage(state, tree));
            }
            if (categoryId != null && !tree.contains(categoryId)) {
                return Response.error(404, "CATEGORY_NOT_FOUND", "No category " + categoryId);
            }
            JsonObject page = new JsonObject();
            page.add("categoryId", categoryId == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(categoryId));
            page.addProperty("type", categoryId == null ? "root" : "category");
            page.add("categories", tree.children(categoryId));
            page.add("event", JsonNull.INSTANCE);
            String filter = request.query("filter");
            if (categoryId != null || filter != null) {
                addProducts(page, state, tree, categoryId, filter, request.query("orderBy"), request.query("page"));
            }
            String shopInShop = categoryId == null ? null : tree.shopInShop(categoryId);
            if (shopInShop != null) page.add("shopInShop", ShopInShopEndpoints.answer(state, shopInShop));
            return Response.ok(page);
        });
    }

    /** The app's own promotions category (SyntheticCategoriesProvider.PROMOTIONS_TAG). */
    static final String PROMOTIONS_TAG = "promotions";

    /** The promotions category's page: the top-level categories that hold a product on promotion. */
    private static JsonObject promotionsPage(BackendState state, CategoryTree tree) {
        Catalogue catalogue = Catalogue.of(state);
        JsonArray categories = new JsonArray();
        for (JsonElement element : tree.children(null)) {
            for (String id : tree.productIds(element.getAsJsonObject().get("tagId").getAsString())) {
                Catalogue.Product product = catalogue.product(id);
                if (product != null && product.promoPrice != null) {
                    categories.add(element);
                    break;
                }
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("categoryId", PROMOTIONS_TAG);
        page.addProperty("type", "category");
        page.add("categories", categories);
        page.add("event", JsonNull.INSTANCE);
        return page;
    }

    static final String[][] SORT_OPTIONS = {
            {"relevance", "Relevance"}, {"price-asc", "Price: low to high"}, {"price-desc", "Price: high to low"},
            {"name", "Name"}};

    /** Sorts products by the sort option sort (one of SORT_OPTIONS' ids); relevance keeps their order. */
    static void sort(List<Catalogue.Product> products, String sort) {
        if (sort.equals("price-asc")) products.sort(java.util.Comparator.comparing(Catalogue.Product::payablePrice));
        if (sort.equals("price-desc")) products.sort(java.util.Comparator.comparing(Catalogue.Product::payablePrice).reversed());
        if (sort.equals("name")) products.sort(java.util.Comparator.comparing(product -> product.name));
    }

    private static void addProducts(JsonObject page, BackendState state, CategoryTree tree, String categoryId,
                                    String filter, String orderBy, String pageParam) {
        Catalogue catalogue = Catalogue.of(state);
        List<Catalogue.Product> products = new ArrayList<>();
        for (String id : tree.productIds(categoryId)) {
            Catalogue.Product product = catalogue.product(id);
            if (product != null) products.add(product);
        }
        page.addProperty("name", categoryId == null ? "" : tree.name(categoryId));
        page.add("breadcrumbs", tree.breadcrumbs(categoryId));
        addProductPage(page, state, products, filter, orderBy, pageParam);
    }

    /**
     * Adds a page of products to page: those of products that the filter keeps ("promotions=true": those on
     * promotion), sorted by orderBy, the page pageParam (from 0) of them, with the pagination, the sort options and
     * the filters on offer (the group "promotions", "Offers", when any of the candidates is on promotion).
     */
    static void addProductPage(JsonObject page, BackendState state, List<Catalogue.Product> candidates, String filter,
                               String orderBy, String pageParam) {
        boolean promotionsOnly = promotionsOnly(filter);
        List<Catalogue.Product> products = new ArrayList<>();
        for (Catalogue.Product product : candidates) {
            if (!promotionsOnly || product.promoPrice != null) products.add(product);
        }
        String sort = orderBy == null ? "relevance" : orderBy;
        sort(products, sort);
        int pageSize = Paging.of(state).pageSize();
        int pageIndex = pageParam == null ? 0 : Integer.parseInt(pageParam);
        int totalPages = (products.size() + pageSize - 1) / pageSize;
        JsonArray items = new JsonArray();
        for (int i = pageIndex * pageSize; i < Math.min(products.size(), (pageIndex + 1) * pageSize); i++) {
            items.add(ProductEndpoints.product(state, products.get(i).retailerProductId));
        }
        page.add("products", items);
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", pageIndex);
        pagination.addProperty("pageSize", pageSize);
        pagination.addProperty("totalItems", products.size());
        pagination.addProperty("totalPages", totalPages);
        page.add("pagination", pagination);
        JsonArray sortOptions = new JsonArray();
        for (String[] option : SORT_OPTIONS) {
            JsonObject dto = new JsonObject();
            dto.addProperty("id", option[0]);
            dto.addProperty("name", option[1]);
            dto.addProperty("isSelected", option[0].equals(sort));
            sortOptions.add(dto);
        }
        page.add("sortOptions", sortOptions);
        page.add("filters", filterGroups(candidates));
    }

    /** Whether the app's filter query keeps only the products on promotion ("promotions=true"). */
    static boolean promotionsOnly(String filter) {
        // the app encodes the filter string before Retrofit encodes the query: one more decoding gives it back
        String filters = filter == null ? "" : java.net.URLDecoder.decode(filter, java.nio.charset.StandardCharsets.UTF_8);
        return filters.contains("promotions=true");
    }

    /** The filters on offer for candidates: the group "promotions", "Offers", when any of them is on promotion. */
    static JsonArray filterGroups(List<Catalogue.Product> candidates) {
        long onPromotion = candidates.stream().filter(product -> product.promoPrice != null).count();
        JsonArray filterGroups = new JsonArray();
        if (onPromotion > 0) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("id", "true");
            attribute.addProperty("name", "On promotion");
            attribute.addProperty("productsCount", onPromotion);
            JsonArray attributes = new JsonArray();
            attributes.add(attribute);
            JsonObject group = new JsonObject();
            group.addProperty("id", "promotions");
            group.addProperty("name", "Offers");
            group.add("attributes", attributes);
            filterGroups.add(group);
        }
        return filterGroups;
    }

    /** How many products a page of a category's products holds; tests may make it smaller to see paging. */
    public static final class Paging {
        private int pageSize = 24;

        public static Paging of(BackendState state) {
            return state.store("cataloguePaging", s -> new Paging());
        }

        public synchronized int pageSize() {
            return pageSize;
        }

        public synchronized void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static final class CategoryTree {
        private JsonArray categories;

        private CategoryTree(BackendState state) {
            categories = state.data("catalogue-categories").getAsJsonObject().getAsJsonArray("categories");
        }

        public static CategoryTree of(BackendState state) {
            return state.store("catalogueCategories", CategoryTree::new);
        }

        public synchronized void set(JsonArray categories) {
            this.categories = categories.deepCopy();
        }

        synchronized boolean contains(String tagId) {
            for (JsonElement element : categories) {
                if (tagId.equals(element.getAsJsonObject().get("tagId").getAsString())) return true;
            }
            return false;
        }

        synchronized JsonArray children(String parentId) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (Objects.equals(parentId, parentOf(category))) children.add(category);
            }
            JsonArray result = new JsonArray();
            for (int position = 0; position < children.size(); position++) {
                JsonObject category = children.get(position);
                String tagId = category.get("tagId").getAsString();
                JsonObject dto = new JsonObject();
                dto.addProperty("tagId", tagId);
                dto.addProperty("name", category.get("name").getAsString());
                dto.addProperty("itemsCount", countChildren(tagId));
                dto.addProperty("position", position);
                dto.add("imagePath", category.has("imagePath") ? category.get("imagePath") : JsonNull.INSTANCE);
                dto.addProperty("url", "v3/catalog?categoryId=" + tagId);
                result.add(dto);
            }
            return result;
        }

        /** The url key of the category's shop-in-shop page ("shopInShop"), or null. */
        synchronized String shopInShop(String tagId) {
            JsonObject category = find(tagId);
            return category == null || !category.has("shopInShop") ? null : category.get("shopInShop").getAsString();
        }

        synchronized String name(String tagId) {
            JsonObject category = find(tagId);
            return category == null ? "" : category.get("name").getAsString();
        }

        /** The product ids of the category and of those below it, in tree order; all products for null. */
        synchronized List<String> productIds(String tagId) {
            List<String> ids = new ArrayList<>();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (tagId == null || isWithin(category, tagId)) {
                    JsonElement products = category.get("products");
                    if (products == null) continue;
                    for (JsonElement id : products.getAsJsonArray()) {
                        if (!ids.contains(id.getAsString())) ids.add(id.getAsString());
                    }
                }
            }
            return ids;
        }

        /** The other products listed in the categories that list productId. */
        synchronized List<String> neighbours(String productId) {
            List<String> ids = new ArrayList<>();
            for (JsonElement element : categories) {
                JsonElement products = element.getAsJsonObject().get("products");
                if (products == null || !products.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(productId))) continue;
                for (JsonElement id : products.getAsJsonArray()) {
                    if (!id.getAsString().equals(productId) && !ids.contains(id.getAsString())) ids.add(id.getAsString());
                }
            }
            return ids;
        }

        /** The categories from the top level down to tagId, as CatalogTagDto. */
        synchronized JsonArray breadcrumbs(String tagId) {
            List<JsonObject> chain = new ArrayList<>();
            for (JsonObject category = tagId == null ? null : find(tagId); category != null;
                 category = parentOf(category) == null ? null : find(parentOf(category))) {
                chain.add(0, category);
            }
            JsonArray result = new JsonArray();
            for (int position = 0; position < chain.size(); position++) {
                JsonObject category = chain.get(position);
                String id = category.get("tagId").getAsString();
                JsonObject dto = new JsonObject();
                dto.addProperty("tagId", id);
                dto.addProperty("name", category.get("name").getAsString());
                dto.addProperty("itemsCount", countChildren(id));
                dto.addProperty("position", position);
                dto.add("imagePath", JsonNull.INSTANCE);
                dto.addProperty("url", "v3/catalog?categoryId=" + id);
                result.add(dto);
            }
            return result;
        }

        private boolean isWithin(JsonObject category, String ancestorId) {
            for (JsonObject c = category; c != null; c = parentOf(c) == null ? null : find(parentOf(c))) {
                if (ancestorId.equals(c.get("tagId").getAsString())) return true;
            }
            return false;
        }

        private JsonObject find(String tagId) {
            for (JsonElement element : categories) {
                if (tagId.equals(element.getAsJsonObject().get("tagId").getAsString())) return element.getAsJsonObject();
            }
            return null;
        }

        private int countChildren(String tagId) {
            int count = 0;
            for (JsonElement element : categories) {
                if (tagId.equals(parentOf(element.getAsJsonObject()))) count++;
            }
            return count;
        }

        private static String parentOf(JsonObject category) {
            JsonElement parent = category.get("parent");
            return parent == null || parent.isJsonNull() ? null : parent.getAsString();
        }
    }
}
