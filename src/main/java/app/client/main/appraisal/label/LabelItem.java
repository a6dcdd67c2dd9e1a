/*
 * One editor row: a label row has label set and title null, a header row the reverse, and
 * LabelAdapter tells them apart by the null label. type is mutable because a tap moves a label
 * between types 1 and 2.
 */
package app.client.main.appraisal.label;

import com.selverex.base.bean.AppraiserLabelBean;

/**
 * Written for the missing class: one row of the label editor. Types: 1 system label, 2 custom
 * (chosen) label, 3 custom-section header, 4 system-section header.
 */
public class LabelItem {
    public int type;
    public String title;
    public AppraiserLabelBean label;

    public LabelItem(int type, AppraiserLabelBean label) {
        this.type = type;
        this.label = label;
    }

    public LabelItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public AppraiserLabelBean getLabel() {
        return label;
    }
}
