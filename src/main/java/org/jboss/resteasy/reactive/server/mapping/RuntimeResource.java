/*
 * Names the Java method that a matched request resolves to.
 */
package org.jboss.resteasy.reactive.server.mapping;

public record RuntimeResource(String javaMethodName) {
    public String getJavaMethodName() {
        return javaMethodName;
    }
}
