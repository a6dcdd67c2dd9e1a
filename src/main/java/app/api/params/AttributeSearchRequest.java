package app.api.params;

/**
 * 档案搜索
 */
public class AttributeSearchRequest extends BaseParams {

    /**
     * All filters are always sent, including a null name.
     */
    public AttributeSearchRequest(String session, long brandId, long attributeId, long typeId, String name, int pageNum, int pageSize) {
        this.put2("session", session);
        this.put2("brandId", brandId);
        this.put2("attributeId", attributeId);
        this.put2("typeId", typeId);
        this.put2("name", name);
        this.put2("pageNum", pageNum);
        this.put2("pageSize", pageSize);
    }

}
