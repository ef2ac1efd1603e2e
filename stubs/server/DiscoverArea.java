// The Discover area of the API stand-in: channels (state.channels), who booked which
// (state.channel_books: uid -> channel ids; the task square, type 10, while the user's
// task_square_booked is set by book_task_square), topics, banners, channel search, creation and
// intro edits, and ad click logs.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DiscoverArea implements ApiServer.Area {

    /** Channels per page of my_channel and recommend_channel; small so that the seeds span pages. */
    static final int PAGE = 3;

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        JSONObject state = server.state;
        switch (endpoint) {
            case "discover_viewpager": {
                JSONArray banners = state.getJSONArray("discover_banners");
                JSONArray out = new JSONArray();
                for (int i = 0; i < banners.length(); i++) {
                    JSONObject banner = banners.getJSONObject(i);
                    JSONObject item = new JSONObject().put("id", banner.getInt("id")).put("title", banner.getString("title"))
                            .put("img", banner.getString("img")).put("type", banner.getInt("type"));
                    if (banner.has("channel_id")) {
                        item.put("data", view(server, channel(state, banner.getInt("channel_id")), user).toString());
                    } else if (banner.has("url")) {
                        item.put("data", banner.getString("url"));
                    }
                    out.put(item);
                }
                return ApiServer.ok(out);
            }
            case "discover_recommend": {
                // Each topic with its first two channels; 更多 lists them all (recommend_channel).
                JSONArray topics = state.getJSONArray("topics");
                JSONArray out = new JSONArray();
                for (int i = 0; i < topics.length(); i++) {
                    JSONObject topic = topics.getJSONObject(i);
                    JSONArray ids = topic.getJSONArray("channels");
                    JSONArray channels = new JSONArray();
                    for (int j = 0; j < ids.length() && j < 2; j++) {
                        channels.put(view(server, channel(state, ids.getInt(j)), user));
                    }
                    out.put(new JSONObject().put("id", topic.getInt("id")).put("title", topic.getString("title"))
                            .put("time", topic.getLong("time")).put("channels", channels));
                }
                return ApiServer.ok(out);
            }
            case "recommend_channel": {
                // A topic's channels (cate_id), or all channels without one.
                JSONObject topic = ApiServer.byId(state.getJSONArray("topics"), ApiServer.param(p, "cate_id"));
                JSONArray ids = topic == null ? new JSONArray() : topic.getJSONArray("channels");
                if (ApiServer.param(p, "cate_id").isEmpty()) {
                    JSONArray all = state.getJSONArray("channels");
                    for (int i = 0; i < all.length(); i++) {
                        ids.put(all.getJSONObject(i).getInt("id"));
                    }
                }
                return page(server, ids, user, p);
            }
            case "search_channel": {
                String word = ApiServer.param(p, "keyword").trim();
                if (word.isEmpty()) {
                    return ApiServer.fail("请输入关键字");
                }
                JSONArray all = state.getJSONArray("channels");
                JSONArray out = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject channel = all.getJSONObject(i);
                    if (channel.getString("title").contains(word) || channel.optString("intro").contains(word)) {
                        out.put(view(server, channel, user));
                    }
                }
                return ApiServer.ok(new JSONObject().put("results", out));
            }
            case "log_ad_done": {
                JSONObject clicks = ApiServer.object(state, "ad_clicks");
                String name = ApiServer.param(p, "ad_name");
                clicks.put(name, clicks.optInt(name) + 1);
                return ApiServer.ok(new JSONObject());
            }
            case "my_channel":
            case "book_channel":
            case "create_channel":
            case "edit_channel_intro":
                break;
            default:
                return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        JSONArray books = books(state, user.getString("uid"));
        switch (endpoint) {
            case "my_channel":
                return myChannels(server, user, p);
            case "book_channel": {
                // Books the channel, or cancels the booking when it is booked.
                int id = Integer.parseInt(ApiServer.param(p, "channel_id"));
                if (channel(state, id) == null) {
                    return ApiServer.fail("频道不存在");
                }
                int booked = ApiServer.indexOf(books, String.valueOf(id));
                if (booked >= 0) {
                    books.remove(booked);
                    return ApiServer.ok(new JSONObject().put("is_booked", false));
                }
                books.put(id);
                return ApiServer.ok(new JSONObject().put("is_booked", true));
            }
            case "create_channel": {
                String title = ApiServer.param(p, "title").trim();
                int type = Integer.parseInt("0" + ApiServer.param(p, "type"));
                if (title.isEmpty() || type < 1 || type > 4) {
                    return ApiServer.fail("请填写频道名称并选择类型");
                }
                JSONArray all = state.getJSONArray("channels");
                int id = 0;
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("title").equals(title)) {
                        return ApiServer.fail("频道名称已存在");
                    }
                    id = Math.max(id, all.getJSONObject(i).getInt("id"));
                }
                JSONObject channel = new JSONObject().put("id", id + 1).put("title", title)
                        .put("intro", ApiServer.param(p, "intro")).put("icon", "").put("type", type)
                        .put("owner", Integer.parseInt(user.getString("uid"))).put("time", ApiServer.now());
                all.put(channel);
                books.put(id + 1);
                return ApiServer.ok(new JSONObject().put("channel", view(server, channel, user)));
            }
            default: { // edit_channel_intro
                JSONObject channel = channel(state, Integer.parseInt("0" + ApiServer.param(p, "channel_id")));
                if (channel == null || !user.getString("uid").equals(String.valueOf(channel.getInt("owner")))) {
                    return ApiServer.fail("只有频道主可以修改简介");
                }
                channel.put("intro", ApiServer.param(p, "intro"));
                return ApiServer.ok(new JSONObject().put("channel", view(server, channel, user)));
            }
        }
    }

    /** One page of the channels with these ids from offset ("" or absent = the first); data.offset is the next. */
    private static JSONObject page(ApiServer server, JSONArray ids, JSONObject user, Map<String, String> p)
            throws JSONException {
        int from = Integer.parseInt("0" + ApiServer.param(p, "offset"));
        JSONArray out = new JSONArray();
        for (int i = from; i < ids.length() && i < from + PAGE; i++) {
            out.put(view(server, channel(server.state, ids.getInt(i)), user));
        }
        return ApiServer.ok(new JSONObject().put("offset", String.valueOf(from + out.length())).put("results", out));
    }

    /**
     * One page of the user's channels by id, the task square last, after the channel id offset ("" or absent =
     * the first page); data.offset is the last channel returned, so it holds when channels are booked or
     * cancelled in between.
     */
    private static JSONObject myChannels(ApiServer server, JSONObject user, Map<String, String> p) throws JSONException {
        JSONArray ids = booked(server.state, user);
        List<Integer> sorted = new ArrayList<Integer>();
        for (int i = 0; i < ids.length(); i++) {
            sorted.add(ids.getInt(i));
        }
        sorted.sort(Comparator.comparingLong(id -> order(server.state, id)));
        String offset = ApiServer.param(p, "offset");
        long after = offset.isEmpty() ? Long.MIN_VALUE : order(server.state, Integer.parseInt(offset));
        JSONArray out = new JSONArray();
        for (int i = 0; i < sorted.size() && out.length() < PAGE; i++) {
            if (order(server.state, sorted.get(i)) > after) {
                out.put(view(server, channel(server.state, sorted.get(i)), user));
                offset = String.valueOf(sorted.get(i));
            }
        }
        return ApiServer.ok(new JSONObject().put("offset", offset).put("results", out));
    }

    /** Where a channel comes in my_channel: by id, the task square (type 10) after all others. */
    private static long order(JSONObject state, int id) {
        return ApiServer.byId(state.optJSONArray("channels"), String.valueOf(id)).optInt("type") == 10 ? Long.MAX_VALUE : id;
    }

    /** The ids of the channels the user booked, the task square last. */
    static JSONArray booked(JSONObject state, JSONObject user) throws JSONException {
        JSONArray out = new JSONArray(books(state, user.getString("uid")).toString());
        JSONArray all = state.getJSONArray("channels");
        for (int i = 0; i < all.length() && user.optBoolean("task_square_booked"); i++) {
            if (all.getJSONObject(i).getInt("type") == 10) {
                out.put(all.getJSONObject(i).getInt("id"));
            }
        }
        return out;
    }

    /** The channel ids uid booked (a live list of state.channel_books). */
    static JSONArray books(JSONObject state, String uid) throws JSONException {
        return ApiServer.array(state.getJSONObject("channel_books"), uid);
    }

    static JSONObject channel(JSONObject state, int id) throws JSONException {
        return ApiServer.byId(state.getJSONArray("channels"), String.valueOf(id));
    }

    /** A channel as the app reads it: is_booked for the asking user and the owner's owner_info. */
    static JSONObject view(ApiServer server, JSONObject channel, JSONObject user) throws JSONException {
        JSONObject out = ApiServer.copy(channel)
                .put("is_booked", user != null && ApiServer.contains(booked(server.state, user), channel.optString("id")));
        JSONObject owner = server.users.get(String.valueOf(channel.getInt("owner")));
        if (owner != null) {
            out.put("owner_info", new JSONObject().put("uid", owner.getString("uid"))
                    .put("nickname", owner.optString("nickname")).put("avatar", owner.optString("avatar")));
        }
        return out;
    }
}
