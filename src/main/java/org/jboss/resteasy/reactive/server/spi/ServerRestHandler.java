/*
 * Marker type for handlers placed in a request's handler chain.
 */
package org.jboss.resteasy.reactive.server.spi;

public interface ServerRestHandler {
}
