/*
 * Fills paged order-list parameters, leaving out the status filter when it is -1 and the keywords
 * when they are empty.
 */
package app.api.params;

import android.text.TextUtils;

public class OrderListRequest extends BaseParams {

    public OrderListRequest(String session, int status, String keywords, int pageNum, int pageSize) {
        this.put("session", session);

        // A status of -1 means no status filter.
        if (status != -1){
            this.put("status", status);
        }

        if (!TextUtils.isEmpty(keywords)) {
            this.put("keywords", keywords);
        }

        this.put("pageNum", pageNum);
        this.put("pageSize", pageSize);
    }
}
