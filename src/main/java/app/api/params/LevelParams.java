/*
 * Sends a level and a boxed parent id, which may be null and is then stored as null.
 */
package app.api.params;

public class LevelParams extends BaseParams {
    public LevelParams(int level, Long parentId) {
        put("level", level);
        put("parentId", parentId);
    }
}
