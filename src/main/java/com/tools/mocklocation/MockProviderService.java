/*
 * Keeps a mocked location running as a bound or started service once the selecting screen has
 * stopped. onStartCommand reads the "douLatLng" coordinate array and the "strLocation" label from
 * the start intent. It builds a MockLocationProvider whose listener re-applies the stored latLng
 * when mocking is enabled again and stops the service when mocking is disabled. The label goes to
 * AddressNotifier only when the mock call succeeds.
 */
package com.tools.mocklocation;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.location.mock.util.AddressNotifier;
import app.location.mock.MockLocationProvider;

public final class MockProviderService extends Service {

    public final LocalBinder binder = new LocalBinder();

    public double[] latLng;

    public AddressNotifier addressNotifier;

    public MockLocationProvider mockProvider;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky service restarted by the system gets a null intent, so there is nothing to
        // apply and the previous state is kept.
        if (intent == null) {
            return START_STICKY;
        }

        addressNotifier = new AddressNotifier(this);

        double[] latLng = intent.getDoubleArrayExtra("douLatLng");
        // Stays true unless both extras are present and setMockLocation reports success.
        boolean bad = true;
        if (latLng != null) {
            this.latLng = latLng;

            String location = intent.getStringExtra("strLocation");
            if (location != null) {
                MockLocationProvider provider = new MockLocationProvider(this, new MockLocationProvider.MockLocationListener() {
                    @Override
                    public void onMockEnabled() {
                        // Re-applies the last coordinates stored on the service, not the ones
                        // captured when this listener was built.
                        if (MockProviderService.this.latLng != null && mockProvider != null) {
                            mockProvider.setMockLocation(MockProviderService.this.latLng);
                        }
                    }

                    @Override
                    public void onMockDisabled() {
                        MockProviderService.this.stopSelf();
                    }
                });
                this.mockProvider = provider;
                bad = !provider.setMockLocation(latLng);
                if (!bad) {
                    if (addressNotifier != null) {
                        addressNotifier.notify(location);
                    }
                }
            }
        }

        // On any failure, the notifier gets a fixed unknown-address text before the service stops
        // itself.
        if (bad) {
            if (addressNotifier != null) {
                addressNotifier.notify("未知地址");
            }
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    public final class LocalBinder extends Binder {
    }
}
