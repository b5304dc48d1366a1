// Stand-in for the app's backend: the communications block (lib.communicationsblock CommunicationsBlockRestClient).
package com.renmero.stub.backend.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renmero.stub.backend.BackendState;
import com.renmero.stub.backend.Endpoints;
import com.renmero.stub.backend.Response;
import com.renmero.stub.backend.Router;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * GET v1/communications-block → the first block of data/communications-blocks.json that is live now
 * (liveFrom ≤ now < liveUntil, a null bound being open), without its live window; 204 when none is.
 */
public final class CommunicationsBlockEndpoints implements Endpoints {

    @Override
    public void register(Router router) {
        router.get("v1/communications-block", (request, state) -> {
            JsonObject block = CommunicationsBlocks.of(state).liveAt(Instant.now());
            return block == null ? Response.noContent() : Response.ok(block);
        });
    }

    public static final class CommunicationsBlocks {

        private final List<JsonObject> blocks = new ArrayList<>();

        private CommunicationsBlocks(BackendState state) {
            for (JsonElement block : state.data("communications-blocks").getAsJsonObject().getAsJsonArray("blocks")) {
                blocks.add(block.getAsJsonObject());
            }
        }

        public static CommunicationsBlocks of(BackendState state) {
            return state.store("communicationsBlocks", CommunicationsBlocks::new);
        }

        /**
         * Adds a block in front of the others; tests use it to put a block live or take all down.
         */
        public synchronized void add(JsonObject block) {
            blocks.add(0, block.deepCopy());
        }

        public synchronized void clear() {
            blocks.clear();
        }

        synchronized JsonObject liveAt(Instant now) {
            for (JsonObject block : blocks) {
                Instant from = instant(block, "liveFrom");
                Instant until = instant(block, "liveUntil");
                if ((from == null || !now.isBefore(from)) && (until == null || now.isBefore(until))) {
                    JsonObject answer = block.deepCopy();
                    answer.remove("liveFrom");
                    answer.remove("liveUntil");
                    return answer;
                }
            }
            return null;
        }

        private static Instant instant(JsonObject block, String name) {
            JsonElement value = block.get(name);
            return value == null || value.isJsonNull() ? null : Instant.parse(value.getAsString());
        }
    }
}
