/*
 * Holds three string values in public fields with getter and setter pairs. Unlike the other
 * request classes, it puts nothing into the inherited parameter map.
 */
package app.api.params;

public class TripleStringHolder extends BaseParams {
    public String firstValue;
    public String secondValue;
    public String thirdValue;

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }
}
