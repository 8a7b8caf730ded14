/*
 * Tests how a path and HTTP method resolve to a resource method and a joined template over four
 * class templates. The cases cover ordering by literal length, falling through to later class
 * candidates when a class cannot serve a request, per-method fallbacks, and matching only at
 * segment boundaries.
 */
package io.quarkus.resteasy.reactive.server.runtime;

import static example.MatchRequest.method;
import static example.MatchRequest.resource;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jboss.resteasy.reactive.server.core.Deployment;
import org.jboss.resteasy.reactive.server.handlers.ClassRoutingHandler;
import org.jboss.resteasy.reactive.server.mapping.RequestMapper;
import org.junit.jupiter.api.Test;

class RuntimeResourceMatcherTest {
    // "/users" must be sorted before "/{any}"
    private final RuntimeResourceMatcher matcher = new RuntimeResourceMatcher(new Deployment(List.of(
            resource("/{any}", new ClassRoutingHandler(Collections.singletonMap(null, method("/{x}", "anyMethod")))),
            resource("/users", new ClassRoutingHandler(Map.of("GET", method("/{id}", "getUser"), "HEAD", method("/", "headUsers")))),
            resource("/static", null),
            resource("", new ClassRoutingHandler(Map.of("GET", method("/", "root")))))));

    @Test
    void matchResolvesResource() {
        assertEquals("getUser", name("/users/7", "GET"));
    }

    @Test
    void templateJoinsClassAndMethodAndDropsTrailingSlash() {
        assertEquals("/users/{id}", matcher.match("/users/7/", "GET").template());
        assertEquals("/users", matcher.match("/users", "HEAD").template());
        // Only the "" class fits "/", because "/{any}" needs a non-empty segment; the two empty
        // templates join to "/".
        assertEquals("/", matcher.match("/", "GET").template());
    }

    @Test
    void classCandidates() {
        // "/users" has no DELETE mapper, so matching falls through to "/{any}" and its any-method
        // mapper.
        assertEquals("anyMethod", name("/users/7", "DELETE"));
        // "/static" sorts first (7 literals) but has no handler, so matching falls through to
        // "/{any}".
        assertEquals("anyMethod", name("/static/x", "GET"));
    }

    @Test
    void methodFallbacks() {
        assertEquals("getUser", name("/users/7", "OPTIONS"));
        // "/users" has no DELETE mapper, "/{x}" finds no segment after "/{any}", and the root
        // class has only GET.
        assertNull(matcher.match("/users", "DELETE"));
        // The HEAD mapper's "/" cannot take "/7", yet the GET method is expected.
        assertEquals("getUser", name("/users/7", "HEAD"));
    }

    @Test
    void mapperStopsAtSegmentBoundaries() {
        assertNull(new RequestMapper<>(List.of(resource("/users", null))).map("/usersx"));
        // Every method template here leaves more than a trailing slash, so no candidate completes.
        assertNull(matcher.match("/users/7/8", "GET"));
    }

    private String name(String path, String method) {
        return matcher.match(path, method).resource().getJavaMethodName();
    }
}
