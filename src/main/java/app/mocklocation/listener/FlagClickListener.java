package app.mocklocation.listener;

import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

/**
 * A stateless click listener shared through INSTANCE.
 */
public final class FlagClickListener implements View.OnClickListener {
    public static final FlagClickListener INSTANCE = new FlagClickListener();

    @Override
    public final void onClick(View v) {
        // Reading the static field makes sure the activity class is initialised. The click has no
        // other effect.
        boolean sdkInitialized = SelectMockLocationActivity.sdkInitialized;
    }
}
