/*
 * Receives the editor's result: chosen labels in display order, the remaining system labels, and
 * labels moved back out of the chosen set.
 */
package app.client.main.appraisal.label;

import com.selverex.base.bean.AppraiserLabelBean;

import java.util.ArrayList;

/** Written for the missing interface: hands the edited labels over for saving. */
public interface LabelClickListener {
    void onLabelsSaved(ArrayList<AppraiserLabelBean> customLabels, ArrayList<AppraiserLabelBean> systemLabels,
                       ArrayList<AppraiserLabelBean> removedLabels);
}
