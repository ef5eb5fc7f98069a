/*
 * Backend stand-in, analytics part: the endpoints the tracking managers send to (raitrack track,
 * sequence and error; hit tracker; Exaudi page views and events; the ralralio track endpoints and
 * its geolocalization token; Webtrekk and Nielsen stand-ins) accept what they get and answer 200
 * (the Backend logs every request); raitrack answers with a correlation id, the geolocalization
 * token service with a session, and the live-song authenticator with an MQTT token for the broker
 * on this machine. Routes are matched by path, as the remote config names them.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.UUID;

public final class AnalyticsRoutes implements Backend.Route {

    /** Status the track endpoints answer with; a test sets another one to see requests refused. */
    public static volatile int trackStatus = 200;

    private final Backend backend;

    public AnalyticsRoutes(Backend backend) {
        this.backend = backend;
    }

    @Override
    public boolean handle(HttpExchange ex, String body) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/wt-token") || path.endsWith("/ralralio/geo")) {
            backend.send(ex, 200, "application/json", "{\"session\":{\"s_id\":\"" + UUID.randomUUID()
                    + "\",\"token\":\"stand-in-geo-token\",\"duration\":\"1800\",\"state\":\"ok\",\"country\":\"IT\","
                    + "\"city\":\"Roma\",\"anonym\":\"0\",\"carrier\":\"stand-in\"}}");
        } else if (path.contains("/websocket/")) {
            backend.send(ex, 200, "application/json", "{\"clientId\":\"" + UUID.randomUUID() + "\",\"protocol\":\"ws\","
                    + "\"basePath\":\"127.0.0.1\",\"exp\":" + (System.currentTimeMillis() + 3_600_000L) + ","
                    + "\"baseSocket\":\"live-song/\",\"token\":\"stand-in-token\"}");
        } else if (path.contains("/raitrack")) {
            backend.send(ex, trackStatus, "application/json", "{\"id\":\"" + UUID.randomUUID() + "\",\"message\":\"OK\"}");
        } else if (path.endsWith("/messages") || path.contains("/analytics/")) {
            backend.send(ex, trackStatus, "application/json", "{}");
        } else {
            return false;
        }
        return true;
    }
}
