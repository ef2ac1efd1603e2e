// Posting goodnights: say_goodnight (voice, text or card), publish_goodnight and
// send_goodnight. A sent goodnight goes into state.goodnights, shaped as model.Post.parse reads it,
// with the poster's nickname and avatar, its uploaded voice under "audio" and picture under "img"
// (paths the server serves).
// A goodnight published but not yet sent waits in state.unsent_goodnights.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class PostArea implements ApiServer.Area {

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        if (!endpoint.equals("say_goodnight") && !endpoint.equals("publish_goodnight")
                && !endpoint.equals("send_goodnight")) {
            return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        if (endpoint.equals("send_goodnight")) {
            JSONArray unsent = ApiServer.array(server.state, "unsent_goodnights");
            int i = ApiServer.indexById(unsent, ApiServer.param(p, "goodnight_id"));
            if (i < 0 || !unsent.getJSONObject(i).getString("uid").equals(user.getString("uid"))) {
                return ApiServer.fail("这条晚安不存在或已发送");
            }
            JSONObject goodnight = unsent.getJSONObject(i);
            unsent.remove(i);
            ApiServer.array(server.state, "goodnights").put(goodnight);
            return ApiServer.ok(new JSONObject().put("goodnight", goodnight));
        }
        String audio = ApiServer.param(p, "audio");
        String img = ApiServer.param(p, "image");
        String content = ApiServer.param(p, "content");
        if (audio.isEmpty() && img.isEmpty() && content.isEmpty()) {
            return ApiServer.fail("说点什么再发送吧");
        }
        JSONObject goodnight = new JSONObject().put("id", nextId(server)).put("uid", user.getString("uid"))
                .put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar"))
                .put("to_uid", ApiServer.param(p, "to_uid")).put("type", Integer.parseInt(ApiServer.param(p, "type")))
                .put("content", content).put("audio", audio).put("img", img).put("time", ApiServer.now());
        boolean sent = !endpoint.equals("publish_goodnight") || ApiServer.param(p, "send_mode").equals("1");
        ApiServer.array(server.state, sent ? "goodnights" : "unsent_goodnights").put(goodnight);
        return ApiServer.ok(new JSONObject().put("goodnight", goodnight));
    }

    /** One more than the highest id of any goodnight, sent or not. */
    private static int nextId(ApiServer server) throws JSONException {
        int id = 0;
        for (String key : new String[] { "goodnights", "unsent_goodnights" }) {
            JSONArray goodnights = ApiServer.array(server.state, key);
            for (int i = 0; i < goodnights.length(); i++) {
                id = Math.max(id, goodnights.getJSONObject(i).optInt("id"));
            }
        }
        return id + 1;
    }
}
