/*
 * Builds a paged order list map with optional status and keyword filters.
 */
package app.api.params;

import android.text.TextUtils;

public class OrderListParams extends BaseParams {
    public OrderListParams(String session, int orderStatus,String keywords, int pageIndex, int pageSize) {
        put("session", session);

        // A status of -1 means all, so the key is omitted.
        if (orderStatus!=-1){
            put("status", orderStatus);
        }

        // Null or empty keywords are skipped.
        if (!TextUtils.isEmpty(keywords)){
            put("keywords", keywords);
        }


        put("pageNum", pageIndex);
        put("pageSize", pageSize);
    }
}
