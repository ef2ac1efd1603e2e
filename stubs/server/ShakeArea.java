// The shake and goodnight endpoints of the API stand-in: shake_goodnight picks a goodnight to the
// world of another user from state.goodnights and files it under state.received[uid]; the received
// list, one goodnight, read, thanks (a notice to the sender) and report (type 3; the third reporter
// deletes it: status 0).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class ShakeArea implements ApiServer.Area {

    private static final int REPORTS_TO_DELETE = 3;
    private final Random random = new Random();

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        if (!endpoint.matches("shake_goodnight|get_received_goodnights|get_goodnight|read_goodnight|thank_goodnight")
                && !(endpoint.equals("report") && "3".equals(p.get("type")))) {
            return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        String uid = user.getString("uid");
        JSONArray goodnights = server.state.getJSONArray("goodnights");
        JSONArray mine = ApiServer.array(server.state.getJSONObject("received"), uid);
        if (endpoint.equals("shake_goodnight")) {
            List<JSONObject> others = new ArrayList<JSONObject>();
            for (int i = 0; i < goodnights.length(); i++) {
                JSONObject goodnight = goodnights.getJSONObject(i);
                // A goodnight to Ta (type 1) reaches only its to_uid, through the received list.
                if (!uid.equals(goodnight.optString("uid")) && goodnight.optInt("status", 1) != 0 && goodnight.optInt("type") != 1) {
                    others.add(goodnight);
                }
            }
            if (others.isEmpty()) {
                return ApiServer.reply(2, "暂时没有摇到晚安，过一会儿再摇吧", new JSONObject());
            }
            JSONObject goodnight = others.get(random.nextInt(others.size()));
            receive(mine, goodnight.getInt("id"), ApiServer.now());
            return ApiServer.ok(new JSONObject().put("goodnight", post(goodnight)));
        }
        if (endpoint.equals("get_received_goodnights")) {
            // Goodnights sent to this user count as received too.
            for (int i = 0; i < goodnights.length(); i++) {
                JSONObject goodnight = goodnights.getJSONObject(i);
                if (uid.equals(goodnight.optString("to_uid")) && ApiServer.indexById(mine, goodnight.optString("id")) < 0) {
                    receive(mine, goodnight.getInt("id"), goodnight.optLong("time"));
                }
            }
            // Newest first; time is when it arrived, status 1 unread, 2 read, 0 deleted.
            JSONArray list = new JSONArray();
            for (int i = mine.length() - 1; i >= 0; i--) {
                JSONObject receipt = mine.getJSONObject(i);
                JSONObject goodnight = ApiServer.byId(goodnights, receipt.getString("id"));
                JSONObject item = post(goodnight).put("time", receipt.getLong("time"));
                if (goodnight.optInt("status", 1) != 0) {
                    item.put("status", receipt.getBoolean("read") ? 2 : 1);
                }
                list.put(item);
            }
            return ApiServer.ok(new JSONObject().put("goodnights", list));
        }
        JSONObject goodnight = ApiServer.byId(goodnights, ApiServer.param(p, endpoint.equals("report") ? "target_id" : "goodnight_id"));
        if (goodnight == null) {
            return ApiServer.fail("该晚安不存在");
        }
        switch (endpoint) {
            case "get_goodnight":
                return ApiServer.ok(new JSONObject().put("goodnight", post(goodnight)));
            case "read_goodnight":
                JSONObject receipt = ApiServer.byId(mine, goodnight.optString("id"));
                if (receipt != null) {
                    receipt.put("read", true);
                }
                return ApiServer.ok(new JSONObject());
            case "thank_goodnight":
                JSONObject thanks = ApiServer.object(goodnight, "thanks");
                if (thanks.has(uid)) {
                    return ApiServer.fail("你已经感谢过了");
                }
                thanks.put(uid, ApiServer.now());
                server.notices.accept(Integer.parseInt(goodnight.getString("uid")),
                        ApiServer.notice(user, 1, "感谢了你的晚安").toString());
                return ApiServer.ok(new JSONObject());
            default: // report
                JSONObject reports = ApiServer.object(goodnight, "reports");
                if (reports.has(uid)) {
                    return ApiServer.fail("你已经举报过了");
                }
                reports.put(uid, new JSONObject(ApiServer.param(p, "data")).optString("reason"));
                if (reports.length() >= REPORTS_TO_DELETE) {
                    goodnight.put("status", 0);
                }
                return ApiServer.reply(1, "举报成功，我们会尽快处理", new JSONObject());
        }
    }

    /** Files goodnight id as newly received (unread) at time, moving it to the end if it was there. */
    private static void receive(JSONArray mine, int id, long time) throws JSONException {
        int i = ApiServer.indexById(mine, String.valueOf(id));
        if (i >= 0) {
            mine.remove(i);
        }
        mine.put(new JSONObject().put("id", id).put("time", time).put("read", false));
    }

    /** The goodnight as model.Post reads it, without who thanked and reported it. */
    private static JSONObject post(JSONObject goodnight) throws JSONException {
        return ApiServer.copy(goodnight, "thanks", "reports");
    }
}
