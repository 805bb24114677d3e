/*
 * Holds one final reference to a SelectMockLocationActivity and does nothing else.
 */
package app.mocklocation.listener;

import com.tools.mocklocation.SelectMockLocationActivity;

public final class ActivityHolder {
    public final SelectMockLocationActivity activity;

    public ActivityHolder(SelectMockLocationActivity activity) {
        this.activity = activity;
    }
}
