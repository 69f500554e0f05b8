// Stand-in for io.branch.indexing.BranchUniversalObject (Branch SDK, not served): the link's data as JSON.
package io.branch.indexing;

import org.json.JSONObject;

public class BranchUniversalObject {
    private final JSONObject data;

    public BranchUniversalObject(JSONObject data) {
        this.data = data;
    }

    public JSONObject convertToJson() {
        return data;
    }
}
