/*
 * Holds a deployment's class-level request paths, each tying a class template to the handler chain
 * that runs after it matches.
 */
package org.jboss.resteasy.reactive.server.core;

import java.util.List;

import org.jboss.resteasy.reactive.server.handlers.RestInitialHandler.InitialMatch;
import org.jboss.resteasy.reactive.server.mapping.RequestMapper.RequestPath;

public record Deployment(List<RequestPath<InitialMatch>> classMappers) {
    public List<RequestPath<InitialMatch>> getClassMappers() {
        return classMappers;
    }
}
