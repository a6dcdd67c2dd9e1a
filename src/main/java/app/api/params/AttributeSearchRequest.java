/*
 * Puts all seven search arguments (session, three ids, name, page number and page size) into the
 * request parameters with no checks or defaults.
 */
package app.api.params;

/**
 * 档案搜索
 */
public class AttributeSearchRequest extends BaseParams {

    public AttributeSearchRequest(String session, long brandId, long attributeId, long typeId, String name, int pageNum, int pageSize) {
        this.put("session", session);
        this.put("brandId", brandId);
        this.put("attributeId", attributeId);
        this.put("typeId", typeId);
        this.put("name", name);
        this.put("pageNum", pageNum);
        this.put("pageSize", pageSize);
    }

}
