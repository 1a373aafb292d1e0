// Stand-in for the app's own servers: the endpoints of the local server, each answer computed from
// the content put into it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The endpoints every server starts with. A post is a JSON object of the app's post model ("id",
 * "kind", "title", "summary", "categories", "tags", "publishedDate", ...); its sections are its
 * "categories" and "subCategories". A forecast is a JSON object of the app's forecast model plus the
 * "latitude" and "longitude" it is for.
 *
 * <pre>
 * GET    /config                        the remote config as given
 * GET    /content/{id}[?site=S]         the post {id} (of site S when posts name a "siteId") as a
 *                                       content page {title, page: {items: [post]}, meta}
 * GET    /content/{id}/related[?page=N&size=M]
 *                                       the playlist of post {id}: the post, then the other VIDEO
 *                                       posts of its sections, newest first, as a feed (404 when
 *                                       there is no post {id})
 * GET    /feeds/{section}[?kind=K&page=N&size=M]
 *                                       the section's posts, newest first, as a feed; without K its
 *                                       "vertical" videos form one VERTICAL_VIDEO item {items} (no
 *                                       title: the app shows its own), fourth on page 1
 *                                       {data: {items, next}, meta}; "latest" means every post
 * GET    /pages/{section}[?kind=K]      the same posts as a content page {title, page: {items}, meta}
 * GET    /search?q=WORDS[&page=N&size=M] the posts whose title, summary, subtitle or tags hold every
 *                                       word (any case), newest first, as a feed
 * GET    /weather/latest.json?geocode=LAT,LON
 *                                       the stored forecast nearest to LAT,LON, its
 *                                       "alerts.weatherAlerts.count" the number of its "nwsAlerts"
 * GET    /weather/alerts/{id}           the NWS alert {id} among the forecasts' "nwsAlerts"
 * GET    /weather/locations?q=TEXT      the forecasts' places ("place": a Location) whose name holds TEXT
 * GET    /bookmarks/{user}              the ids the user saved, as an array
 * PUT    /bookmarks/{user}/{id}         saves {id} for the user
 * DELETE /bookmarks/{user}/{id}         removes it
 * GET    /apps/mobile/v18/widget/news[?page=N&size=M]
 *                                       the news widget's feed: the posts that are not VIDEO or
 *                                       GALLERY, of every section, newest first, as a feed
 * GET    /account/{user}                the user's account page (HTML): their e-mail (the account
 *                                       with id {user}), then the items they saved, each titled after
 *                                       its post when a post has that id
 * GET    /identity/accounts?email=E     the account (document "accounts": [{id, email}]) with e-mail
 *                                       E (any case); 404 when there is none
 * GET    /mapsdk/auth?apiKey=K&clientId=C
 *                                       the map SDK's grant (keys, product set, weather data
 *                                       entitlement) for the client of documents/mapsdk.json
 *                                       "clients" with that key and id; 401 for any other
 * GET    /v3/TileServer/series/productSet?product=P&apiKey=K
 *                                       the frame times (epoch ms) of map product P of "products":
 *                                       {"past": [...], "future": [...]}, one each "intervalMinutes"
 *                                       back from the latest whole interval over "pastMinutes", then
 *                                       on over "futureMinutes"; K must be a client's "sunAPIKey"
 * GET    /v3/alerts/areas?apiKey=K      the forecasts' NWS alerts that have an "area" (a ring of [lon, lat]) as
 *                                       GeoJSON polygon features for the map's alert layer; K must be a
 *                                       client's "sunAPIKey"
 * GET    /api/v1/radars/status?key=K    the local radar sites of the config's "weather.radars" as the
 *                                       map SDK reads them: {"localRadars": [{siteId, status, latitude,
 *                                       longitude, rangeOverGround, autoUpdating, market: {name}}]}, each
 *                                       field the radar's own; K must be a client's "apiKey"
 * GET    /media/{name}                  a generated clip for a post's "asset.url": a 440 Hz tone as
 *                                       8 kHz mono G.711 mu-law WAV, "duration" ms long (30 s if none)
 * GET    /watch                         the Watch tab {live, guide}: the newest VIDEO post with
 *                                       "live": true (a relative "asset.url" made absolute), and the
 *                                       other VIDEO posts, newest first, scheduled back to back from
 *                                       the current half hour for their "duration" ms (30 min if none)
 * </pre>
 */
