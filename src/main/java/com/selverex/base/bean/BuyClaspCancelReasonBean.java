/*
 * Holds the outcome of a cancel request on a buy-clasp order: when it was created and processed,
 * an int result code, and the refuse and revoke reason texts. The fields are public and each
 * setter only stores its argument, so writing a field directly has the same effect as calling its
 * setter.
 */
package com.selverex.base.bean;

public class BuyClaspCancelReasonBean {
    /**
     * This is a primitive long, so an unset time reads as 0 rather than null.
     */
    public long createTimestamp;
    public int processResult;
    public long processTimestamp;
    public String refuseReason;
    public String revokeReason;

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public int getProcessResult() {
        return processResult;
    }

    public long getProcessTimestamp() {
        return processTimestamp;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRevokeReason() {
        return revokeReason;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setProcessResult(int processResult) {
        this.processResult = processResult;
    }

    public void setProcessTimestamp(long processTimestamp) {
        this.processTimestamp = processTimestamp;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRevokeReason(String revokeReason) {
        this.revokeReason = revokeReason;
    }

}
