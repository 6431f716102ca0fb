/*
 * Stand-in for the online ranking server that the game's gamarama client talks to. The real
 * server is not available; this one keeps users and scores in memory and answers every request
 * from what it was sent, in the client's protocol: GET <context>?Action=...&..., with URL-encoded
 * values, answered with "KEY=VALUE" lines, each ended by CR LF.
 *
 * Start: java stubs/ranking/RankingServer.java <port> [gameId]   (JDK 11 and later)
 * or:    javac -d target/ranking stubs/ranking/RankingServer.java
 *        java -cp target/ranking ranking.RankingServer <port> [gameId]
 * It listens on 127.0.0.1:<port>/Gamarama/gamarama and accepts one game id, 1234 by default.
 */
package ranking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RankingServer implements HttpHandler {
    private static final int LIST_SIZE = 10;

    private final int gameId;
    private final Map<String, User> usersByName = new HashMap<String, User>();
    private final List<User> users = new ArrayList<User>();
    private int submissions;

    private static final class User {
        final int id;
        final String nickname;
        final String password;
        boolean hasScore;
        int score;
        int order;

        User(int id, String nickname, String password) {
            this.id = id;
            this.nickname = nickname;
            this.password = password;
        }
    }

    public RankingServer(int gameId) {
        this.gameId = gameId;
    }

    public static HttpServer start(int port, int gameId) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Gamarama/gamarama", new RankingServer(gameId));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, args.length > 1 ? Integer.parseInt(args[1]) : 1234);
        System.out.println("Ranking stand-in on http://127.0.0.1:" + port + "/Gamarama/gamarama");
    }

    public void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
                            URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        StringBuilder body = new StringBuilder();
        synchronized (this) {
            answer(params, body);
        }
        System.out.println(query + " -> " + body.toString().replace("\r\n", " "));
        byte[] bytes = body.toString().getBytes("US-ASCII");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void answer(Map<String, String> params, StringBuilder body) {
        String action = params.get("Action");
        if ("RegisterUser".equals(action) || "LoginUser".equals(action)) {
            String nickname = params.get("Nickname");
            String password = params.get("Password") == null ? "" : params.get("Password");
            if (!validNickname(nickname)) {
                line(body, "STATUS", "InvalidNickname");
                return;
            }
            User user = usersByName.get(nickname);
            if ("RegisterUser".equals(action)) {
                if (user != null) {
                    line(body, "STATUS", "NicknameAlreadyExists");
                    return;
                }
                user = new User(users.size() + 1, nickname, password);
                users.add(user);
                usersByName.put(nickname, user);
            } else if (user == null) {
                line(body, "STATUS", "InvalidLogin");
                return;
            } else if (!user.password.equals(password)) {
                line(body, "STATUS", "InvalidPassword");
                return;
            }
            line(body, "STATUS", "OK");
            line(body, "UserID", String.valueOf(user.id));
            return;
        }
        if (!"SaveUserRank".equals(action) && !"GetRankVicinity".equals(action)
                && !"GetRankRange".equals(action)) {
            line(body, "STATUS", "InvalidRequest");
            return;
        }
        if (!String.valueOf(gameId).equals(params.get("GameId"))) {
            line(body, "STATUS", "UnknownGameId");
            return;
        }
        try {
            if ("GetRankRange".equals(action)) {
                list(body, ranked(), Math.max(0, Integer.parseInt(params.get("RangeStart"))));
                return;
            }
            int userId = Integer.parseInt(params.get("UserID"));
            if (userId < 1 || userId > users.size()) {
                line(body, "STATUS", "UnknownUserId");
                return;
            }
            User user = users.get(userId - 1);
            if ("SaveUserRank".equals(action)) {
                int score = Integer.parseInt(params.get("Rank"));
                // The best score counts; an equal one keeps its earlier place.
                if (!user.hasScore || score > user.score) {
                    user.hasScore = true;
                    user.score = score;
                    user.order = submissions++;
                }
                line(body, "STATUS", "OK");
                return;
            }
            List<User> ranked = ranked();
            int position = ranked.indexOf(user);
            int start = position < 0 ? 0 : Math.max(0, Math.min(position - 4, ranked.size() - LIST_SIZE));
            list(body, ranked, start);
        } catch (NumberFormatException e) {
            body.setLength(0);
            line(body, "STATUS", "InvalidRequest");
        }
    }

    /**
     * Users with a score, best first; of equal scores the earlier one first.
     */
    private List<User> ranked() {
        List<User> ranked = new ArrayList<User>();
        for (User user : users) {
            if (user.hasScore) {
                ranked.add(user);
            }
        }
        ranked.sort((a, b) -> a.score != b.score ? b.score - a.score : a.order - b.order);
        return ranked;
    }

    private static void list(StringBuilder body, List<User> ranked, int start) {
        line(body, "STATUS", "OK");
        line(body, "First", String.valueOf(start));
        for (int i = start; i < ranked.size() && i < start + LIST_SIZE; i++) {
            line(body, ranked.get(i).nickname, String.valueOf(ranked.get(i).score));
        }
    }

    /**
     * A nickname becomes a key of the answer, so it must not clash with the other keys or break
     * a line.
     */
    private static boolean validNickname(String nickname) {
        if (nickname == null || nickname.length() == 0 || nickname.equals("STATUS")
                || nickname.equals("First")) {
            return false;
        }
        for (int i = 0; i < nickname.length(); i++) {
            char c = nickname.charAt(i);
            if (c <= ' ' || c > '~' || c == '=') {
                return false;
            }
        }
        return true;
    }

    private static void line(StringBuilder body, String key, String value) {
        body.append(key).append('=').append(value).append("\r\n");
    }
}
