package app.mocklocation.listener;

import android.view.View;

/**
 * A stateless click listener shared through INSTANCE.
 */
public final class FlagClickListener implements View.OnClickListener {
    public static final FlagClickListener INSTANCE = new FlagClickListener();

    @Override
    public final void onClick(View v) {
        // Taking the click keeps it from the map below; it does nothing else.
    }
}
