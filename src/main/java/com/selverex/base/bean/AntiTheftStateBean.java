/*
 * Carries a code, an item id, a type number and an optional order id. The bean can be passed
 * through Java serialization.
 */
package com.selverex.base.bean;

import java.io.Serializable;

public class AntiTheftStateBean implements Serializable {
    public String stCode;
    public long stItemId;
    public int type;
    /**
     * Unlike the primitive stItemId, this is a boxed Long, so it is null until set. Code that
     * unboxes it into a long must check for null first, or it throws NullPointerException.
     */
    public Long onlineOrderId;

    public Long getOnlineOrderId() {
        return onlineOrderId;
    }

    public String getStCode() {
        return stCode;
    }

    public long getStItemId() {
        return stItemId;
    }

    public int getType() {
        return type;
    }

    public void setOnlineOrderId(Long onlineOrderId) {
        this.onlineOrderId = onlineOrderId;
    }

    public void setStCode(String stCode) {
        this.stCode = stCode;
    }

    public void setStItemId(long stItemId) {
        this.stItemId = stItemId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
