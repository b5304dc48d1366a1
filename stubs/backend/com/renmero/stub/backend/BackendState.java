// Stand-in for the app's backend: its in-memory state and the data files it starts from.
package com.renmero.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Each part keeps its state in a store of its own ({@link #store}), made on first use from the data files
 * ({@link #data}). The data folder is the system property {@value #DATA_DIR_PROPERTY}, else
 * {@code stubs/backend/data} in the working folder or the nearest folder above it.
 */
public final class BackendState {

    public static final String DATA_DIR_PROPERTY = "renmero.backend.data";

    private final File dataDir;
    private final Map<String, Object> stores = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendState(File dataDir) {
        this.dataDir = dataDir;
    }

    static BackendState load() {
        return new BackendState(findDataDir());
    }

    /**
     * A fresh parse of {@code data/<name>.json}, so callers may change what they get.
     */
    public JsonElement data(String name) {
        File file = new File(dataDir, name + ".json");
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read stub backend data " + file, e);
        }
    }

    /**
     * The store under this name, made by {@code create} the first time it is asked for.
     */
    @SuppressWarnings("unchecked")
    public <T> T store(String name, Function<BackendState, T> create) {
        Object existing = stores.get(name);
        if (existing == null) {
            synchronized (stores) {
                existing = stores.get(name);
                if (existing == null) {
                    existing = create.apply(this);
                    stores.put(name, existing);
                }
            }
        }
        return (T) existing;
    }

    void record(Request request) {
        requests.add(request);
    }

    /**
     * Every request served so far, oldest first.
     */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static File findDataDir() {
        String configured = System.getProperty(DATA_DIR_PROPERTY);
        if (configured != null && !configured.isEmpty()) {
            return new File(configured);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/backend/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/backend/data not found; set -D" + DATA_DIR_PROPERTY);
    }
}
