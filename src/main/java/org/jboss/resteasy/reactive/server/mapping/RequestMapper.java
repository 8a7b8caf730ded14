/*
 * Matches a request path against templates in a fixed order and returns the first that fits, along
 * with the unmatched tail. map starts the search from the first candidate. continueMatching
 * resumes after a returned match, so a caller can fall through to the next candidate when later
 * routing fails.
 */
package org.jboss.resteasy.reactive.server.mapping;

import java.util.List;

/** Tries templates with most literal characters first; only a prefix template may leave segments. */
public class RequestMapper<T> {
    private final List<RequestPath<T>> candidates;

    public RequestMapper(List<RequestPath<T>> paths) {
        // The sort is stable, so templates with equal counts keep their input order; for example,
        // "/users" (6 literals) comes before "/{any}" (1 literal).
        this.candidates = paths.stream().sorted((a, b) -> b.template().literalCharacters - a.template().literalCharacters).toList();
    }

    public RequestMatch<T> map(String path) {
        return continueMatching(path, null);
    }

    public RequestMatch<T> continueMatching(String path, RequestMatch<T> lastMatch) {
        // The stored index of the previous match makes resuming skip every candidate already
        // tried.
        for (int i = lastMatch == null ? 0 : lastMatch.index + 1; i < candidates.size(); i++) {
            var candidate = candidates.get(i);
            var matcher = candidate.template().pattern.matcher(path);
            // lookingAt anchors only at the start, so a template may consume just a prefix of the
            // path.
            String remaining = matcher.lookingAt() ? path.substring(matcher.end()) : null;
            // For example, "/users" against "/usersx" leaves "x", which fails both tail forms, so
            // a match always ends at a segment boundary.
            if (remaining != null && remaining.matches(candidate.prefixTemplate() ? "(/.*)?" : "/?")) {
                return new RequestMatch<>(candidate.template(), candidate.value(), remaining, i);
            }
        }
        return null;
    }

    public record RequestPath<T>(boolean prefixTemplate, URITemplate template, T value) {
    }

    public static class RequestMatch<T> {
        public final URITemplate template;
        public final T value;
        public final String remaining;
        final int index;

        RequestMatch(URITemplate template, T value, String remaining, int index) {
            this.template = template;
            this.value = value;
            this.remaining = remaining;
            this.index = index;
        }
    }
}
