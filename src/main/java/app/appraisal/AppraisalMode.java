/*
 * Lists three appraisal modes. Each mode carries an int code (2, 1 or 0) and a text label. Both
 * fields are public and have setters, so a change made through any reference alters the single
 * shared constant for the whole process.
 */
package app.appraisal;

import java.io.Serializable;

public enum AppraisalMode implements Serializable {
    // enum name(), code, label
    APPRAISAL_MODE_STANDARD(2,"standard"),
    APPRAISAL_MODE_RAPIDLY(1,"rapidly"),
    APPRAISAL_MODE_OFFLINE(0,"offline");

   public int code;
    public String label;

   AppraisalMode(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
