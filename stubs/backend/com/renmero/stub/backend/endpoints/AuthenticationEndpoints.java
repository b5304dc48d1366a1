// Stand-in for the identity provider the app signs in with (SSO in a web view) and for the app backend's
// login endpoints (feature.authentication LoginRestClient and RegistrationRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Request;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The backend's login endpoints:
 * <ul>
 * <li>GET v1/login/sso?deviceId=…&amp;reauthentication=… → {"baseUrl","loginUrl","reauthenticationUrl",
 * "redirectUrl"}: where the login web view starts; 400 without a device id.</li>
 * <li>POST v1/login/sso/token {"code":…,"redirectUri":…(optional)} → {"token","commToken","customerId"}: exchanges
 * an authorization code once for an ID token and opens the session (v1/logout/state then answers 200); 400
 * INVALID_GRANT for an unknown or used code, 400 REDIRECT_URI_MISMATCH when the redirect URI differs from the one
 * the code was issued for.</li>
 * <li>GET v1/login/oauth → {"authorizationUrl","state","reauthUrl","registerThroughRefreshTokenUrl"}: an OAuth
 * request with a fresh state; the app adds its redirect_uri.</li>
 * <li>GET v1/registration/oauth → {"url","redirectUri"}: the create-account page, and the address it sends the
 * browser to once the account exists.</li>
 * </ul>
 * The identity provider's pages, under sso/ on the same server:
 * <ul>
 * <li>GET sso/authorize?client_id=…&amp;redirect_uri=…[&amp;response_type=code][&amp;state=…][&amp;prompt=create|login]
 * → the sign-in form (or the create-account form with prompt=create).</li>
 * <li>POST sso/authorize (form) → on success 302 to redirect_uri?code=…[&amp;state=…] (with isRegistration=true and
 * retailerCustomerId=… after a new account); without response_type, 302 to redirect_uri itself; "cancel" → 302 to
 * redirect_uri?error=access_denied&amp;error_description=…; wrong details → the form again with the reason.</li>
 * <li>GET sso/error?error=…&amp;error_description=… → a page that explains a failed login.</li>
 * </ul>
 * Accounts start from data/sso.json; new ones live in memory.
 */
