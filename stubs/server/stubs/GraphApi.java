package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Facebook's Graph API (see StandInServer), for what the SDK sends on this app's jobs:
 * /me, /me/accounts, POST /{page-id}/feed and /{user-id}/picture, for the one user of the
 * catalogue and the tokens FacebookSignIn issues. Any other call gets an empty object. /me gives
 * the email only to a token with the email permission, as Facebook does.
 */
public class GraphApi {

    private final JsonObject user;
    private final JsonArray pages;
    private final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
    /** The permissions the user has granted the app so far. */
    public final Set<String> granted = ConcurrentHashMap.newKeySet();
    /** Each accepted post: the page id and the parameters it was sent with. */
    public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
    /** Each path asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While true, every call fails, as in an outage of Facebook's servers. */
    public volatile boolean unavailable;

    GraphApi(JsonObject catalogue) {
        user = catalogue.getAsJsonObject("user");
        pages = catalogue.getAsJsonArray("pages");
    }

    public String userId() {
        return user.get("id").getAsString();
    }

    /** Grants these permissions too and gives back all that the user has granted so far. */
    public Set<String> grant(Set<String> permissions) {
        granted.addAll(permissions);
        return new HashSet<>(granted);
    }

    /** A new user token carrying these permissions. */
    public String issueToken(Set<String> permissions) {
        String token = "user-token-" + UUID.randomUUID();
        tokens.put(token, permissions);
        return token;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.parameters(exchange);
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v\\d+\\.\\d+", "").replaceAll("/+", "/");
        String[] parts = path.substring(1).split("/");
        String token = params.get("access_token");
        boolean post = exchange.getRequestMethod().equals("POST");
        requests.add(path);
        if (unavailable) {
            error(exchange, 2, "Service temporarily unavailable");
        } else if (parts.length == 2 && parts[1].equals("picture")) {
            StandInServer.sendImage(exchange, "profile.png");
        } else if (path.equals("/me") || path.equals("/me/accounts")) {
            if (token == null || !tokens.containsKey(token)) {
                error(exchange, 190, "Invalid OAuth access token.");
            } else if (path.equals("/me")) {
                answer(exchange, me(params.get("fields"), tokens.get(token)));
            } else if (!tokens.get(token).contains("pages_show_list")) {
                error(exchange, 200, "(#200) The pages_show_list permission is needed to list pages.");
            } else {
                JsonObject accounts = new JsonObject();
                accounts.add("data", pages);
                answer(exchange, accounts);
            }
        } else if (post && parts.length == 2 && parts[1].equals("feed")) {
            feed(exchange, parts[0], params);
        } else {
            answer(exchange, new JsonObject());
        }
    }

    /** The user with the fields asked for (all of them when none are named) that the token may see. */
    private JsonObject me(String fields, Set<String> permissions) {
        JsonObject me = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            if ((fields == null || ("," + fields + ",").contains("," + field.getKey() + ","))
                    && (!field.getKey().equals("email") || permissions.contains("email"))) {
                me.add(field.getKey(), field.getValue());
            }
        }
        if (fields != null && fields.contains("picture")) {
            JsonObject data = new JsonObject();
            data.addProperty("url", "https://graph.facebook.com/" + userId() + "/picture");
            JsonObject picture = new JsonObject();
            picture.add("data", data);
            me.add("picture", picture);
        }
        return me;
    }

    /**
     * Takes a scheduled page post: only with that page's token, published=false and a
     * scheduled_publish_time in the future.
     */
    private void feed(HttpExchange exchange, String pageId, Map<String, String> params) throws IOException {
        JsonObject page = null;
        for (JsonElement candidate : pages) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(pageId)) {
                page = candidate.getAsJsonObject();
            }
        }
        long time;
        try {
            time = Long.parseLong(String.valueOf(params.get("scheduled_publish_time")));
        } catch (NumberFormatException e) {
            time = 0;
        }
        if (page == null) {
            error(exchange, 803, "(#803) Some of the aliases you requested do not exist: " + pageId);
        } else if (!page.get("access_token").getAsString().equals(params.get("access_token"))) {
            error(exchange, 190, "A page access token is required to post on this page.");
        } else if (!"false".equals(params.get("published"))) {
            error(exchange, 100, "Only unpublished posts can be scheduled.");
        } else if (time <= System.currentTimeMillis() / 1000) {
            error(exchange, 100, "(#100) The specified scheduled publish time is invalid.");
        } else {
            Map<String, String> record = new ConcurrentHashMap<>(params);
            record.put("page_id", pageId);
            posts.add(record);
            JsonObject id = new JsonObject();
            id.addProperty("id", pageId + "_" + posts.size());
            answer(exchange, id);
        }
    }

    private void answer(HttpExchange exchange, JsonObject body) throws IOException {
        StandInServer.send(exchange, 200, "application/json", new Gson().toJson(body));
    }

    private void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject body = new JsonObject();
        body.add("error", error);
        StandInServer.send(exchange, 400, "application/json", new Gson().toJson(body));
    }
}
