// Stand-in for the maker's framework (com.zsxf.framework): unwraps the server's envelope {"body":"<json text>"}.
package com.zsxf.framework.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ResponseBaseUtils {

    /**
     * Returns the json text under "body", or null when the reply is no such envelope.
     */
    public static String getRealResponse(String response) {
        try {
            JsonObject envelope = JsonParser.parseString(response).getAsJsonObject();
            JsonElement body = envelope.get("body");
            return body == null || body.isJsonNull() ? null : body.getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
