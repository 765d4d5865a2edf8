package server;

import com.sun.net.httpserver.Headers;

/** Part of the stand-in server: what an endpoint may read of a request besides its params. */
public class Request {
    public final String path;
    public final Headers headers;
    private final Store store;

    Request(String path, Headers headers, Store store) {
        this.path = path;
        this.headers = headers;
        this.store = store;
    }

    /** A header the app sends (tokenCode, latitude, longitude, version, ...), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The user whose tokenCode header came with the request, or null. */
    public Store.User user() {
        return store.userByToken(header("tokenCode"));
    }
}
