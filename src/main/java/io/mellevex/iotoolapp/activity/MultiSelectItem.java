/*
 * Holds one option of a multi-select list: a display name, a numeric value and a checked flag that
 * the row listeners toggle.
 */
package io.mellevex.iotoolapp.activity;

public class MultiSelectItem {
    private String name;
    private boolean checked;
    private long value;
    final TriggerActivity activity;


    public MultiSelectItem(TriggerActivity activity,String name, long value) {
        this.activity=activity;
        this.name = name;
        this.value = value;
        // Every item starts unchecked, whatever the caller passes.
        checked = false;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getValue() {
        return  value;
    }
}
