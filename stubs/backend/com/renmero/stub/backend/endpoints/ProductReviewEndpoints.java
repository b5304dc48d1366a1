// Stand-in for the app's backend: product reviews (feature.productdetails.productreview ProductReviewRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The reviews of data/reviews.json, kept in memory with those the app writes and the customer's helpful votes:
 * <ul>
 * <li>GET v1/products/{retailerProductId}/reviews?sortOptionId&pageSize&nextPage → {reviews, metadata: {sortOptions,
 * nextPage}, ratingHistogram: [count of 1 star … 5 stars], reviewCount}, sorted by the option asked for (newest
 * first by default); nextPage is the index of the next page's first review, null on the last page.</li>
 * <li>POST v1/products/{retailerProductId}/reviews {rating, title, review, nickname} → 204, the review added (a
 * rating outside 1 to 5 is refused with 400).</li>
 * <li>GET v1/reviews/translate/{reviewId}?locale → {title, review} in that language, from the review's stored
 * translations (404 when it has none in that language).</li>
 * <li>POST v1/reviews/helpfulness {reviewId} votes the review helpful, PUT takes the vote back; both answer
 * {helpfulVotes, customerFoundReviewHelpful}.</li>
 * </ul>
 */
public final class ProductReviewEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/products/{retailerProductId}/reviews", (request, state) -> page(request, state));
        router.post("v1/products/{retailerProductId}/reviews", (request, state) -> {
            JsonObject body = request.json().getAsJsonObject();
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) return Response.error(400, "INVALID_RATING", "rating must be 1 to 5");
            Reviews reviews = Reviews.of(state);
            JsonObject review = new JsonObject();
            synchronized (reviews) {
                review.addProperty("id", "r-new-" + (reviews.all.size() + 1));
                review.addProperty("retailerProductId", request.pathParam("retailerProductId"));
                review.addProperty("rating", rating);
                review.add("title", body.get("title"));
                review.add("review", body.get("review"));
                review.addProperty("createdDate", Instant.now().toString());
                review.add("nickname", body.get("nickname"));
                review.addProperty("originalReviewLanguage", "en");
                review.addProperty("isVerifiedBuyer", false);
                review.addProperty("helpfulVotes", 0);
                review.add("translations", new JsonObject());
                reviews.all.add(review);
            }
            return Response.noContent();
        });
        router.get("v1/reviews/translate/{reviewId}", (request, state) -> {
            JsonObject review = Reviews.of(state).find(request.pathParam("reviewId"));
            if (review == null) return notFound(request.pathParam("reviewId"));
            String language = request.query("locale") == null ? "" : request.query("locale").split("[-_]")[0];
            JsonObject translations = review.getAsJsonObject("translations");
            if (!translations.has(language)) {
                return Response.error(404, "TRANSLATION_NOT_FOUND", "No translation into " + language);
            }
            return Response.ok(translations.get(language));
        });
        router.post("v1/reviews/helpfulness", (request, state) -> vote(request, state, true));
        router.put("v1/reviews/helpfulness", (request, state) -> vote(request, state, false));
    }

    private static Response page(Request request, BackendState state) {
        String productId = request.pathParam("retailerProductId");
        String sortOptionId = request.query("sortOptionId");
        if (sortOptionId == null || sortOptionId.isEmpty()) sortOptionId = "newest";
        Reviews reviews = Reviews.of(state);
        List<JsonObject> matching = new ArrayList<>();
        int[] histogram = new int[5];
        synchronized (reviews) {
            for (JsonObject review : reviews.all) {
                if (!review.get("retailerProductId").getAsString().equals(productId)) continue;
                matching.add(review);
                histogram[review.get("rating").getAsInt() - 1]++;
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing(r -> r.get("createdDate").getAsString());
        Comparator<JsonObject> byRating = Comparator.comparingInt(r -> r.get("rating").getAsInt());
        switch (sortOptionId) {
            case "highest": matching.sort(byRating.reversed().thenComparing(byDate.reversed())); break;
            case "lowest": matching.sort(byRating.thenComparing(byDate.reversed())); break;
            default: matching.sort(byDate.reversed());
        }
        int pageSize = request.query("pageSize") == null ? 10 : Integer.parseInt(request.query("pageSize"));
        String nextPage = request.query("nextPage");
        int from = nextPage == null || nextPage.isEmpty() ? 0 : Integer.parseInt(nextPage);
        int to = Math.min(matching.size(), from + Math.max(pageSize, 1));
        JsonArray page = new JsonArray();
        for (JsonObject review : matching.subList(Math.min(from, to), to)) {
            JsonObject answer = review.deepCopy();
            answer.remove("retailerProductId");
            answer.remove("translations");
            answer.addProperty("customerFoundReviewHelpful", reviews.voted.contains(review.get("id").getAsString()));
            page.add(answer);
        }
        JsonArray sortOptions = new JsonArray();
        for (JsonElement element : state.data("reviews").getAsJsonObject().getAsJsonArray("sortOptions")) {
            JsonObject option = element.getAsJsonObject();
            option.addProperty("selected", option.get("id").getAsString().equals(sortOptionId));
            sortOptions.add(option);
        }
        JsonObject metadata = new JsonObject();
        metadata.add("sortOptions", sortOptions);
        metadata.addProperty("nextPage", to < matching.size() ? String.valueOf(to) : null);
        JsonArray ratingHistogram = new JsonArray();
        for (int count : histogram) ratingHistogram.add(count);
        JsonObject answer = new JsonObject();
        answer.add("reviews", page);
        answer.add("metadata", metadata);
        answer.add("ratingHistogram", ratingHistogram);
        answer.addProperty("reviewCount", matching.size());
        return Response.ok(answer);
    }

    private static Response vote(Request request, BackendState state, boolean helpful) {
        String reviewId = request.json().getAsJsonObject().get("reviewId").getAsString();
        Reviews reviews = Reviews.of(state);
        JsonObject review = reviews.find(reviewId);
        if (review == null) return notFound(reviewId);
        synchronized (reviews) {
            boolean changed = helpful ? reviews.voted.add(reviewId) : reviews.voted.remove(reviewId);
            if (changed) review.addProperty("helpfulVotes", review.get("helpfulVotes").getAsInt() + (helpful ? 1 : -1));
        }
        JsonObject answer = new JsonObject();
        answer.add("helpfulVotes", review.get("helpfulVotes"));
        answer.addProperty("customerFoundReviewHelpful", reviews.voted.contains(reviewId));
        return Response.ok(answer);
    }

    private static Response notFound(String reviewId) {
        return Response.error(404, "REVIEW_NOT_FOUND", "No review " + reviewId);
    }

    /** The reviews in memory, and the ids of those the customer found helpful. */
    static final class Reviews {
        final List<JsonObject> all = new ArrayList<>();
        final Set<String> voted = new HashSet<>();

        static Reviews of(BackendState state) {
            return state.store("reviews", s -> {
                Reviews reviews = new Reviews();
                for (JsonElement element : s.data("reviews").getAsJsonObject().getAsJsonArray("reviews")) {
                    reviews.all.add(element.getAsJsonObject());
                }
                return reviews;
            });
        }

        synchronized JsonObject find(String reviewId) {
            for (JsonObject review : all) {
                if (review.get("id").getAsString().equals(reviewId)) return review;
            }
            return null;
        }
    }
}
