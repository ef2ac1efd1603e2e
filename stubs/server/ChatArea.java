// The chat area of the API stand-in: search_user (user_id) finds a user to chat with (SearchToChatActivity).
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class ChatArea implements ApiServer.Area {

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        if (!"search_user".equals(endpoint)) {
            return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        JSONObject found = server.users.get(ApiServer.param(p, "user_id").trim());
        return found == null ? ApiServer.fail("没有找到这个用户")
                : ApiServer.ok(new JSONObject().put("user_info", ApiServer.userInfo(found)));
    }
}
