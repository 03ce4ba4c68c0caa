// Stand-in for the app's own backend: one service (the form's "service" field) and the reply helper.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

public interface Service {

    /** Answers the form with the envelope's "data" object; throws Refusal to refuse. */
    JsonObject call(Map<String, String> form);

    /** data {code:1, msg, info} (info left out when null). */
    static JsonObject ok(String msg, Object info) {
        JsonObject data = new JsonObject();
        data.addProperty("code", 1);
        data.addProperty("msg", msg);
        if (info != null) {
            data.add("info", new Gson().toJsonTree(info));
        }
        return data;
    }
}
