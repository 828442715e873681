package search;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the online hadith search service, which these machines cannot reach. It is not the
 * real service: it answers GET /dorar_api.json?skey=WORDS on 127.0.0.1 by searching the app's own
 * hadith list for the hadiths whose text holds every word, in the shape that Search parses:
 * {"ahadith":{"result":"..."}}.
 */
public class HadithSearchStub {

    private static final Pattern NARRATOR = Pattern.compile("^عن (.+?) رضي");
    private static final Pattern COMPILER = Pattern.compile("رواه (\\S+)");
    private static final Pattern NUMBER = Pattern.compile("\\((\\d+)\\)");

    /** The end of a result; Search drops these eight characters. */
    private static final String END = "النهاية.";

    private final HttpServer server;
    private final JSONArray corpus;

    private HadithSearchStub(HttpServer server, JSONArray corpus) {
        this.server = server;
        this.corpus = corpus;
    }

    /** Starts the service on a free port of 127.0.0.1, searching src/main/assets/hadith.json. */
    public static HadithSearchStub start() throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get("src/main/assets/hadith.json")), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HadithSearchStub stub = new HadithSearchStub(server, new JSONArray(text));
        server.createContext("/dorar_api.json", stub::answer);
        server.start();
        return stub;
    }

    /** The address to put in the app's "dorar_api" setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dorar_api.json";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String words = query == null || !query.startsWith("skey=") ? ""
                : URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8.name());
        byte[] body;
        try {
            body = new JSONObject().put("ahadith", new JSONObject().put("result", search(words.trim())))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The numbered hits, each with its found words marked and its labelled fields; "" for none. */
    private String search(String words) throws JSONException {
        StringBuilder result = new StringBuilder();
        if (words.isEmpty()) {
            return "";
        }
        String[] keys = words.split("\\s+");
        int found = 0;
        for (int i = 0; i < corpus.length(); i++) {
            JSONObject record = corpus.getJSONObject(i);
            String text = record.getString("الحديث");
            boolean holdsAll = true;
            for (String key : keys) {
                holdsAll &= text.contains(key);
            }
            if (!holdsAll) {
                continue;
            }
            for (String key : keys) {
                text = text.replace(key, "<span class=\"search-keys\">" + key + "</span>");
            }
            String takhrij = record.getString("التخريج");
            result.append(++found).append(" - ").append(text)
                    .append(" الراوي: ").append(first(NARRATOR, record.getString("الحديث")))
                    .append(" المحدث: ").append(first(COMPILER, takhrij))
                    .append(" المصدر: ").append(record.getString("مصدر متن الحديث"))
                    .append(" الصفحة أو الرقم: ").append(first(NUMBER, takhrij))
                    .append(" خلاصة حكم المحدث: ").append(record.getString("درجة الحديث"))
                    .append("<br>--------------<br><br>");
        }
        if (found > 0) {
            result.append(END);
        }
        return result.toString();
    }

    private static String first(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
