/*
 * Resolves a path and HTTP method to a resource method of a deployment in two stages. A
 * class-level RequestMapper, built from the deployment's class mappers, finds candidate classes.
 * For each candidate, the per-method mappers of its ClassRoutingHandler match the rest of the
 * path. Candidates are tried in turn until one yields a method match. The pair is returned as a
 * Match that exposes the resource and the combined template.
 */
package io.quarkus.resteasy.reactive.server.runtime;

import java.util.Map;

import jakarta.ws.rs.HttpMethod;

import org.jboss.resteasy.reactive.server.core.Deployment;
import org.jboss.resteasy.reactive.server.handlers.ClassRoutingHandler;
import org.jboss.resteasy.reactive.server.handlers.RestInitialHandler;
import org.jboss.resteasy.reactive.server.mapping.RequestMapper;
import org.jboss.resteasy.reactive.server.mapping.RuntimeResource;
import org.jboss.resteasy.reactive.server.spi.ServerRestHandler;

public final class RuntimeResourceMatcher {
    private final RequestMapper<RestInitialHandler.InitialMatch> classMapper;

    public RuntimeResourceMatcher(Deployment deployment) {
        this.classMapper = new RequestMapper<>(deployment.getClassMappers());
    }

    /**
     * Returns null when no class candidate has a matching method; continueMatching moves to the
     * next class candidate, so a class whose methods don't fit does not end the search.
     */
    public Match match(String path, String method) {
        RequestMapper.RequestMatch<RestInitialHandler.InitialMatch> classMatch = this.classMapper.map(path);
        while (classMatch != null) {
            RequestMapper.RequestMatch<RuntimeResource> methodMapping = matchMethod(classMatch, method);
            if (methodMapping != null) {
                return new Match(classMatch, methodMapping);
            }
            classMatch = this.classMapper.continueMatching(path, classMatch);
        }
        return null;
    }

    private static RequestMapper.RequestMatch<RuntimeResource> matchMethod(
            RequestMapper.RequestMatch<RestInitialHandler.InitialMatch> classMatch, String method) {
        ServerRestHandler[] handlers = classMatch.value.handlers;
        if (handlers == null || handlers.length == 0) {
            return null;
        }
        // Only a class whose first handler is a ClassRoutingHandler can match; any other handler
        // chain yields null.
        if (handlers[0] instanceof ClassRoutingHandler classRoutingHandler) {
            Map<String, RequestMapper<RuntimeResource>> mappers = classRoutingHandler.getMappers();
            // An empty remainder means the path ended at the class template itself, so it is
            // matched as "/".
            String remaining = classMatch.remaining.isEmpty() ? "/" : classMatch.remaining;

            RequestMapper<RuntimeResource> requestMapper = mappers.get(method);
            // With no mapper for the method itself, HEAD and OPTIONS fall back to the GET mappers,
            // and then any method falls back to the mappers stored under the null key.
            if (requestMapper == null) {
                if (method.equals(HttpMethod.HEAD) || method.equals(HttpMethod.OPTIONS)) {
                    requestMapper = mappers.get(HttpMethod.GET);
                }
                if (requestMapper == null) {
                    requestMapper = mappers.get(null);
                }
                if (requestMapper == null) {
                    return null;
                }
            }
            RequestMapper.RequestMatch<RuntimeResource> methodRequestMatch = requestMapper.map(remaining);
            // A HEAD request that found no path match gets a second try against the GET mappers.
            if (methodRequestMatch == null && method.equals(HttpMethod.HEAD) && mappers.get(HttpMethod.GET) != null) {
                methodRequestMatch = mappers.get(HttpMethod.GET).map(remaining);
            }
            return methodRequestMatch;
        } else {
            return null;
        }
    }

    public record Match(RequestMapper.RequestMatch<RestInitialHandler.InitialMatch> classMatch,
            RequestMapper.RequestMatch<RuntimeResource> methodMatch) {
        public RuntimeResource resource() {
            return methodMatch.value;
        }

        public String template() {
            // Example: class template "/a" and method template "/b/" join to "/a/b/", which is
            // returned as "/a/b".
            String result = classMatch.template.template + methodMatch.template.template;
            // drop a trailing slash, but keep the root "/"
            return result.length() > 1 && result.endsWith("/") ? result.substring(0, result.length() - 1) : result;
        }
    }
}