public final class AuthenticationEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/login/sso", (request, state) -> {
            String deviceId = request.query("deviceId");
            if (deviceId == null || deviceId.trim().isEmpty()) {
                return Response.error(400, "DEVICE_ID_REQUIRED", "deviceId is required");
            }
            IdentityProvider idp = IdentityProvider.of(state);
            String origin = origin(request);
            String loginUrl = origin + "/sso/authorize?client_id=" + encode(idp.clientId)
                    + "&response_type=code&redirect_uri=" + encode(idp.redirectUrl)
                    + "&device_id=" + encode(deviceId);
            JsonObject answer = new JsonObject();
            answer.addProperty("baseUrl", origin + "/sso");
            answer.addProperty("loginUrl", loginUrl);
            answer.addProperty("reauthenticationUrl", loginUrl + "&prompt=login");
            answer.addProperty("redirectUrl", idp.redirectUrl);
            return Response.ok(answer);
        });
        router.post("v1/login/sso/token", (request, state) -> {
            JsonElement json = request.json();
            JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
            String code = body == null ? null : SessionEndpoints.string(body, "code");
            if (code == null || code.isEmpty()) {
                return Response.error(400, "CODE_REQUIRED", "code is required");
            }
            IdentityProvider idp = IdentityProvider.of(state);
            IssuedCode issued = idp.peekCode(code);
            if (issued == null) {
                return Response.error(400, "INVALID_GRANT", "The authorization code is unknown or was used");
            }
            String redirectUri = SessionEndpoints.string(body, "redirectUri");
            if (redirectUri != null && !redirectUri.equals(issued.redirectUri)) {
                return Response.error(400, "REDIRECT_URI_MISMATCH", "The code was issued for another redirect URI");
            }
            idp.consumeCode(code);
            String commToken = "comm-" + UUID.randomUUID();
            SessionEndpoints.Session.of(state).login(commToken);
            JsonObject answer = new JsonObject();
            answer.addProperty("token", idToken(issued.account, idp.clientId));
            answer.addProperty("commToken", commToken);
            answer.addProperty("customerId", issued.account.customerId);
            return Response.ok(answer);
        });
        router.get("v1/login/oauth", (request, state) -> {
            IdentityProvider idp = IdentityProvider.of(state);
            String oauthState = idp.newState();
            String authorizationUrl = origin(request) + "/sso/authorize?client_id=" + encode(idp.clientId)
                    + "&response_type=code&state=" + encode(oauthState);
            JsonObject answer = new JsonObject();
            answer.addProperty("authorizationUrl", authorizationUrl);
            answer.addProperty("state", oauthState);
            answer.addProperty("reauthUrl", authorizationUrl + "&prompt=login");
            answer.addProperty("registerThroughRefreshTokenUrl", authorizationUrl + "&allow_registration=true");
            return Response.ok(answer);
        });
        router.get("v1/registration/oauth", (request, state) -> {
            IdentityProvider idp = IdentityProvider.of(state);
            JsonObject answer = new JsonObject();
            answer.addProperty("url", origin(request) + "/sso/authorize?client_id=" + encode(idp.clientId)
                    + "&prompt=create&redirect_uri=" + encode(idp.registrationFinishedUrl));
            answer.addProperty("redirectUri", idp.registrationFinishedUrl);
            return Response.ok(answer);
        });
        router.get("sso/authorize", (request, state) -> {
            IdentityProvider idp = IdentityProvider.of(state);
            Map<String, String> params = new LinkedHashMap<>(request.query);
            String problem = idp.checkClient(params);
            if (problem != null) return Response.html(400, page("Sign-in not possible", "<p>" + escape(problem) + "</p>"));
            return Response.html(200, form(params, null));
        });
        router.post("sso/authorize", (request, state) -> {
            IdentityProvider idp = IdentityProvider.of(state);
            Map<String, String> params = parseForm(request.body);
            String problem = idp.checkClient(params);
            if (problem != null) return Response.html(400, page("Sign-in not possible", "<p>" + escape(problem) + "</p>"));
            String redirectUri = params.get("redirect_uri");
            if ("cancel".equals(params.get("action"))) {
                return Response.redirect(withQuery(redirectUri, "error", "access_denied",
                        "error_description", "The user cancelled the sign-in", "state", params.get("state")));
            }
            boolean registration = "create".equals(params.get("prompt"));
            Account account;
            if (registration) {
                String refusal = idp.checkNewAccount(params.get("email"), params.get("password"), params.get("first_name"));
                if (refusal != null) return Response.html(200, form(params, refusal));
                account = idp.createAccount(params.get("email").trim(), params.get("password"), params.get("first_name").trim());
            } else {
                account = idp.findAccount(params.get("email"), params.get("password"));
                if (account == null) return Response.html(200, form(params, "Wrong e-mail address or password."));
            }
            if (!"code".equals(params.get("response_type"))) {
                return Response.redirect(redirectUri);
            }
            String code = idp.issueCode(account, redirectUri);
            return Response.redirect(withQuery(redirectUri, "code", code, "state", params.get("state"),
                    "isRegistration", registration ? "true" : null,
                    "retailerCustomerId", registration ? account.customerId : null));
        });
        router.get("sso/error", (request, state) -> {
            String error = request.query("error");
            String description = request.query("error_description");
            String body = "<p>" + escape(description != null ? description : "The sign-in did not succeed.") + "</p>"
                    + (error != null ? "<p><small>" + escape(error) + "</small></p>" : "");
            return Response.html(200, page("Sign-in failed", body));
        });
    }

    private static String form(Map<String, String> params, String message) {
        boolean registration = "create".equals(params.get("prompt"));
        StringBuilder html = new StringBuilder();
        if (message != null) html.append("<p class=\"error\">").append(escape(message)).append("</p>");
        html.append("<form method=\"post\" action=\"/sso/authorize\">");
        for (String name : new String[] {"client_id", "redirect_uri", "response_type", "state", "prompt", "device_id"}) {
            String value = params.get(name);
            if (value != null) {
                html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(escape(value)).append("\">");
            }
        }
        if (registration) {
            html.append("<label>First name <input name=\"first_name\" value=\"")
                    .append(escape(params.getOrDefault("first_name", ""))).append("\"></label>");
        }
        html.append("<label>E-mail address <input name=\"email\" type=\"email\" value=\"")
                .append(escape(params.getOrDefault("email", ""))).append("\"></label>")
                .append("<label>Password <input name=\"password\" type=\"password\"></label>")
                .append("<button name=\"action\" value=\"submit\">")
                .append(registration ? "Create account" : "Sign in").append("</button>")
                .append("<button name=\"action\" value=\"cancel\">Cancel</button>")
                .append("</form>");
        return page(registration ? "Create an account" : "Sign in", html.toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    /**
     * The token has no iss or exp claim, unlike an OpenID Connect ID token, which must carry both
     * besides sub, aud and iat.
     */
    private static String idToken(Account account, String clientId) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "none");
        header.addProperty("typ", "JWT");
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.customerId);
        claims.addProperty("email", account.email);
        claims.addProperty("given_name", account.firstName);
        claims.addProperty("aud", clientId);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        claims.addProperty("jti", UUID.randomUUID().toString());
        return encoder.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static String origin(Request request) {
        String host = request.header("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host);
    }

    /** Adds the name/value pairs whose value is not null. */
    private static String withQuery(String url, String... namesAndValues) {
        StringBuilder result = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] == null) continue;
            result.append(first ? '?' : '&').append(encode(namesAndValues[i])).append('=')
                    .append(encode(namesAndValues[i + 1]));
            first = false;
        }
        return result.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(name), decode(value));
        }
        return form;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static final class Account {
        final String email;
        final String password;
        final String firstName;
        final String customerId;

        Account(String email, String password, String firstName, String customerId) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.customerId = customerId;
        }
    }

    static final class IssuedCode {
        final Account account;
        final String redirectUri;

        IssuedCode(Account account, String redirectUri) {
            this.account = account;
            this.redirectUri = redirectUri;
        }
    }

    /**
     * The identity provider's state: its client, the accounts, and the codes issued and not yet exchanged.
     */
    public static final class IdentityProvider {

        final String clientId;
        final String redirectUrl;
        final String registrationFinishedUrl;
        private int nextCustomerNumber;
        private final Map<String, Account> accounts = new LinkedHashMap<>();
        private final Map<String, IssuedCode> codes = new LinkedHashMap<>();

        private IdentityProvider(BackendState state) {
            JsonObject data = state.data("sso").getAsJsonObject();
            clientId = data.get("clientId").getAsString();
            redirectUrl = data.get("redirectUrl").getAsString();
            registrationFinishedUrl = data.get("registrationFinishedUrl").getAsString();
            nextCustomerNumber = data.get("firstCustomerNumber").getAsInt();
            for (JsonElement element : data.getAsJsonArray("accounts")) {
                JsonObject entry = element.getAsJsonObject();
                Account account = new Account(entry.get("email").getAsString(), entry.get("password").getAsString(),
                        entry.get("firstName").getAsString(), entry.get("customerId").getAsString());
                accounts.put(key(account.email), account);
            }
        }

        public static IdentityProvider of(BackendState state) {
            return state.store("sso", IdentityProvider::new);
        }

        String checkClient(Map<String, String> params) {
            if (!clientId.equals(params.get("client_id"))) return "Unknown client.";
            String redirectUri = params.get("redirect_uri");
            if (redirectUri == null || redirectUri.isEmpty()) return "redirect_uri is required.";
            return null;
        }

        synchronized Account findAccount(String email, String password) {
            if (email == null || password == null) return null;
            Account account = accounts.get(key(email));
            return account != null && account.password.equals(password) ? account : null;
        }

        synchronized String checkNewAccount(String email, String password, String firstName) {
            if (firstName == null || firstName.trim().isEmpty()) return "Enter your first name.";
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "Enter a valid e-mail address.";
            if (accounts.containsKey(key(email))) return "An account with this e-mail address exists already.";
            if (password == null || password.length() < 8) return "The password needs at least 8 characters.";
            return null;
        }

        synchronized Account createAccount(String email, String password, String firstName) {
            Account account = new Account(email, password, firstName, "C-" + nextCustomerNumber++);
            accounts.put(key(email), account);
            return account;
        }

        synchronized String issueCode(Account account, String redirectUri) {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, new IssuedCode(account, redirectUri));
            return code;
        }

        synchronized IssuedCode peekCode(String code) {
            return codes.get(code);
        }

        synchronized void consumeCode(String code) {
            codes.remove(code);
        }

        String newState() {
            return UUID.randomUUID().toString();
        }

        /** The accounts' customer ids by e-mail address, for tests. */
        public synchronized Map<String, String> customerIds() {
            Map<String, String> ids = new LinkedHashMap<>();
            for (Account account : accounts.values()) ids.put(account.email, account.customerId);
            return ids;
        }

        private static String key(String email) {
            return email.trim().toLowerCase();
        }
    }
}
