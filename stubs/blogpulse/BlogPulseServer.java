// Stand-in for the BlogPulse search service and the blogs it lists, which are gone. It serves the
// invented posts in posts.txt beside it, as an HTTP proxy on this machine: the program reaches it
// through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Run: java stubs/blogpulse/BlogPulseServer.java [port]   (port 8765 when none is given)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers www.blogpulse.com/conversation with the posts that match its query, listed by
 * conversation in the markup that BlogPulseScraper reads, and each post's own URL with its page.
 */
public class BlogPulseServer {

    static class Post {
        Map<String, String> fields = new HashMap<>();
        List<String> paragraphs = new ArrayList<>();

        String get(String key) {
            return fields.get(key);
        }

        /** The date as YYYYMMDD, from MM/DD/YYYY. */
        String sortableDate() {
            String[] mdy = get("date").split("/");
            return mdy[2] + mdy[0] + mdy[1];
        }
    }

    public static void main(String[] args) throws Exception {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(BlogPulseServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolveSibling("posts.txt");
        List<Post> posts = load(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, posts);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("BlogPulse stand-in serving " + posts.size() + " posts on port " + port);
    }

    static List<Post> load(Path data) throws IOException {
        List<Post> posts = new ArrayList<>();
        Post post = null;
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                post = null;
                continue;
            }
            if (post == null) {
                post = new Post();
                posts.add(post);
            }
            int colon = line.indexOf(": ");
            String key = line.substring(0, colon);
            String value = line.substring(colon + 2);
            if (key.equals("text")) {
                post.paragraphs.add(value);
            } else {
                post.fields.put(key, value);
            }
        }
        return posts;
    }

    static void answer(HttpExchange exchange, List<Post> posts) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getRawPath();
        if ("www.blogpulse.com".equals(host) && "/conversation".equals(path)) {
            send(exchange, 200, conversationPage(posts, parameters(exchange.getRequestURI().getRawQuery())));
            return;
        }
        String url = "http://" + host + path;
        for (Post post : posts) {
            if (post.get("url").equals(url)) {
                send(exchange, 200, postPage(post));
                return;
            }
        }
        send(exchange, 404, "<html><body><h1>Not found</h1></body></html>");
    }

    static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(pair.substring(0, equals),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return parameters;
    }

    /**
     * The posts on or after start_date whose title and text hold every term of the query, at most
     * max_results lines. A post whose answered post is listed follows it in a nested list.
     */
    static String conversationPage(List<Post> posts, Map<String, String> parameters) {
        List<Pattern> terms = new ArrayList<>();
        Matcher term = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(parameters.getOrDefault("query", ""));
        while (term.find()) {
            String words = (term.group(1) != null) ? term.group(1).trim() : term.group(2);
            StringBuilder regex = new StringBuilder();
            for (String word : words.split("\\s+")) {
                regex.append(regex.length() == 0 ? "\\b" : "\\s+").append(Pattern.quote(word));
            }
            terms.add(Pattern.compile(regex + "\\b", Pattern.CASE_INSENSITIVE));
        }
        String startDate = parameters.getOrDefault("start_date", "");
        int maxResults = Integer.parseInt(parameters.getOrDefault("max_results", "45"));

        List<Post> matches = new ArrayList<>();
        for (Post post : posts) {
            String text = post.get("title") + "\n" + String.join("\n", post.paragraphs);
            boolean all = !terms.isEmpty() && post.sortableDate().compareTo(startDate) >= 0;
            for (Pattern p : terms) {
                all = all && p.matcher(text).find();
            }
            if (all) {
                matches.add(post);
            }
        }
        matches.sort((a, b) -> a.sortableDate().compareTo(b.sortableDate()));

        StringBuilder page = new StringBuilder("<html><body>\n<h2>Conversations</h2>\n<ul>\n");
        int lines = 0;
        for (Post post : matches) {
            if (post.get("answers") != null && listed(matches, post.get("answers"))) {
                continue;
            }
            if (lines++ >= maxResults) {
                break;
            }
            List<Post> replies = new ArrayList<>();
            for (Post reply : matches) {
                if (post.get("id").equals(reply.get("answers")) && lines + replies.size() < maxResults) {
                    replies.add(reply);
                }
            }
            page.append(entry(post)).append(replies.isEmpty() ? "\n" : "<ul>\n");
            for (int i = 0; i < replies.size(); i++) {
                page.append(entry(replies.get(i))).append(i == replies.size() - 1 ? "</ul>\n" : "\n");
            }
            lines += replies.size();
        }
        return page.append("</ul>\n</body></html>\n").toString();
    }

    static boolean listed(List<Post> matches, String id) {
        for (Post post : matches) {
            if (post.get("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    static String entry(Post post) {
        return "<li><span class=\"date\">" + post.get("date") + "</span> &nbsp; <a target=\"_blank\" href=\""
                + post.get("url") + "\">" + post.get("title")
                + "</a><span class=\"textSmaller\">&nbsp;(from:&nbsp;</span><a target=\"_blank\" href=\""
                + post.get("blogUrl") + "\" class=\"linksmall\">" + post.get("blog")
                + "</a><span class=\"textSmaller\">)</span></li>";
    }

    static String postPage(Post post) {
        StringBuilder page = new StringBuilder("<html><head><title>" + post.get("title") + "</title></head><body>\n");
        page.append("<h1>").append(post.get("title")).append("</h1>\n");
        for (String paragraph : post.paragraphs) {
            page.append("<p>").append(paragraph).append("</p>\n");
        }
        return page.append("</body></html>\n").toString();
    }

    static void send(HttpExchange exchange, int status, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
