/*
 * Tests that SettingsCache keeps the id, alt id and extra in preferences, so they survive a
 * singleton reset; that ids are trimmed and blank ids ignored; and that the version name and code
 * match what PackageManager reports for this package.
 */
package com.evlara.customize.storage.identity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.evlara.customize.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void idsAreKeptInPreferencesAndBlankIdsIgnored() throws Exception {
        SettingsCache.setId(context, " app-42 ");
        SettingsCache.setAltId(context, "alt-7");
        // A blank id must be ignored, so the trimmed "app-42" set earlier is still returned below.
        SettingsCache.setId(context, "   ");
        SettingsCache.setExtra(context, "extra-1");
        // Resetting the singletons between the writes and the reads forces the values to be read
        // back from preferences, not from memory.
        TestSupport.resetSingletons();
        assertEquals("app-42", SettingsCache.getId(context));
        assertEquals("alt-7", SettingsCache.getAltId(context));
        assertEquals("extra-1", SettingsCache.getExtra(context));
    }

    @Test
    public void versionComesFromThePackage() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals(info.versionName, SettingsCache.getVersionName(context));
        assertEquals(info.versionCode, SettingsCache.getVersionCode(context));
    }
}
