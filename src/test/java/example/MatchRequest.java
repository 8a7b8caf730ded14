// Prints the resource method and template that a request resolves to.
package example;

import java.util.List;
import java.util.Map;

import io.quarkus.resteasy.reactive.server.runtime.RuntimeResourceMatcher;
import org.jboss.resteasy.reactive.server.core.Deployment;
import org.jboss.resteasy.reactive.server.handlers.ClassRoutingHandler;
import org.jboss.resteasy.reactive.server.handlers.RestInitialHandler.InitialMatch;
import org.jboss.resteasy.reactive.server.mapping.RequestMapper;
import org.jboss.resteasy.reactive.server.mapping.RuntimeResource;
import org.jboss.resteasy.reactive.server.mapping.URITemplate;
import org.jboss.resteasy.reactive.server.spi.ServerRestHandler;

/**
 * Builds a two-class deployment and prints the resource method and template resolved for a method
 * and path given as arguments.
 */
public class MatchRequest {
    public static void main(String[] args) {
        // args[0] is the HTTP method and args[1] the path, since match takes the path first.
        var match = new RuntimeResourceMatcher(new Deployment(List.of(
                resource("/users", new ClassRoutingHandler(Map.of("GET", method("/{id}", "getUser"), "POST", method("/", "addUser")))),
                resource("/orders", new ClassRoutingHandler(Map.of("GET", method("/{id}", "getOrder")))))))
                .match(args[1], args[0]);
        // A null result means no pair of class template and method template fits.
        System.out.println(match == null ? "nothing matches" : match.resource().getJavaMethodName() + " " + match.template());
    }

    /**
     * The class template is marked as a prefix, so after it matches, the remaining segments pass
     * on to the class's method mappers.
     */
    public static RequestMapper.RequestPath<InitialMatch> resource(String template, ServerRestHandler handler) {
        return new RequestMapper.RequestPath<>(true, new URITemplate(template), new InitialMatch(new ServerRestHandler[] { handler }));
    }

    /**
     * The method template is not a prefix, so it must consume the rest of the path except an
     * optional trailing slash; for example, "/{id}" accepts "/7" and "/7/" but not "/7/8".
     */
    public static RequestMapper<RuntimeResource> method(String template, String name) {
        return new RequestMapper<>(List.of(new RequestMapper.RequestPath<>(false, new URITemplate(template), new RuntimeResource(name))));
    }
}
