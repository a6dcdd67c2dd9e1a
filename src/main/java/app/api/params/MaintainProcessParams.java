/*
 * Builds a map that queries maintenance items with a count limit and optional cursor values.
 */
package app.api.params;

import androidx.annotation.Nullable;

public class MaintainProcessParams extends BaseParams {

    public MaintainProcessParams(String session, boolean maintainProcess,
                                 @Nullable Long excludeId, @Nullable Long lastUpdateTimestamp, int num) {
        put("session", session);
        put("maintainProcess", maintainProcess);
        put("num", num);
        // Each nullable value is added only when non-null, so callers pass null to omit
        // lastUpdateTimestamp or excludeId.
        if (lastUpdateTimestamp != null) {
            put("lastUpdateTimestamp", lastUpdateTimestamp);
        }
        if (excludeId != null) {
            put("excludeId", excludeId);
        }
    }
}
