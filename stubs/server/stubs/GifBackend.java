package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's GIF backend (see StandInServer): answers /api/... from the catalogue in
 * pages of PAGE_SIZE, serves the images, and records the logins it is sent.
 */
public class GifBackend {

    public static final int PAGE_SIZE = 10;

    private final JsonArray categories;
    private final JsonArray gifs;
    /** Each recorded login as "first_name/email/id". */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    /** Each path asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    GifBackend(JsonObject catalogue) {
        categories = catalogue.getAsJsonArray("categories");
        gifs = catalogue.getAsJsonArray("gifs");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String[] parts = path.substring(1).split("/");
        if (parts[0].equals("images") || parts[0].equals("gifs")) {
            StandInServer.sendImage(exchange, parts[parts.length - 1]);
            return;
        }
        if (!parts[0].equals("api") || parts.length < 2) {
            StandInServer.send(exchange, 404, "text/plain", "not found");
            return;
        }
        JsonArray answer;
        try {
            switch (parts[1]) {
                case "get_gif":
                    answer = page("trending", Integer.parseInt(parts[2]));
                    break;
                case "number_of_category":
                    answer = categories;
                    break;
                case "category_gif":
                    answer = page(parts[2], 0);
                    break;
                case "same_type":
                    answer = page(parts[3], Integer.parseInt(parts[2]));
                    break;
                case "show_gif":
                    answer = new JsonArray();
                    for (JsonElement gif : gifs) {
                        if (gif.getAsJsonObject().get("gif_id").getAsString().equals(parts[2])) {
                            answer.add(gif);
                        }
                    }
                    break;
                case "login":
                    logins.add(parts[2] + "/" + parts[3] + "/" + parts[4]);
                    StandInServer.send(exchange, 200, "text/plain", "Welcome " + parts[2]);
                    return;
                default:
                    StandInServer.send(exchange, 404, "text/plain", "not found");
                    return;
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            StandInServer.send(exchange, 400, "text/plain", "bad request");
            return;
        }
        StandInServer.send(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    /** The GIFs of that category after the first {@code skip}, at most PAGE_SIZE of them. */
    private JsonArray page(String category, int skip) {
        JsonArray page = new JsonArray();
        int seen = 0;
        for (JsonElement gif : gifs) {
            if (gif.getAsJsonObject().get("gif_cate").getAsString().equalsIgnoreCase(category)
                    && seen++ >= skip && page.size() < PAGE_SIZE) {
                page.add(gif);
            }
        }
        return page;
    }
}
