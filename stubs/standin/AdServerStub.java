package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad server (not rebuilt here): it records every report that it gets, with its
 * path, and answers how many it has received.
 */
public class AdServerStub extends StubServer {

    private final List<Map<String, String>> reports = new ArrayList<>();

    public AdServerStub() throws IOException {
        super();
    }

    /**
     * The reports received on path so far, oldest first.
     */
    public synchronized List<Map<String, String>> reports(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> report : reports) {
            if (path.equals(report.get("path"))) {
                found.add(report);
            }
        }
        return found;
    }

    @Override
    protected JSONObject handle(String path, Map<String, String> form) throws JSONException {
        form.put("path", path);
        reports.add(form);
        return new JSONObject().put("result", true).put("received", reports.size());
    }
}
