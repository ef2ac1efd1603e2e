// The Mine area of the API stand-in: avatar uploads and the shows a user responded to.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MineArea implements ApiServer.Area {

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        if (!endpoint.equals("avatar_upload") && !endpoint.equals("my_respond")) {
            return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        if (endpoint.equals("my_respond")) {
            return ApiServer.ok(new JSONObject().put("results", responded(server, user)));
        }
        // The picture types MineActivity lets through to the cropper, case as it writes them.
        String path = ApiServer.param(p, "image");
        if (!path.matches(".*\\.(png|PNG|jpg|JPG|jpeg|JPEG|gif|GIF|bmp|BMP)")) {
            return ApiServer.fail("图片格式不正确");
        }
        user.put("avatar", path).put("avatar_big", path).put("avatar_hd", path);
        return ApiServer.ok(new JSONObject().put("avatar", path).put("avatar_big", path).put("avatar_hd", path));
    }

    /** Newest first, the shows of state.shows whose responders hold the user, as ProfileArea shows them. */
    private static JSONArray responded(ApiServer server, JSONObject user) throws JSONException {
        JSONArray shows = server.state.getJSONArray("shows");
        JSONArray out = new JSONArray();
        for (int i = shows.length() - 1; i >= 0; i--) {
            JSONObject show = shows.getJSONObject(i);
            if (ApiServer.contains(show.getJSONArray("responders"), user.getString("uid"))) {
                out.put(ProfileArea.view(server, show, user));
            }
        }
        return out;
    }
}
