// Stand-in for Spigot's update API (see README): on 127.0.0.1, GET /legacy/update.php?resource=N
// answers the version it was given for N, and 404 for a resource it was not given.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/** Usage: java -cp stubs.jar stubs.UpdateApi PORT RESOURCE=VERSION... */
public class UpdateApi {

	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (String pair : Arrays.copyOfRange(args, 1, args.length)) {
			versions.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
		}
		HttpServer server = start(Integer.parseInt(args[0]), versions);
		System.out.println("Update API stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Answers from the map as it stands at each request; port 0 takes a free one. */
	public static HttpServer start(int port, Map<String, String> versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/legacy/update.php", exchange -> {
			String query = String.valueOf(exchange.getRequestURI().getQuery());
			String version = versions.get(query.replaceAll("^(.*&)?resource=([^&]*).*$", "$2"));
			byte[] body = (version == null ? "Resource not found" : version).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
