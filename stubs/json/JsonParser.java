package json;

import com.google.gson.Gson;

// Stands in for the app's Gson reader (class first, then the text); hands the work to Gson.
public final class JsonParser {
    public <T> T fromJson(Class<T> type, String json) {
        return new Gson().fromJson(json, type);
    }
}
