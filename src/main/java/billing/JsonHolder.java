/*
 * Keeps the given JSONObject reference as it is, without copying or checking it.
 */
package billing;

import org.json.JSONObject;

public final class JsonHolder {
    public final JSONObject json;

    public JsonHolder(JSONObject jsonObject) {
        this.json = jsonObject;
    }
}
