/*
 * Lists two appraisal types, sneaker with code 1 and clothes with code 2, each with a label. The
 * public fields and setters mean a change to a constant's code or label is seen by every user of
 * that constant.
 */
package app.appraisal;

import java.io.Serializable;

public enum AppraisalType implements Serializable {
    // enum name(), code, label
    APPRAISAL_TYPE_SNEAKER(1,"APPRAISE_SNEAKER"),
    APPRAISAL_TYPE_CLOTHES(2,"APPRAISE_CLOTHES");
    public int code;
    public String label;

    AppraisalType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
