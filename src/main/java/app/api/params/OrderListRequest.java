package app.api.params;

import android.text.TextUtils;

public class OrderListRequest extends BaseParams {

    public OrderListRequest(String session, int status, String keywords, int pageNum, int pageSize) {
        this.put2("session", session);

        // A status of -1 means all statuses, so no status filter is sent.
        if (status != -1){
            this.put2("status", status);
        }

        // Empty keywords are omitted rather than sent as "".
        if (!TextUtils.isEmpty(keywords)) {
            this.put2("keywords", keywords);
        }

        this.put2("pageNum", pageNum);
        this.put2("pageSize", pageSize);
    }
}
