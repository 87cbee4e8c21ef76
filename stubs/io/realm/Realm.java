// Stand-in for io.realm.Realm (served, but its native library can't load here): objects kept per class in a gson file.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The default store: loaded lazily from files/default.realm.json, written whole on commit. */
public class Realm {

    private static File file;
    private static Realm instance;

    private final Gson gson = new Gson();
    private final Map<String, List<Object>> objects = new HashMap<>();
    private JsonObject saved;

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm.json");
        instance = null;
    }

    /**
     * Unlike Realm, which gives each thread its own counted instance that close releases, this
     * stub hands one shared instance to every thread and caller, and its close does nothing.
     */
    public static synchronized Realm getDefaultInstance() {
        if (instance == null) {
            instance = new Realm();
        }
        return instance;
    }

    public <T extends RealmObject> RealmQuery<T> where(Class<T> clazz) {
        return new RealmQuery<>(clazz, objectsOf(clazz));
    }

    /** Changes are kept in memory until commitTransaction writes them. */
    public void beginTransaction() {
    }

    /**
     * Unlike Realm, which throws when no write transaction is open, this stub creates and keeps
     * the object anyway, and the next commitTransaction writes it to the file.
     */
    public <T extends RealmObject> T createObject(Class<T> clazz) {
        try {
            T object = clazz.getDeclaredConstructor().newInstance();
            objectsOf(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    public void commitTransaction() {
        JsonObject root = saved();
        for (Map.Entry<String, List<Object>> entry : objects.entrySet()) {
            root.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
        }
        try (Writer writer = new FileWriter(file)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every commit is already on disk and the screens share this store, so none is released. */
    public void close() {
    }

    private JsonObject saved() {
        if (saved == null) {
            saved = new JsonObject();
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    saved = JsonParser.parseReader(reader).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return saved;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> objectsOf(Class<T> clazz) {
        List<Object> list = objects.get(clazz.getName());
        if (list == null) {
            list = new ArrayList<>();
            JsonArray array = saved().getAsJsonArray(clazz.getName());
            if (array != null) {
                for (JsonElement element : array) {
                    list.add(gson.fromJson(element, clazz));
                }
            }
            objects.put(clazz.getName(), list);
        }
        return (List<T>) list;
    }
}
