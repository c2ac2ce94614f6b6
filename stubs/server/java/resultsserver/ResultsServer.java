// Stand-in for the results server behind MainActivity.webURL: a small HTTP server on loopback
// that computes every answer from the made-up draws in stubs/server/data/draws.csv.
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Answers "/sgtotojson.jsp?typ=jLive" and the jDateList, jHistory, jStat and jAnalyze addresses
 * that its "url" map names. Every answer also carries "url" and "set".
 */
public final class ResultsServer {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter CLOSE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    /** One draw: its date and its seven numbers, the last one the additional number. */
    record Draw(String date, int[] numbers) {
        int matches(List<Integer> chosen) {
            return (int) Arrays.stream(numbers).filter(chosen::contains).count();
        }
    }

    private final List<Draw> draws = new ArrayList<>(); // newest first
    private String prize;
    private String closeTime;
    private final int port;
    private HttpServer server;

    /** Reads the draws; the server listens on the given loopback port once started. */
    public ResultsServer(int port) throws IOException {
        this.port = port;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ResultsServer.class.getResourceAsStream("/draws.csv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("jackpot;")) {
                    String[] f = line.split(";");
                    prize = f[1];
                    closeTime = f[2];
                } else if (!line.isBlank() && !line.startsWith("#")) {
                    String[] f = line.split(",");
                    int[] numbers = Arrays.stream(f, 1, f.length).mapToInt(Integer::parseInt).toArray();
                    draws.add(new Draw(f[0], numbers));
                }
            }
        }
        draws.sort(Comparator.comparing(Draw::date).reversed());
    }

    /** A loopback port that nothing listens on now. */
    public static int freePort() throws IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    public int port() {
        return port;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sgtotojson.jsp", e -> reply(e, latest()));
        server.createContext("/jDateList", e -> reply(e, dateList(query(e))));
        server.createContext("/jHistory", e -> reply(e, history(query(e).get("d"))));
        server.createContext("/jStat", e -> reply(e, stat(Integer.parseInt(query(e).get("n")))));
        server.createContext("/jAnalyze", e -> reply(e, analyze(query(e))));
        server.start();
    }

    /** Stops listening, so that loads fail until start() is called again. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    String latest() {
        return drawJson(draws.get(0));
    }

    /** The draws from d to t, newest first, and one extra entry (the start date) that the app drops. */
    String dateList(Map<String, String> q) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Draw draw : draws) {
            if (draw.date().compareTo(q.get("d")) >= 0 && draw.date().compareTo(q.get("t")) <= 0) {
                list.add("{\"date\":\"" + draw.date() + "\"}");
            }
        }
        list.add("{\"date\":\"" + q.get("d") + "\"}");
        return "{\"datelist\":" + list + "}";
    }

    /** The draw of that date, or null (a 404) when there is none. */
    String history(String date) {
        return draws.stream().filter(d -> d.date().equals(date)).findFirst().map(this::drawJson).orElse(null);
    }

    /** How often each number was drawn in the months before the latest draw. */
    String stat(int months) {
        LocalDate from = LocalDate.parse(draws.get(0).date(), DAY).minusMonths(months);
        int[] count = new int[50];
        for (Draw draw : draws) {
            if (LocalDate.parse(draw.date(), DAY).isAfter(from)) {
                for (int n : draw.numbers()) {
                    count[n]++;
                }
            }
        }
        int[] span = Arrays.copyOfRange(count, 1, 50);
        List<Integer> latest = Arrays.stream(draws.get(0).numbers()).boxed().toList();
        StringJoiner n = new StringJoiner(",", "[", "]");
        for (int i = 1; i <= 49; i++) {
            n.add("{\"i\":\"" + i + "\",\"c\":\"" + count[i] + "\",\"p\":\"" + (latest.contains(i) ? 1 : 0) + "\"}");
        }
        return "{\"n\":" + n + ",\"max\":\"" + Arrays.stream(span).max().getAsInt()
                + "\",\"min\":\"" + Arrays.stream(span).min().getAsInt()
                + "\",\"m\":\"" + String.format(Locale.ROOT, "%.2f", Arrays.stream(span).average().getAsDouble()) + "\"}";
    }

    /** The draws that hold at least b of the numbers n, most matches first, then newest first. */
    String analyze(Map<String, String> q) {
        List<Integer> chosen = Arrays.stream(q.get("n").split(",")).filter(s -> !s.isBlank())
                .map(Integer::valueOf).toList();
        int least = Integer.parseInt(q.get("b"));
        StringJoiner list = new StringJoiner(",", "[", "]");
        draws.stream().filter(d -> d.matches(chosen) >= least)
                .sorted(Comparator.comparingInt((Draw d) -> d.matches(chosen)).reversed())
                .forEach(d -> list.add("{\"d\":\"" + d.date() + "\",\"i\":\"" + numbers(d)
                        + "\",\"c\":\"" + d.matches(chosen) + "\"}"));
        return "{\"analyze\":" + list + "}";
    }

    private String drawJson(Draw draw) {
        StringJoiner n = new StringJoiner(",", "[", "]");
        for (int p = 0; p < draw.numbers().length; p++) {
            n.add("{\"p\":\"" + (p + 1) + "\",\"i\":\"" + draw.numbers()[p] + "\"}");
        }
        return "{\"date\":\"" + draw.date() + "\",\"n\":" + n + "}";
    }

    private static String numbers(Draw draw) {
        StringJoiner s = new StringJoiner(",");
        Arrays.stream(draw.numbers()).forEach(i -> s.add(String.valueOf(i)));
        return s.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private void reply(HttpExchange exchange, String result) throws IOException {
        String base = "http://127.0.0.1:" + port + "/";
        String close = LocalDate.parse(draws.get(0).date(), DAY).plusDays(3).format(CLOSE);
        byte[] body = result == null ? new byte[0] : ("{\"result\":" + result
                + ",\"url\":{\"jDateList\":\"" + base + "jDateList\",\"jHistory\":\"" + base + "jHistory\",\"jStat\":\""
                + base + "jStat\",\"jAnalyze\":\"" + base + "jAnalyze\"}"
                + ",\"set\":{\"jackpot_prize\":\"" + prize + "\",\"jackpot_close_date\":\"" + close
                + "\",\"jackpot_close_time\":\"" + closeTime + "\"}}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
