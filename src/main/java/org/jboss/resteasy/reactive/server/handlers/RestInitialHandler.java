/*
 * Wraps the handler chain that runs once a class-level template matches a request.
 */
package org.jboss.resteasy.reactive.server.handlers;

import org.jboss.resteasy.reactive.server.spi.ServerRestHandler;

public class RestInitialHandler {
    public static class InitialMatch {
        public final ServerRestHandler[] handlers;

        public InitialMatch(ServerRestHandler[] handlers) {
            this.handlers = handlers;
        }
    }
}
