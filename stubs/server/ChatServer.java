// Stand-in for the chat server. It speaks the line-delimited JSON over TCP that
// ui.chat.ChatManager defines: {"cmd":"login","uid":N,"refresh_token":".."} first (checked against the
// API stand-in's users; a wrong one closes the connection), then {"cmd":"msg","to":N,"content":".."}.
// It relays {"cmd":"msg","from","name","avatar","content","time"} to the receiver, keeps messages for
// users who are offline and delivers them with "offline":true at their next login. Notices are
// messages from sender 100.
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {

    private final ServerSocket server;
    /** The API stand-in: the login check and the senders' names and avatars. Set before start(). */
    public ApiServer api;
    private final Map<Integer, PrintWriter> online = new HashMap<Integer, PrintWriter>();
    private final Map<Integer, List<JSONObject>> kept = new HashMap<Integer, List<JSONObject>>();
    private final List<Socket> sockets = new ArrayList<Socket>();

    public ChatServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return server.getLocalPort();
    }

    public void start() {
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    synchronized (this) {
                        sockets.add(socket);
                    }
                    daemon(() -> serve(socket));
                }
            } catch (IOException e) {
                // stopped
            }
        });
    }

    public synchronized void stop() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    /** Whether uid is logged in now. */
    public synchronized boolean online(int uid) {
        return online.containsKey(uid);
    }

    /** How many messages wait for uid's next login. */
    public synchronized int kept(int uid) {
        return kept.containsKey(uid) ? kept.get(uid).size() : 0;
    }

    /** A notice (sender 100) to uid; ApiServer.notices points here. */
    public void notice(int uid, String notice) {
        try {
            deliver(uid, new JSONObject().put("cmd", "msg").put("from", 100).put("name", "通知").put("avatar", "")
                    .put("content", notice).put("time", ApiServer.now()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(Socket socket) {
        int uid = 0;
        PrintWriter out = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null;) {
                JSONObject json = new JSONObject(line);
                if ("login".equals(json.optString("cmd"))) {
                    if (!api.checkLogin(json.optInt("uid"), json.optString("refresh_token"))) {
                        break;
                    }
                    uid = json.getInt("uid");
                    login(uid, out);
                } else if ("msg".equals(json.optString("cmd")) && uid != 0) {
                    JSONObject user;
                    synchronized (api) {
                        user = api.users.get(String.valueOf(uid));
                    }
                    deliver(json.getInt("to"), new JSONObject().put("cmd", "msg").put("from", uid)
                            .put("name", user.optString("nickname")).put("avatar", user.optString("avatar"))
                            .put("content", json.getString("content")).put("time", ApiServer.now()));
                }
            }
        } catch (IOException | JSONException e) {
            // connection dropped or a bad line: end this connection
        } finally {
            synchronized (this) {
                if (out != null && online.get(uid) == out) {
                    online.remove(uid);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private synchronized void login(int uid, PrintWriter out) throws JSONException {
        online.put(uid, out);
        List<JSONObject> list = kept.remove(uid);
        if (list != null) {
            for (JSONObject message : list) {
                out.println(message.put("offline", true));
            }
        }
    }

    private synchronized void deliver(int to, JSONObject message) {
        PrintWriter out = online.get(to);
        if (out != null) {
            out.println(message);
        } else {
            kept.computeIfAbsent(to, k -> new ArrayList<JSONObject>()).add(message);
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }
}
