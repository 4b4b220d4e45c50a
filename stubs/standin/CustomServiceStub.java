package standin;

import com.qk.plugin.customservice.util.HashUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the customer-service server (not to be had here): it keeps each player's messages,
 * a question's text or a picture, by uid and returns the whole conversation on /message/list and
 * /message/send. A request whose sign is not md5(uid + productCode + time) is refused.
 */
public class CustomServiceStub extends StubServer {

    private final Map<String, JSONArray> conversations = new HashMap<>();

    public CustomServiceStub() throws IOException {
        super();
    }

    @Override
    protected JSONObject handle(String path, Map<String, String> form) throws JSONException {
        String uid = form.get("uid");
        if (!HashUtils.md5Hex(uid + form.get("productCode") + form.get("time")).equals(form.get("sign"))) {
            return new JSONObject().put("error", "Bad sign");
        }
        JSONArray messages = conversations.computeIfAbsent(uid, key -> new JSONArray());
        if (path.equals("/message/send")) {
            JSONObject message = new JSONObject().put("from", form.get("userName"));
            if (form.containsKey("image")) {
                message.put("image", form.get("image"));
            } else {
                message.put("content", form.get("content"));
            }
            messages.put(message);
        } else if (!path.equals("/message/list")) {
            return new JSONObject().put("error", "Unknown path " + path);
        }
        return new JSONObject().put("messages", messages);
    }
}
