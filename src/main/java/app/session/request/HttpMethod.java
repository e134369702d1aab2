/*
 * Enumerates the GET, PUT, POST and DELETE request methods.
 */
package app.session.request;

public enum HttpMethod {
    GET, PUT, POST, DELETE;


    HttpMethod() {
    }
}
