// Stand-in for the app's backend: the catalogue's search and its suggested terms (feature.search SearchRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * GET v1/search?term=…[&page&orderBy&filter] → a catalogue page (as GET v3/catalog's) of the products of
 * data/catalogue.json whose name holds every word of term, in any case; its name is the term. A blank term answers 400.
 * <p>GET v1/search/suggestions?term=…&type=…&limit=… → {"suggestions":[…]}, at most limit product names:
 * "autocomplete" and "primary" those holding the term (all, for a blank term), "refined" those holding it but for the
 * term itself, "follow-on" those listed in the categories of the products that hold it, but not those.
 */
public final class SearchEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/search", (request, state) -> {
            String term = request.query("term");
            if (term == null || term.trim().isEmpty()) {
                return Response.error(400, "SEARCH_TERM_MISSING", "No search term");
            }
            JsonObject page = new JsonObject();
            page.add("categoryId", JsonNull.INSTANCE);
            page.addProperty("type", "search");
            page.add("categories", new JsonArray());
            page.add("event", JsonNull.INSTANCE);
            page.addProperty("name", term.trim());
            page.add("breadcrumbs", new JsonArray());
            CatalogueBrowseEndpoints.addProductPage(page, state, matching(state, term), request.query("filter"),
                    request.query("orderBy"), request.query("page"));
            return Response.ok(page);
        });
        router.get("v1/search/suggestions", (request, state) -> {
            String term = request.query("term") == null ? "" : request.query("term").trim();
            String type = request.query("type") == null ? "autocomplete" : request.query("type");
            int limit = request.query("limit") == null ? 10 : Integer.parseInt(request.query("limit"));
            Set<String> names = new LinkedHashSet<>();
            List<Catalogue.Product> matches = matching(state, term);
            if (type.equals("follow-on")) {
                Catalogue catalogue = Catalogue.of(state);
                CatalogueBrowseEndpoints.CategoryTree tree = CatalogueBrowseEndpoints.CategoryTree.of(state);
                for (Catalogue.Product match : matches) {
                    for (String id : tree.neighbours(match.retailerProductId)) {
                        Catalogue.Product neighbour = catalogue.product(id);
                        if (neighbour != null && !matches.contains(neighbour)) names.add(neighbour.name);
                    }
                }
            } else {
                for (Catalogue.Product match : matches) {
                    if (!type.equals("refined") || !match.name.equalsIgnoreCase(term)) names.add(match.name);
                }
            }
            JsonArray suggestions = new JsonArray();
            names.stream().limit(limit).forEach(suggestions::add);
            JsonObject body = new JsonObject();
            body.add("suggestions", suggestions);
            return Response.ok(body);
        });
    }

    /** The products whose name holds every word of term, in catalogue order. */
    private static List<Catalogue.Product> matching(BackendState state, String term) {
        String[] words = term.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Catalogue.Product> products = new ArrayList<>();
        for (Catalogue.Product product : Catalogue.of(state).products()) {
            String name = product.name.toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= name.contains(word);
            if (all) products.add(product);
        }
        return products;
    }
}
