/*
 * Tests DeviceIdentity.getHashedId. For a fixed ANDROID_ID, two separate instances must return the
 * same id, and its last character must be the check character that the test recomputes from
 * CharCodec indices. When ANDROID_ID and the Wi-Fi MAC are both empty, a random id must be stored
 * in the properties file and reused, until a real ANDROID_ID appears and replaces it.
 */
package com.evlara.customize.storage.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.evlara.customize.core.storage.KeyNames;
import com.evlara.customize.core.util.common.PropertiesStore;
import com.evlara.customize.crypto.CharCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void hashedIdIsStableAndEndsInItsCheckCharacter() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String id = new DeviceIdentity(context).getHashedId();
        assertEquals(id, new DeviceIdentity(context).getHashedId());
        int sum = 0;
        for (int i = 0; i < id.length() - 1; i++) {
            int index = CharCodec.toIndex(id.charAt(i));
            // Even positions add the doubled index folded into six bits (the low six bits plus the
            // carry bit); odd positions add the index squared. For example, index 40 at an even
            // position gives 80, then (80 & 63) + (80 >> 6) = 16 + 1 = 17; at an odd position it
            // gives 1600.
            sum += i % 2 == 0 ? ((index * 2) & 0x3f) + ((index * 2) >> 6) : index * index;
        }
        // The last character's index must bring the total to a multiple of 64; for example, a sum
        // of 130 needs index 62, since 192 = 3 × 64.
        assertEquals(0, (sum + CharCodec.toIndex(id.charAt(id.length() - 1))) % 64);
    }

    @Test
    public void withoutDeviceIdsTheStoredRandomIdIsUsed() throws Exception {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        WifiInfo info = ShadowWifiInfo.newInstance();
        // An empty ANDROID_ID together with an empty MAC on the current Wi-Fi connection leaves no
        // device value to hash.
        shadowOf(info).setMacAddress("");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        String id = new DeviceIdentity(context).getHashedId();
        assertTrue(PropertiesStore.load(context, KeyNames.prefsFileName()).containsKey(KeyNames.deviceIdKey()));
        // A new instance must find the stored random id and give the same hash, so the id is not
        // regenerated on each construction.
        assertEquals(id, new DeviceIdentity(context).getHashedId());
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Once ANDROID_ID is non-empty, it must take precedence over the stored random id.
        assertNotEquals(id, new DeviceIdentity(context).getHashedId());
    }
}
