// Host stand-in: the application that Robolectric creates (robolectric.properties). It is the app's
// own MyApp, with the device's media store (MediaStoreProvider) put in place first. Each test is a
// new process to the app: FileProvider's static cache of this process's storage roots starts empty.
package stubs;

import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import com.yc.phototopdf.MyApp;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class HostApp extends MyApp {

    @Override
    public void onCreate() {
        MediaStoreProvider provider = new MediaStoreProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        provider.attachInfo(this, info);
        ShadowContentResolver.registerProviderInternal("media", provider);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        super.onCreate();
    }
}
