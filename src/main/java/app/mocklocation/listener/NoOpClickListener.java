package app.mocklocation.listener;

import android.view.View;

/**
 * A stateless click listener shared through INSTANCE.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * A single instance is enough because it keeps no state. The class and onClick are final, so
     * every use behaves the same.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        // Taking the click keeps it from the map below; it does nothing else.
    }
}
