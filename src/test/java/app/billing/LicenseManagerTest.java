package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import license.model.LicenseSource;
import license.model.LicenseStatus;

/** The rules the Pro check rests on: only a stored licence that reads back as Pro counts. */
@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAbsentOrUnreadableStoredLicenceIsNotPro() {
        LicenseManager.instance = null;
        LicenseManager manager = LicenseManager.getInstance(app);
        assertNull(manager.loadLicense());
        assertFalse(manager.isLicensedPro());

        app.getSharedPreferences("LicenseProfile", Context.MODE_PRIVATE).edit().putString("LicenseInfo", "00ff").commit();
        assertFalse(manager.isLicensedPro());

        // What the app itself stores after an in-app purchase can't be read back here either.
        manager.saveLicense(LicenseManager.createLicense(LicenseSource.PLAY_PRO_IAB, LicenseStatus.OK));
        assertNull(manager.loadLicense());
        assertFalse(manager.isLicensedPro());
    }
}
