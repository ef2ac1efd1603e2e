// The task area of the API stand-in: booking the task square, the task zones' rewards, the delete magic
// earned by a task, withdrawals and the balance and withdrawal records. Each user's balance, today_income,
// accumulated and records live in the user JSON; the task reports and withdrawals come AES-encrypted
// (CryptoUtil's scheme and key) with the code AppUtils.generateCode gives for the endpoint.
package server;

import com.miveto.shakelove.common.AppUtils;
import com.miveto.shakelove.common.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class TaskArea implements ApiServer.Area {

    private static final String KEY = "YOUR_ENCODE_KEY";
    private static final int PAGE_SIZE = 20;

    @Override
    public JSONObject answer(ApiServer server, String endpoint, JSONObject user, Map<String, String> p)
            throws JSONException {
        if (!Arrays.asList("book_task_square", "check_access", "task_done", "task_done_new_try", "earn_power",
                "drawcash_apply", "balance_record", "drawcash_record").contains(endpoint)) {
            return null;
        }
        if (user == null) {
            return ApiServer.fail("请先登录");
        }
        switch (endpoint) {
            case "book_task_square": {
                String type = ApiServer.param(p, "type");
                if (!type.equals("book") && !type.equals("delete")) {
                    return ApiServer.fail("未知操作");
                }
                user.put("task_square_booked", type.equals("book"));
                return ApiServer.ok(new JSONObject());
            }
            case "check_access":
                return newTryDone(user) ? ApiServer.reply(1, "你已经体验过新手任务了，去其他任务区看看吧", new JSONObject().put("access", 0))
                        : ApiServer.ok(new JSONObject().put("access", 1));
            case "task_done":
            case "task_done_new_try":
                return taskDone(endpoint, user, decrypt(endpoint, ApiServer.param(p, "task")));
            case "earn_power": {
                // One delete magic per finished task (the offer's package, task_data), valid on the day
                // (counted as delete_show counts days) it is earned.
                JSONArray tasks = ApiServer.array(user, "earned_power_tasks");
                String task = ApiServer.param(p, "task_data");
                if (ApiServer.contains(tasks, task)) {
                    return ApiServer.fail("该任务已经完成过，重复完成不累计");
                }
                tasks.put(task);
                long day = ApiServer.now() / 86400;
                int earned = day == user.optLong("earned_power_day") ? user.optInt("earned_power") : 0;
                user.put("earned_power_day", day).put("earned_power", earned + 1);
                return ApiServer.ok(new JSONObject().put("earned_power", earned + 1));
            }
            case "drawcash_apply":
                return drawcash(user, decrypt(endpoint, ApiServer.param(p, "drawcash")));
            default:
                return page(ApiServer.array(user, endpoint.equals("balance_record") ? "balance_records" : "drawcash_records"), p);
        }
    }

    /** The decrypted JSON of an encrypted parameter, or null when it does not decrypt or its code is wrong. */
    private static JSONObject decrypt(String endpoint, String hex) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(KEY.getBytes("UTF-8")), "AES"));
            JSONObject values = new JSONObject(new String(cipher.doFinal(DeviceInfo.hexToBytes(hex)), "UTF-8"));
            return AppUtils.generateCode(endpoint).equals(values.optString("code")) ? values : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Pays a finished install (0.2 in the basic zone, 1.0 for a newcomer); one package pays once. */
    private static JSONObject taskDone(String endpoint, JSONObject user, JSONObject task) throws JSONException {
        if (task == null) {
            return ApiServer.fail("请求校验失败");
        }
        boolean newTry = endpoint.equals("task_done_new_try");
        if (newTry && newTryDone(user)) {
            return ApiServer.fail("你已经体验过新手任务了");
        }
        JSONArray records = ApiServer.array(user, "balance_records");
        String pkg = task.optString("ad_package_name");
        for (int i = 0; i < records.length(); i++) {
            if (pkg.equals(records.getJSONObject(i).optString("package"))) {
                return ApiServer.fail("该应用已经安装过，重复安装不累计");
            }
        }
        double amount = newTry ? 1.0 : 0.2;
        String day = today();
        double todayIncome = day.equals(user.optString("income_day")) ? user.optDouble("today_income", 0) : 0;
        user.put("balance", round(user.optDouble("balance", 0) + amount)).put("today_income", round(todayIncome + amount))
                .put("accumulated", round(user.optDouble("accumulated", 0) + amount)).put("income_day", day);
        records.put(new JSONObject().put("name", newTry ? "新手体验" : "基础任务").put("amount", amount)
                .put("time", ApiServer.now()).put("ad_type", task.optInt("ad_type")).put("package", pkg));
        return ApiServer.ok(new JSONObject().put("balance", user.getDouble("balance"))
                .put("today_income", user.getDouble("today_income")).put("accumulated", user.getDouble("accumulated")));
    }

    /** A withdrawal: 10000 Alipay 10/30/50/100, 10001 phone credit 30/50; status 2 when the balance is short. */
    private static JSONObject drawcash(JSONObject user, JSONObject apply) throws JSONException {
        if (apply == null) {
            return ApiServer.fail("请求校验失败");
        }
        String type = apply.optString("drawcash_type");
        int amount = apply.optInt("amount");
        if (!(type.equals("10000") && Arrays.asList(10, 30, 50, 100).contains(amount))
                && !(type.equals("10001") && Arrays.asList(30, 50).contains(amount))) {
            return ApiServer.fail("不支持的提现金额");
        }
        if (user.optDouble("balance", 0) < amount) {
            return ApiServer.reply(2, "余额不足", new JSONObject());
        }
        long now = ApiServer.now();
        user.put("balance", round(user.optDouble("balance", 0) - amount));
        ApiServer.array(user, "drawcash_records").put(new JSONObject().put("record_type", Integer.parseInt(type))
                .put("account", apply.optString("account")).put("amount", amount).put("time", now).put("status", 0));
        ApiServer.array(user, "balance_records").put(new JSONObject().put("name", type.equals("10000") ? "支付宝提现" : "话费充值")
                .put("amount", -amount).put("time", now));
        return ApiServer.reply(1, "我们会在3个工作日内处理", new JSONObject().put("balance", user.getDouble("balance")));
    }

    /** Newest first, PAGE_SIZE a page (page 1 first); status 2 when the page is empty. */
    private static JSONObject page(JSONArray records, Map<String, String> p) throws JSONException {
        int page = Math.max(1, Integer.parseInt(ApiServer.param(p, "page").isEmpty() ? "1" : ApiServer.param(p, "page")));
        JSONArray out = new JSONArray();
        for (int i = records.length() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && out.length() < PAGE_SIZE; i--) {
            out.put(records.get(i));
        }
        if (out.length() == 0) {
            return ApiServer.reply(2, "暂无记录", new JSONObject());
        }
        return ApiServer.ok(new JSONObject().put("time", ApiServer.now()).put("record", out));
    }

    private static boolean newTryDone(JSONObject user) throws JSONException {
        JSONArray records = ApiServer.array(user, "balance_records");
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optInt("ad_type", -1) == 0) {
                return true;
            }
        }
        return false;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
