package server;

import com.sun.net.httpserver.Headers;

/** Part of the stand-in server: what an endpoint may read of a request besides its params. */
public class Request {
    private final Headers headers;

    Request(Headers headers) {
        this.headers = headers;
    }

    /** A header the app sends (tokenCode, latitude, longitude, version, ...), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }
}
