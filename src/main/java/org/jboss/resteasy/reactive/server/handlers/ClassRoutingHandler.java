/*
 * Holds one request mapper per HTTP method for a matched class; the chosen mapper resolves the
 * rest of the path to a resource method.
 */
package org.jboss.resteasy.reactive.server.handlers;

import java.util.HashMap;
import java.util.Map;

import org.jboss.resteasy.reactive.server.mapping.RequestMapper;
import org.jboss.resteasy.reactive.server.mapping.RuntimeResource;
import org.jboss.resteasy.reactive.server.spi.ServerRestHandler;

/** Method mappers by HTTP method; the null key serves any method. */
public record ClassRoutingHandler(Map<String, RequestMapper<RuntimeResource>> mappers) implements ServerRestHandler {
    /**
     * Copying into a HashMap keeps a null key, which Map.of and Map.copyOf reject, and the stored
     * map no longer shares entries with the caller's map.
     */
    public ClassRoutingHandler {
        mappers = new HashMap<>(mappers);
    }

    public Map<String, RequestMapper<RuntimeResource>> getMappers() {
        return mappers;
    }
}
