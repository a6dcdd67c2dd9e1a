/*
 * Holds appraisal order figures for a date range given as start and end strings. It stores
 * undetermined, finished, system-changed and total counts as ints, and average duration as
 * separate hour and minute strings. No method derives one value from another. In particular, total
 * is stored as given and is not computed from the other counts.
 */
package com.selverex.base.bean;

public class AppraisalOrderStatisticsBean {
    public int undeterminedQuantity;
    /**
     * Averages are kept as strings, so callers that need arithmetic must parse them. A missing
     * value arrives as null, not zero.
     */
    public String avgDurationMinutes;
    public String endDate;
    public String avgDurationHours;
    public String startDate;

    public int systemChangeQuantity;
    public int finishQuantity;

    public String getAvgDurationHours() {
        return avgDurationHours;
    }

    public String getAvgDurationMinutes() {
        return avgDurationMinutes;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFinishQuantity() {
        return finishQuantity;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getSystemChangeQuantity() {
        return systemChangeQuantity;
    }

    public int getTotal() {
        return total;
    }

    public int getUndeterminedQuantity() {
        return undeterminedQuantity;
    }

    public void setAvgDurationHours(String avgDurationHours) {
        this.avgDurationHours = avgDurationHours;
    }

    public void setAvgDurationMinutes(String avgDurationMinutes) {
        this.avgDurationMinutes = avgDurationMinutes;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFinishQuantity(int finishQuantity) {
        this.finishQuantity = finishQuantity;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSystemChangeQuantity(int systemChangeQuantity) {
        this.systemChangeQuantity = systemChangeQuantity;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUndeterminedQuantity(int undeterminedQuantity) {
        this.undeterminedQuantity = undeterminedQuantity;
    }

    /**
     * Declared after the accessors, but it is an ordinary instance field read by getTotal and
     * written by setTotal. It starts at 0.
     */
    public int total;


}
