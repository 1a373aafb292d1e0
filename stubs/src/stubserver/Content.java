// Stand-in for the app's own servers: the content the local server (StubServer) answers from.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the server knows: the remote config, the posts (articles, videos, galleries), the weather
 * forecasts of some places, named documents, and the bookmarks users save. It is filled from a
 * folder or from code, and it can be changed while the server runs.
 *
 * Folder layout (every part optional):
 *   config.json            the remote config, served as it is
 *   posts/*.json           one post each, or an array of posts
 *   forecasts/*.json       one forecast each, or an array; each has "latitude" and "longitude"
 *   documents/NAME.json    any other JSON, kept under NAME (for endpoints added later)
 */
public final class Content {
    private JsonObject config;
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> forecasts = new ArrayList<>();
    private final Map<String, JsonElement> documents = new HashMap<>();
    private final Map<String, Set<String>> bookmarks = new HashMap<>();

    /** Reads a content folder laid out as described above. */
    public static Content fromDirectory(File dir) throws IOException {
        Content content = new Content();
        File config = new File(dir, "config.json");
        if (config.isFile()) {
            content.setConfig(read(config).getAsJsonObject());
        }
        for (File file : jsonFiles(new File(dir, "posts"))) {
            for (JsonObject post : objects(read(file))) {
                content.addPost(post);
            }
        }
        for (File file : jsonFiles(new File(dir, "forecasts"))) {
            for (JsonObject forecast : objects(read(file))) {
                content.addForecast(forecast);
            }
        }
        for (File file : jsonFiles(new File(dir, "documents"))) {
            String name = file.getName().substring(0, file.getName().length() - ".json".length());
            content.putDocument(name, read(file));
        }
        return content;
    }

    public synchronized void setConfig(JsonObject config) {
        this.config = config;
    }

    public synchronized JsonObject getConfig() {
        return config;
    }

    /** Adds a post, or replaces the stored post with the same id. */
    public synchronized void addPost(JsonObject post) {
        String id = Json.string(post, "id");
        if (id != null) {
            posts.removeIf(p -> id.equals(Json.string(p, "id")));
        }
        posts.add(post);
    }

    public synchronized List<JsonObject> getPosts() {
        return new ArrayList<>(posts);
    }

    public synchronized void addForecast(JsonObject forecast) {
        forecasts.add(forecast);
    }

    public synchronized List<JsonObject> getForecasts() {
        return new ArrayList<>(forecasts);
    }

    public synchronized void putDocument(String name, JsonElement document) {
        documents.put(name, document);
    }

    public synchronized JsonElement getDocument(String name) {
        return documents.get(name);
    }

    public synchronized Set<String> getBookmarks(String user) {
        Set<String> saved = bookmarks.get(user);
        return saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
    }

    public synchronized void setBookmarked(String user, String id, boolean saved) {
        Set<String> ids = bookmarks.computeIfAbsent(user, u -> new LinkedHashSet<>());
        if (saved) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
    }

    private static JsonElement read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static List<File> jsonFiles(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static List<JsonObject> objects(JsonElement element) {
        List<JsonObject> out = new ArrayList<>();
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                out.add(item.getAsJsonObject());
            }
        } else {
            out.add(element.getAsJsonObject());
        }
        return out;
    }
}