final class Endpoints {
    private static final int DEFAULT_PAGE_SIZE = 20;

    private Endpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "/config", Endpoints::config);
        server.route("GET", "/content/{id}", Endpoints::content);
        server.route("GET", "/content/{id}/related", Endpoints::related);
        server.route("GET", "/feeds/{section}", Endpoints::feed);
        server.route("GET", "/pages/{section}", Endpoints::page);
        server.route("GET", "/search", Endpoints::search);
        server.route("GET", "/weather/latest.json", Endpoints::forecast);
        server.route("GET", "/weather/alerts/{id}", Endpoints::nwsAlert);
        server.route("GET", "/weather/locations", Endpoints::locations);
        server.route("GET", "/bookmarks/{user}", Endpoints::bookmarks);
        server.route("PUT", "/bookmarks/{user}/{id}", (request, content) -> setBookmark(request, content, true));
        server.route("DELETE", "/bookmarks/{user}/{id}", (request, content) -> setBookmark(request, content, false));
        server.route("GET", "/account/{user}", Endpoints::account);
        server.route("GET", "/identity/accounts", Endpoints::identityAccount);
        server.route("GET", "/apps/mobile/v18/widget/news", Endpoints::widgetNews);
        server.route("GET", "/watch", Endpoints::watch);
        server.route("GET", "/mapsdk/auth", Endpoints::mapAuth);
        server.route("GET", "/v3/TileServer/series/productSet", Endpoints::mapSeries);
        server.route("GET", "/v3/alerts/areas", Endpoints::alertAreas);
        server.route("GET", "/api/v1/radars/status", Endpoints::radarStatus);
        server.route("GET", "/media/{name}", Endpoints::media);
    }

    /** The client of documents/mapsdk.json whose [field] is [value], or null. */
    private static JsonObject mapClient(Content content, String field, String value) {
        JsonElement document = content.getDocument("mapsdk");
        for (JsonElement client : document == null ? new JsonArray() : document.getAsJsonObject().getAsJsonArray("clients")) {
            if (value != null && value.equals(Json.string(client.getAsJsonObject(), field))) {
                return client.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubServer.Response mapAuth(StubServer.Request request, Content content) {
        JsonObject client = mapClient(content, "apiKey", request.query("apiKey", null));
        if (client == null || !request.query("clientId", "").equals(Json.string(client, "clientId"))) {
            return StubServer.Response.status(401, "unknown map client");
        }
        JsonObject settings = new JsonObject();
        for (String name : new String[] {"mapboxKey", "sunAPIKey", "productSet", "weatherData"}) {
            settings.add(name, client.get(name));
        }
        JsonObject gen2 = new JsonObject();
        gen2.add("gen2Settings", settings);
        JsonObject feature = new JsonObject();
        feature.add("settings", Json.array(List.of(gen2)));
        JsonObject grant = new JsonObject();
        grant.add("serviceId", client.get("serviceId"));
        grant.add("serviceName", client.get("serviceName"));
        grant.add("features", Json.array(List.of(feature)));
        return StubServer.Response.json(grant);
    }

    private static StubServer.Response mapSeries(StubServer.Request request, Content content) {
        if (mapClient(content, "sunAPIKey", request.query("apiKey", null)) == null) {
            return StubServer.Response.status(401, "unknown tiles key");
        }
        String product = request.query("product", "");
        JsonObject products = content.getDocument("mapsdk").getAsJsonObject().getAsJsonObject("products");
        if (!products.has(product)) {
            return StubServer.Response.notFound("product " + product);
        }
        JsonObject settings = products.getAsJsonObject(product);
        long step = settings.get("intervalMinutes").getAsLong() * 60_000L;
        long latest = System.currentTimeMillis() / step * step;
        JsonArray past = new JsonArray();
        for (long i = settings.get("pastMinutes").getAsLong() * 60_000L / step - 1; i >= 0; i--) {
            past.add(latest - i * step);
        }
        JsonArray future = new JsonArray();
        for (long i = 1; i <= settings.get("futureMinutes").getAsLong() * 60_000L / step; i++) {
            future.add(latest + i * step);
        }
        JsonObject series = new JsonObject();
        series.add("past", past);
        series.add("future", future);
        return StubServer.Response.json(series);
    }

    private static StubServer.Response radarStatus(StubServer.Request request, Content content) {
        if (mapClient(content, "apiKey", request.query("key", null)) == null) {
            return StubServer.Response.status(401, "unknown map client");
        }
        JsonElement radars = Json.at(content.getConfig(), "configurations.weather.radars");
        JsonArray sites = new JsonArray();
        for (JsonElement element : radars != null && radars.isJsonArray() ? radars.getAsJsonArray() : new JsonArray()) {
            JsonObject radar = element.getAsJsonObject();
            JsonObject site = new JsonObject();
            for (String name : new String[] {"siteId", "status", "latitude", "longitude", "rangeOverGround", "autoUpdating"}) {
                if (radar.has(name)) {
                    site.add(name, radar.get(name));
                }
            }
            JsonObject market = new JsonObject();
            market.add("name", radar.get("name"));
            site.add("market", market);
            sites.add(site);
        }
        JsonObject status = new JsonObject();
        status.add("localRadars", sites);
        return StubServer.Response.json(status);
    }

    /** The news widget feed: the newest articles (no videos or galleries) of every section. */
    private static StubServer.Response widgetNews(StubServer.Request request, Content content) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject post : newestFirst(content.getPosts())) {
            String kind = Json.string(post, "kind");
            if (!"VIDEO".equalsIgnoreCase(kind) && !"GALLERY".equalsIgnoreCase(kind)) {
                articles.add(post);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("title", "widget");
        return StubServer.Response.json(feed(request, articles, meta));
    }

    private static StubServer.Response config(StubServer.Request request, Content content) {
        JsonObject config = content.getConfig();
        return config == null ? StubServer.Response.notFound("config") : StubServer.Response.json(config);
    }

    private static StubServer.Response content(StubServer.Request request, Content content) {
        String id = request.param("id");
        String site = request.query("site", null);
        for (JsonObject post : content.getPosts()) {
            String postSite = Json.string(post, "siteId");
            if (id.equals(Json.string(post, "id")) && (site == null || postSite == null || site.equals(postSite))) {
                List<JsonObject> items = new ArrayList<>();
                items.add(post);
                return StubServer.Response.json(page(Json.string(post, "title"), withMediaHost(request, items), meta(post)));
            }
        }
        return StubServer.Response.notFound("content " + id);
    }

    private static StubServer.Response related(StubServer.Request request, Content content) {
        String id = request.param("id");
        JsonObject item = null;
        for (JsonObject post : content.getPosts()) {
            if (id.equals(Json.string(post, "id"))) {
                item = post;
            }
        }
        if (item == null) {
            return StubServer.Response.notFound("content " + id);
        }
        List<String> sections = new ArrayList<>(Json.strings(item, "categories"));
        sections.addAll(Json.strings(item, "subCategories"));
        List<JsonObject> videos = new ArrayList<>();
        videos.add(item);
        for (JsonObject post : newestFirst(content.getPosts())) {
            List<String> postSections = new ArrayList<>(Json.strings(post, "categories"));
            postSections.addAll(Json.strings(post, "subCategories"));
            boolean shared = false;
            for (String section : sections) {
                shared |= containsIgnoreCase(postSections, section);
            }
            if (shared && !id.equals(Json.string(post, "id")) && "VIDEO".equalsIgnoreCase(Json.string(post, "kind"))) {
                videos.add(post);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("title", Json.string(item, "title"));
        return StubServer.Response.json(feed(request, videos, meta));
    }

    private static StubServer.Response feed(StubServer.Request request, Content content) {
        String section = request.param("section");
        List<JsonObject> posts = inSection(content, section, request.query("kind", null));
        JsonObject meta = new JsonObject();
        meta.addProperty("section", section);
        meta.addProperty("title", section);
        // The section's vertical videos ("vertical": true) come together as one VERTICAL_VIDEO
        // carousel, fourth on the first page of the unfiltered feed.
        List<JsonObject> vertical = new ArrayList<>();
        if (request.query("kind", null) == null) {
            posts.removeIf(post -> post.has("vertical") && post.get("vertical").getAsBoolean() && vertical.add(post));
        }
        JsonObject feed = feed(request, posts, meta);
        if (!vertical.isEmpty() && positive(request.query("page", null), 1) == 1) {
            JsonObject carousel = new JsonObject();
            carousel.addProperty("kind", "VERTICAL_VIDEO");
            carousel.add("items", Json.array(withMediaHost(request, vertical)));
            JsonArray items = feed.getAsJsonObject("data").getAsJsonArray("items");
            JsonArray withCarousel = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                withCarousel.add(items.get(i));
                if (i == 2) {
                    withCarousel.add(carousel);
                }
            }
            if (items.size() < 3) {
                withCarousel.add(carousel);
            }
            feed.getAsJsonObject("data").add("items", withCarousel);
        }
        return StubServer.Response.json(feed);
    }

    private static StubServer.Response page(StubServer.Request request, Content content) {
        String section = request.param("section");
        List<JsonObject> posts = inSection(content, section, request.query("kind", null));
        JsonObject meta = new JsonObject();
        meta.addProperty("section", section);
        meta.addProperty("title", section);
        return StubServer.Response.json(page(section, posts, meta));
    }

    private static StubServer.Response search(StubServer.Request request, Content content) {
        String query = request.query("q", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!query.isEmpty()) {
            String[] words = query.split("\\s+");
            for (JsonObject post : newestFirst(content.getPosts())) {
                String text = searchText(post);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(post);
                }
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("title", request.query("q", ""));
        return StubServer.Response.json(feed(request, found, meta));
    }

    private static StubServer.Response forecast(StubServer.Request request, Content content) {
        String[] geocode = request.query("geocode", "").split(",");
        if (geocode.length != 2) {
            return StubServer.Response.status(400, "geocode=LAT,LON expected");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(geocode[0].trim());
            lon = Double.parseDouble(geocode[1].trim());
        } catch (NumberFormatException e) {
            return StubServer.Response.status(400, "bad geocode: " + request.query("geocode", ""));
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject forecast : content.getForecasts()) {
            Double fLat = Json.number(forecast, "latitude");
            Double fLon = Json.number(forecast, "longitude");
            if (fLat == null || fLon == null) {
                continue;
            }
            double distance = distanceKm(lat, lon, fLat, fLon);
            if (distance < best) {
                best = distance;
                nearest = forecast;
            }
        }
        if (nearest == null) {
            return StubServer.Response.notFound("forecast");
        }
        // The forecast's alert counter counts the place's NWS alerts ("nwsAlerts").
        JsonObject answer = nearest.deepCopy();
        JsonElement nws = answer.get("nwsAlerts");
        if (nws != null && nws.isJsonArray()) {
            JsonObject alerts = answer.has("alerts") ? answer.getAsJsonObject("alerts") : new JsonObject();
            JsonObject count = new JsonObject();
            count.addProperty("count", nws.getAsJsonArray().size());
            alerts.add("weatherAlerts", count);
            answer.add("alerts", alerts);
        }
        return StubServer.Response.json(answer);
    }

    /**
     * Each alert's callout properties as the map SDK names them: "detailKey" its id, "event_description"
     * its event, "event_description_es" its headline, "countryCode" its place's, and its "category",
     * "phenomena", "significance" and "effectiveTime" (as "effectiveTimeLocal").
     */
    private static StubServer.Response alertAreas(StubServer.Request request, Content content) {
        if (mapClient(content, "sunAPIKey", request.query("apiKey", null)) == null) {
            return StubServer.Response.status(401, "unknown map client");
        }
        List<JsonObject> features = new ArrayList<>();
        for (JsonObject forecast : content.getForecasts()) {
            JsonElement alerts = forecast.get("nwsAlerts");
            for (JsonElement element : alerts != null && alerts.isJsonArray() ? alerts.getAsJsonArray() : new JsonArray()) {
                JsonObject alert = element.getAsJsonObject();
                JsonObject p = alert.getAsJsonObject("properties");
                if (!alert.has("area") || p == null) {
                    continue;
                }
                JsonObject properties = new JsonObject();
                properties.addProperty("detailKey", Json.string(alert, "id"));
                properties.addProperty("event_description", Json.string(p, "event"));
                properties.addProperty("event_description_es", Json.string(p, "headline"));
                properties.addProperty("countryCode", Json.string(forecast, "place.countryCode"));
                properties.addProperty("effectiveTimeLocal", Json.string(p, "effectiveTime"));
                for (String name : new String[] {"category", "phenomena", "significance"}) {
                    properties.addProperty(name, Json.string(p, name));
                }
                JsonObject geometry = new JsonObject();
                geometry.addProperty("type", "Polygon");
                geometry.add("coordinates", Json.array(List.of(alert.get("area"))));
                JsonObject feature = new JsonObject();
                feature.addProperty("type", "Feature");
                feature.add("geometry", geometry);
                feature.add("properties", properties);
                features.add(feature);
            }
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", Json.array(features));
        return StubServer.Response.json(collection);
    }

    private static StubServer.Response nwsAlert(StubServer.Request request, Content content) {
        String id = request.param("id");
        for (JsonObject forecast : content.getForecasts()) {
            JsonElement alerts = forecast.get("nwsAlerts");
            if (alerts == null || !alerts.isJsonArray()) {
                continue;
            }
            for (JsonElement alert : alerts.getAsJsonArray()) {
                if (alert.isJsonObject() && id.equals(Json.string(alert.getAsJsonObject(), "id"))) {
                    return StubServer.Response.json(alert);
                }
            }
        }
        return StubServer.Response.notFound("alert " + id);
    }

    private static StubServer.Response locations(StubServer.Request request, Content content) {
        String query = request.query("q", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject forecast : content.getForecasts()) {
            JsonElement place = forecast.get("place");
            String name = place != null && place.isJsonObject() ? Json.string(place.getAsJsonObject(), "name") : null;
            if (name != null && !query.isEmpty() && name.toLowerCase(Locale.ROOT).contains(query)) {
                found.add(place);
            }
        }
        return StubServer.Response.json(found);
    }

    private static StubServer.Response bookmarks(StubServer.Request request, Content content) {
        JsonArray ids = new JsonArray();
        for (String id : content.getBookmarks(request.param("user"))) {
            ids.add(id);
        }
        return StubServer.Response.json(ids);
    }

    private static StubServer.Response setBookmark(StubServer.Request request, Content content, boolean saved) {
        content.setBookmarked(request.param("user"), request.param("id"), saved);
        return new StubServer.Response(204, "text/plain", new byte[0]);
    }

    /**
     * A saved id is "{kind}-{id}" (e.g. "article-1001"); its post is the one whose "id",
     * "syndicateId" or "networkObjectId" is that id.
     */
    private static StubServer.Response account(StubServer.Request request, Content content) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
            .append("<meta name=\"viewport\" content=\"width=device-width\"></head><body>");
        JsonObject account = account(content, "id", request.param("user"));
        if (account != null) {
            html.append("<p>").append(escapeHtml(Json.string(account, "email"))).append("</p>");
        }
        html.append("<ul>");
        for (String saved : content.getBookmarks(request.param("user"))) {
            String id = saved.substring(saved.indexOf('-') + 1);
            JsonObject post = null;
            for (JsonObject candidate : content.getPosts()) {
                if (id.equals(Json.string(candidate, "id")) || id.equals(Json.string(candidate, "syndicateId"))
                    || id.equals(Json.string(candidate, "networkObjectId"))) {
                    post = candidate;
                    break;
                }
            }
            String title = post == null ? null : Json.string(post, "title");
            String url = post == null ? null : Json.string(post, "url");
            html.append("<li>");
            if (url != null) {
                html.append("<a href=\"").append(escapeHtml(url)).append("\">");
            }
            html.append(escapeHtml(title != null ? title : saved));
            if (url != null) {
                html.append("</a>");
            }
            html.append("</li>");
        }
        html.append("</ul></body></html>");
        return new StubServer.Response(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Response identityAccount(StubServer.Request request, Content content) {
        String email = request.query("email", "");
        JsonObject account = account(content, "email", email);
        return account == null ? StubServer.Response.notFound("account " + email) : StubServer.Response.json(account);
    }

    /** The account of the document "accounts" whose [field] is [value] (any case), or null. */
    private static JsonObject account(Content content, String field, String value) {
        JsonElement accounts = content.getDocument("accounts");
        if (accounts != null) {
            for (JsonElement account : accounts.getAsJsonArray()) {
                if (value.equalsIgnoreCase(Json.string(account.getAsJsonObject(), field))) {
                    return account.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The posts of a section ("latest" for all), optionally of one kind, newest first. */
    static List<JsonObject> inSection(Content content, String section, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : newestFirst(content.getPosts())) {
            boolean inSection = "latest".equals(section)
                || containsIgnoreCase(Json.strings(post, "categories"), section)
                || containsIgnoreCase(Json.strings(post, "subCategories"), section);
            if (inSection && (kind == null || kind.equalsIgnoreCase(Json.string(post, "kind")))) {
                out.add(post);
            }
        }
        return out;
    }

    /** Newest first by "publishedDate" (ISO-8601 text); undated posts last, in the order given. */
    static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparing(
            (JsonObject post) -> Json.string(post, "publishedDate"),
            Comparator.nullsLast(Comparator.reverseOrder())
        ));
        return sorted;
    }

    /** A feed of one page of [posts]: ?page (from 1) and ?size pick it; "next" is the next page's URL. */
    static JsonObject feed(StubServer.Request request, List<JsonObject> posts, JsonObject meta) {
        int size = positive(request.query("size", null), DEFAULT_PAGE_SIZE);
        int page = positive(request.query("page", null), 1);
        int from = Math.min((page - 1) * size, posts.size());
        int to = Math.min(from + size, posts.size());
        JsonObject data = new JsonObject();
        data.add("items", Json.array(withMediaHost(request, posts.subList(from, to))));
        if (to < posts.size()) {
            String q = request.query("q", null);
            String kind = request.query("kind", null);
            data.addProperty("next", request.path + "?page=" + (page + 1) + "&size=" + size
                + (q == null ? "" : "&q=" + java.net.URLEncoder.encode(q, java.nio.charset.StandardCharsets.UTF_8))
                + (kind == null ? "" : "&kind=" + kind));
        } else {
            data.add("next", JsonNull.INSTANCE);
        }
        JsonObject feed = new JsonObject();
        feed.add("data", data);
        feed.add("meta", meta);
        return feed;
    }

    /** A content page holding [items]. */
    static JsonObject page(String title, List<JsonObject> items, JsonObject meta) {
        JsonObject page = new JsonObject();
        page.add("items", Json.array(items));
        JsonObject out = new JsonObject();
        out.add("title", title == null ? JsonNull.INSTANCE : new JsonPrimitive(title));
        out.add("page", page);
        out.add("meta", meta);
        return out;
    }

    private static JsonObject meta(JsonObject post) {
        JsonObject meta = new JsonObject();
        copy(post, meta, "title");
        copy(post, meta, "url");
        copy(post, meta, "path");
        copy(post, meta, "contentType");
        List<String> categories = Json.strings(post, "categories");
        if (!categories.isEmpty()) {
            meta.addProperty("section", categories.get(0));
        }
        return meta;
    }

    private static void copy(JsonObject from, JsonObject to, String key) {
        JsonElement value = from.get(key);
        if (value != null && !value.isJsonNull()) {
            to.add(key, value);
        }
    }

    private static String searchText(JsonObject post) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[] {"title", "summary", "subtitle"}) {
            String value = Json.string(post, key);
            if (value != null) {
                text.append(value).append('\n');
            }
        }
        for (String tag : Json.strings(post, "tags")) {
            text.append(tag).append('\n');
        }
        return text.toString().toLowerCase(Locale.ROOT);
    }

    private static boolean containsIgnoreCase(List<String> values, String wanted) {
        for (String value : values) {
            if (value != null && value.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static int positive(String value, int fallback) {
        try {
            int n = Integer.parseInt(value);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static StubServer.Response watch(StubServer.Request request, Content content) {
        JsonObject page = new JsonObject();
        JsonArray guide = new JsonArray();
        long halfHour = 30 * 60 * 1000L;
        long start = System.currentTimeMillis() / halfHour * halfHour;
        for (JsonObject post : newestFirst(content.getPosts())) {
            if (!"VIDEO".equals(Json.string(post, "kind"))) {
                continue;
            }
            if (!page.has("live") && post.has("live") && post.get("live").getAsBoolean()) {
                JsonObject live = post.deepCopy();
                String url = Json.string(live, "asset.url");
                List<String> host = request.headers.get("Host");
                if (url != null && url.startsWith("/") && host != null && !host.isEmpty()) {
                    live.getAsJsonObject("asset").addProperty("url", "http://" + host.get(0) + url);
                }
                page.add("live", live);
                continue;
            }
            Double duration = Json.number(post, "duration");
            long end = start + (duration == null ? halfHour : duration.longValue());
            JsonObject item = new JsonObject();
            item.addProperty("title", Json.string(post, "title"));
            item.addProperty("startTime", start);
            item.addProperty("endTime", end);
            guide.add(item);
            start = end;
        }
        page.add("guide", guide);
        return StubServer.Response.json(page);
    }

    /** [posts], those with a relative "asset.url" copied with it made absolute for the requesting host. */
    static List<JsonObject> withMediaHost(StubServer.Request request, List<JsonObject> posts) {
        List<String> host = request.headers.get("Host");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : posts) {
            String url = Json.string(post, "asset.url");
            if (url != null && url.startsWith("/") && host != null && !host.isEmpty()) {
                post = post.deepCopy();
                post.getAsJsonObject("asset").addProperty("url", "http://" + host.get(0) + url);
            }
            out.add(post);
        }
        return out;
    }

    private static StubServer.Response media(StubServer.Request request, Content content) {
        long ms = 30_000;
        for (JsonObject post : content.getPosts()) {
            Double duration = Json.number(post, "duration");
            if (request.path.equals(Json.string(post, "asset.url")) && duration != null) {
                ms = duration.longValue();
            }
        }
        int rate = 8000;
        int samples = (int) (rate * ms / 1000);
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
            .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 7).putShort((short) 1)
            .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
            .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put(muLaw((int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
        }
        return new StubServer.Response(200, "audio/wav", wav.array());
    }

    /** G.711 mu-law code of a 16-bit sample. */
    private static byte muLaw(int sample) {
        int sign = sample < 0 ? 0x80 : 0;
        int magnitude = Math.min(Math.abs(sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        return (byte) ~(sign | exponent << 4 | (magnitude >> (exponent + 3)) & 0x0F);
    }
}
