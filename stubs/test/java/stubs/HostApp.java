// Host stand-in: the application that Robolectric creates (robolectric.properties). It is the app's
// own MyApp, with the device's media store (MediaStoreProvider) put in place first.
package stubs;

import android.content.pm.ProviderInfo;

import com.yc.phototopdf.MyApp;

import org.robolectric.shadows.ShadowContentResolver;

public class HostApp extends MyApp {

    @Override
    public void onCreate() {
        MediaStoreProvider provider = new MediaStoreProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        provider.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        super.onCreate();
    }
}
