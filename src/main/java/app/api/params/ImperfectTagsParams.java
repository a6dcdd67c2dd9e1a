/*
 * Builds a map that records imperfection results for an online order. The order id and status are
 * always sent. The remark and the two tag lists are added only when they carry content.
 */
package app.api.params;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selverex.base.bean.ImperfectInfoTagBean;

import java.util.List;

public class ImperfectTagsParams extends BaseParams {

    public ImperfectTagsParams(String session, long onlineOrderId, int status,
                               List<String> imperfectTags, @Nullable String remarkIntro,List<ImperfectInfoTagBean> imperfectInfoTags) {
        put("session", session);
        put("onlineOrderId", onlineOrderId);
        put("status", status);
        // A null or empty remark is left out.
        if (!TextUtils.isEmpty(remarkIntro)) {
            put("remarkIntro", remarkIntro);
        }
        // Each tag list is sent only when it is non-null and non-empty, so an empty list never
        // reaches the map; the list itself is stored, not copied.
        if (imperfectTags != null && imperfectTags.size() > 0) {
            put("imperfectTags", imperfectTags);
        }
        if(imperfectInfoTags != null && imperfectInfoTags.size() > 0){
            put("imperfectInfoTags",imperfectInfoTags);
        }
    }

}
