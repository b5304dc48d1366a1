// Stand-in for the app's backend: the user's personal details form (feature.user UserDetailsRestClient) and the web
// shop's contact details page (feature.contactdetails).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <ul>
 * <li>GET v1/user/current/details/form → 200 {"fields":[{"key","label","type","required","value","pattern"}…]}: the
 * fields of data/user-details.json with the values saved in this run.</li>
 * <li>PUT v1/user/current/details {"fields":{key: value…}} → 204 once every given field is known, filled where
 * required and matches its pattern; else 400 INVALID_FIELDS with "fieldErrors":[{"key","message"}…] and nothing
 * saved.</li>
 * <li>GET account/contact-details → the web shop's page of the same fields; its form goes to
 * GET account/contact-details/done?key=value…, which saves them the same way and says so.</li>
 * </ul>
 * The form and the save need a logged-in user (401).
 */
public final class UserDetailsEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/user/current/details/form", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject form = new JsonObject();
            form.add("fields", Details.of(state).toJson());
            return Response.ok(form);
        });
        router.put("v1/user/current/details", (request, state) -> {
            if (!SessionEndpoints.Session.of(state).isLoggedIn()) return SessionEndpoints.notLoggedIn();
            JsonObject body = SessionEndpoints.jsonObject(request);
            if (body == null || !body.has("fields") || !body.get("fields").isJsonObject()) {
                return Response.error(400, "FIELDS_REQUIRED", "fields is required");
            }
            Map<String, String> values = new LinkedHashMap<>();
            body.getAsJsonObject("fields").entrySet().forEach(e -> values.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            JsonArray errors = Details.of(state).update(values);
            if (errors.size() == 0) return Response.noContent();
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", "INVALID_FIELDS");
            error.addProperty("errorMessage", "Some fields are not valid");
            error.add("fieldErrors", errors);
            return Response.json(400, error);
        });
        router.get("account/contact-details", (request, state) -> Response.html(200, page(Details.of(state).toJson(), null)));
        router.get("account/contact-details/done", (request, state) -> {
            JsonArray errors = Details.of(state).update(new LinkedHashMap<>(request.query));
            if (errors.size() > 0) return Response.html(400, page(Details.of(state).toJson(), errors));
            return Response.html(200, "<!DOCTYPE html><html><body><p>Your contact details are saved.</p></body></html>");
        });
    }

    private static String page(JsonArray fields, JsonArray errors) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Contact details</title>"
                + "</head><body><h1>Contact details</h1><form method=\"get\" action=\"contact-details/done\">");
        if (errors != null) {
            for (JsonElement error : errors) html.append("<p>").append(escape(error.getAsJsonObject().get("message").getAsString())).append("</p>");
        }
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            html.append("<p><label>").append(escape(field.get("label").getAsString())).append(" <input name=\"")
                    .append(escape(field.get("key").getAsString())).append("\" value=\"")
                    .append(escape(field.get("value").getAsString())).append("\"></label></p>");
        }
        return html.append("<p><button type=\"submit\">Save</button></p></form></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The form's fields with the values saved so far. */
    static final class Details {
        private final JsonArray fields;

        private Details(BackendState state) {
            fields = state.data("user-details").getAsJsonObject().getAsJsonArray("fields");
        }

        static Details of(BackendState state) {
            return state.store("user-details", Details::new);
        }

        synchronized JsonArray toJson() {
            return fields.deepCopy();
        }

        /** Saves [values] when all of them are valid; else saves nothing. The refused fields with why. */
        synchronized JsonArray update(Map<String, String> values) {
            JsonArray errors = new JsonArray();
            values.forEach((key, value) -> {
                JsonObject field = find(key);
                String problem = field == null ? "Unknown field"
                        : value.trim().isEmpty() && field.get("required").getAsBoolean() ? "This field is required"
                        : !value.trim().isEmpty() && field.has("pattern") && !value.matches(field.get("pattern").getAsString())
                        ? "This value is not valid" : null;
                if (problem != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("key", key);
                    error.addProperty("message", problem);
                    errors.add(error);
                }
            });
            if (errors.size() == 0) values.forEach((key, value) -> find(key).addProperty("value", value));
            return errors;
        }

        private JsonObject find(String key) {
            for (JsonElement field : fields) {
                if (field.getAsJsonObject().get("key").getAsString().equals(key)) return field.getAsJsonObject();
            }
            return null;
        }
    }
}
