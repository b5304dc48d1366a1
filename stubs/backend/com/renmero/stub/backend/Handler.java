// Stand-in for the app's backend: one endpoint's code.
package com.renmero.stub.backend;

@FunctionalInterface
public interface Handler {

    Response handle(Request request, BackendState state) throws Exception;
}
