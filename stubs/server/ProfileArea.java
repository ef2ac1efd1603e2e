// The Profile area of the API stand-in: a user's info with alarms (state.alarms), the shows
// (state.shows, shaped as model.Show reads them plus their responders) of a user or a channel
// in pages, likes, deletes (one a day, one more per delete magic earned that day), reports of users
// and shows, the block list, booked channels.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ProfileArea implements ApiServer.Area {

    static final int PAGE = 5;
    /** Shows a user may delete per day, plus one per delete magic earned that day; then delete_show answers status 2. */
    static final int DELETES_PER_DAY = 1;

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        JSONObject state = server.state;
        JSONArray shows = state.getJSONArray("shows");
        switch (endpoint) {
            case "get_user_info": {
                JSONObject target = server.users.get(ApiServer.param(p, "target_uid"));
                if (target == null) {
                    return ApiServer.fail("用户不存在");
                }
                JSONArray alarms = state.getJSONObject("alarms").optJSONArray(target.getString("uid"));
                return ApiServer.ok(new JSONObject().put("user_info", ApiServer.userInfo(target))
                        .put("alarm_info", alarms == null ? new JSONArray() : alarms));
            }
            case "get_user_shows":
                return page(server, user, p, "uid", Integer.parseInt(ApiServer.param(p, "target_uid")), null);
            case "get_channel_shows": {
                JSONObject channel = DiscoverArea.channel(state, Integer.parseInt(ApiServer.param(p, "channel_id")));
                if (channel == null) {
                    return ApiServer.fail("频道不存在");
                }
                return page(server, user, p, "channel_id", channel.getInt("id"), DiscoverArea.view(server, channel, user));
            }
            case "get_user_channels": {
                JSONArray ids = DiscoverArea.books(state, ApiServer.param(p, "target_uid"));
                JSONArray out = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    out.put(DiscoverArea.view(server, DiscoverArea.channel(state, ids.getInt(i)), user));
                }
                return ApiServer.ok(new JSONObject().put("results", out));
            }
            case "report":
                if (!"1".equals(p.get("type")) && !"2".equals(p.get("type"))) {
                    return null; // other targets (goodnights) are another area's
                }
                break;
            case "love_show":
            case "delete_show":
            case "add_to_blacklist":
                break;
            default:
                return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        String uid = user.getString("uid");
        if (endpoint.equals("add_to_blacklist")) {
            String black = ApiServer.param(p, "black_uid");
            if (!server.users.containsKey(black) || black.equals(uid)) {
                return ApiServer.fail("不能拉黑该用户");
            }
            JSONArray blacks = user.getJSONArray("black_uids");
            if (!ApiServer.contains(blacks, black)) {
                blacks.put(Integer.parseInt(black));
            }
            return ApiServer.reply(1, "已拉黑", new JSONObject().put("black_uids", blacks));
        }
        if (endpoint.equals("report")) {
            String target = ApiServer.param(p, "target_id");
            if ("1".equals(p.get("type")) ? !server.users.containsKey(target) : ApiServer.indexById(shows, target) < 0) {
                return ApiServer.fail("举报对象不存在");
            }
            ApiServer.array(state, "reports").put(new JSONObject().put("uid", uid).put("type", p.get("type"))
                    .put("target_id", target).put("data", ApiServer.param(p, "data")).put("time", ApiServer.now()));
            return ApiServer.reply(1, "举报成功，我们会尽快处理", new JSONObject());
        }
        int index = ApiServer.indexById(shows, ApiServer.param(p, "show_id"));
        if (index < 0) {
            return ApiServer.fail("该show已被删除");
        }
        JSONObject show = shows.getJSONObject(index);
        if (endpoint.equals("love_show")) {
            // The same call likes and unlikes.
            JSONArray responders = show.getJSONArray("responders");
            boolean liked = !ApiServer.contains(responders, uid);
            if (liked) {
                responders.put(Integer.parseInt(uid));
            } else {
                responders.remove(ApiServer.indexOf(responders, uid));
            }
            show.put("responds", responders.length());
            if (liked && !uid.equals(show.optString("uid"))) {
                server.notices.accept(show.getInt("uid"), ApiServer.notice(user, 2, "喜欢了你的show")
                        .put("extra_text", show.optString("content"))
                        .put("channel", DiscoverArea.channel(state, show.getInt("channel_id")).toString())
                        .put("show_id", show.getInt("id")).toString());
            }
            return ApiServer.ok(new JSONObject().put("responds", responders.length()).put("is_responded", liked));
        }
        if (!uid.equals(show.optString("uid"))) {
            return ApiServer.fail("只能删除自己的show");
        }
        // Times of the user's deletes, kept in state.show_deletes.
        JSONArray times = ApiServer.array(ApiServer.object(state, "show_deletes"), uid);
        int today = 0;
        for (int i = 0; i < times.length(); i++) {
            today += times.getLong(i) / 86400 == ApiServer.now() / 86400 ? 1 : 0;
        }
        // Each delete magic earned today (TaskArea's earn_power) allows one more.
        int earned = user.optLong("earned_power_day") == ApiServer.now() / 86400 ? user.optInt("earned_power") : 0;
        if (today >= DELETES_PER_DAY + earned) {
            return ApiServer.reply(2, "今天的删除魔法已用完",
                    new JSONObject().put("tips", "今天的删除魔法已用完，完成一个任务即可免费赚取一个删除魔法"));
        }
        times.put(ApiServer.now());
        shows.remove(index);
        return ApiServer.ok(new JSONObject());
    }

    /** Newest first, the shows whose key equals value, after the show id offset ("" = the first page). */
    private static JSONObject page(ApiServer server, JSONObject user, Map<String, String> p, String key, int value,
            JSONObject channel) throws JSONException {
        JSONArray shows = server.state.getJSONArray("shows");
        String offset = ApiServer.param(p, "offset");
        JSONArray out = new JSONArray();
        for (int i = shows.length() - 1; i >= 0 && out.length() < PAGE; i--) {
            JSONObject show = shows.getJSONObject(i);
            if (show.getInt(key) == value && (offset.isEmpty() || show.getInt("id") < Integer.parseInt(offset))) {
                out.put(view(server, show, user));
                offset = String.valueOf(show.getInt("id"));
            }
        }
        JSONObject data = new JSONObject().put("offset", offset).put("results", out);
        return ApiServer.ok(channel == null ? data : data.put("channel", channel));
    }

    /** A show for the asking user: is_responded, its channel, the voice as a full URL. */
    static JSONObject view(ApiServer server, JSONObject show, JSONObject user) throws JSONException {
        JSONObject out = ApiServer.copy(show);
        out.put("is_responded", user != null && ApiServer.contains(show.getJSONArray("responders"), user.getString("uid")));
        out.put("channel", DiscoverArea.channel(server.state, show.getInt("channel_id")));
        if (show.getInt("type") == 2 || show.getInt("type") == 3) {
            JSONObject media = new JSONObject(show.getString("media"));
            if (media.has("audio")) {
                out.put("media", media.put("audio", server.state.getJSONObject("boot").getString("voice_url")
                        + media.getString("audio")).toString());
            }
        }
        return out;
    }
}
