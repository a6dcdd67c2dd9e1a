/*
 * Carries whether several photos may be picked and the list of chosen file paths; the list is
 * stored and returned as the same object, not copied.
 */
package app.album.model;

import java.util.ArrayList;

public class SelectionState {
    public boolean multiSelect;
    public ArrayList<String> selectedPaths;

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }
}
