/*
 * Compiles a path template into a regex and counts its literal characters for ordering.
 */
package org.jboss.resteasy.reactive.server.mapping;

import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Literal text and {name} parameters, each matching one segment; a trailing "/" is ignored. */
public class URITemplate {
    public final String template;
    final Pattern pattern;
    final int literalCharacters;

    public URITemplate(String template) {
        this.template = template;
        // For example, "/users/{id}/" yields the literals "/users/" and "", because the -1 limit
        // keeps the empty tail.
        String[] literals = template.replaceAll("/$", "").split("\\{[^/}]*}", -1);
        // Each parameter becomes [^/]+, so it needs at least one character and cannot cross a
        // slash.
        this.pattern = Pattern.compile(Arrays.stream(literals).map(Pattern::quote).collect(Collectors.joining("[^/]+")));
        this.literalCharacters = String.join("", literals).length();
    }
}
