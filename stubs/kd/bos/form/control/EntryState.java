// Stand-in for the host platform's entry grid state: focus row and selected rows.
package kd.bos.form.control;

import java.util.LinkedHashSet;
import java.util.Set;

public class EntryState {

    private int focusRow = -1;

    private final Set<Integer> selectRows = new LinkedHashSet<>();

    public int getFocusRow() {
        return focusRow;
    }

    public void setFocusRow(int focusRow) {
        this.focusRow = focusRow;
    }

    public void selectRow(int row) {
        selectRows.add(row);
    }

    public Set<Integer> getSelectRows() {
        return selectRows;
    }
}
