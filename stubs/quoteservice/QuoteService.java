// Stand-in for the daily quote web service, which can't be had here: an HTTP server on 127.0.0.1,
// from the JDK alone, that answers from a data file of daily quotes (one "id<TAB>text" a line),
// read anew for every request:
//   /quotesize    [{"size": N}]
//   /dailyquotes  [{"quoteid": id, "quote": text}, ...] in the file's order
//   /quote?id=N   [{"quoteid": N, "quote": text}], or [] with 404 for an id the file lacks
// Run: java stubs/quoteservice/QuoteService.java stubs/quoteservice/daily-quotes.tsv [port, 8765]
package quoteservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class QuoteService {

	public static void main(String[] args) throws IOException {
		start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8765);
	}

	/** Starts serving on 127.0.0.1:port; stop it with HttpServer.stop. */
	public static HttpServer start(Path dataFile, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/quotesize", exchange ->
				send(exchange, 200, "[{\"size\": " + read(dataFile).size() + "}]"));
		server.createContext("/dailyquotes", exchange -> {
			List<String> objects = new ArrayList<>();
			for (String[] quote : read(dataFile)) {
				objects.add(json(quote));
			}
			send(exchange, 200, "[" + String.join(",", objects) + "]");
		});
		server.createContext("/quote", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
			for (String[] quote : read(dataFile)) {
				if (quote[0].equals(id)) {
					send(exchange, 200, "[" + json(quote) + "]");
					return;
				}
			}
			send(exchange, 404, "[]");
		});
		server.start();
		return server;
	}

	private static List<String[]> read(Path dataFile) throws IOException {
		List<String[]> quotes = new ArrayList<>();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t", 2);
			if (fields.length == 2) {
				quotes.add(fields);
			}
		}
		return quotes;
	}

	private static String json(String[] quote) {
		StringBuilder text = new StringBuilder();
		for (char c : quote[1].toCharArray()) {
			if (c == '"' || c == '\\') {
				text.append('\\').append(c);
			} else if (c < ' ') {
				text.append(String.format("\\u%04x", (int) c));
			} else {
				text.append(c);
			}
		}
		return "{\"quoteid\": " + Integer.parseInt(quote[0]) + ", \"quote\": \"" + text + "\"}";
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
