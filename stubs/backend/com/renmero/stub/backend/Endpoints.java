// Stand-in for the app's backend: what a group of endpoints implements to be served.
package com.renmero.stub.backend;

/**
 * A group of endpoints. Put the class in {@code com.renmero.stub.backend.endpoints}, give it a public no-argument
 * constructor, and register its routes here; the server finds it by itself.
 */
public interface Endpoints {

    void register(Router router);
}
