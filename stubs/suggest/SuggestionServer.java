// Stand-in for the web search's suggestion service, which can't be had: a small HTTP server on
// 127.0.0.1 that answers GET /suggest?q=TEXT with ["TEXT",[...]], the words of its list that start
// with TEXT. Start: java -cp target/classes suggest.SuggestionServer PORT WORDS_FILE
package suggest;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public final class SuggestionServer {
    public final HttpServer server;

    public SuggestionServer(int port, List<String> words) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/suggest", exchange -> {
            String raw = exchange.getRequestURI().getRawQuery();
            String query = raw != null && raw.startsWith("q=") ? URLDecoder.decode(raw.substring(2), StandardCharsets.UTF_8) : "";
            String prefix = query.toLowerCase(Locale.ROOT);
            String list = words.stream().filter(w -> w.toLowerCase(Locale.ROOT).startsWith(prefix))
                    .map(SuggestionServer::quote).collect(Collectors.joining(","));
            byte[] body = ("[" + quote(query) + ",[" + list + "]]").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in the suggestion service setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/suggest";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        SuggestionServer running = new SuggestionServer(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1])));
        System.out.println("Suggestions at " + running.address());
    }
}
