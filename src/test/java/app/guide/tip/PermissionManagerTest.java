/*
 * Checks how PermissionManager picks a vendor-specific permission guide from system properties,
 * the model and the brand, and that the pick is cached in the static impl field. The chosen helper
 * clears impl before each call to force a fresh pick. @After clears it too, so no test inherits
 * another test's choice.
 */
package app.guide.tip;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import app.permission.guide.HuaweiPermissionUtil;
import app.permission.guide.MeizuPermissionGuide;
import app.permission.guide.OnePlusPermissionUtil;
import app.permission.guide.OppoPermissionUtil;
import app.permission.guide.OtherPermissionHelper;
import app.permission.guide.SamsungPermissionUtil;
import app.permission.guide.VivoPermissionGuide;

/** The vendor guide is chosen from the ROM's system properties and build fields. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @After
    public void forget() {
        PermissionManager.impl = null;
    }

    private static Class<?> chosen() {
        PermissionManager.impl = null;
        return PermissionManager.selectImplementation().getClass();
    }

    @Test
    public void eachRomGetsItsOwnGuideAndAnyOtherDeviceTheGeneralOne() {
        // With no vendor property or build field set, the general helper is chosen.
        assertEquals(OtherPermissionHelper.class, chosen());

        ShadowSystemProperties.override("ro.build.display.id", "Flyme 8.1.0A");
        assertEquals(MeizuPermissionGuide.class, chosen());
        ShadowSystemProperties.override("ro.build.display.id", "ONEPLUS A6003_22_201116");
        assertEquals(OnePlusPermissionUtil.class, chosen());
        // Each property is emptied again once its case is checked, so it can't mask the next case.
        ShadowSystemProperties.override("ro.build.display.id", "");

        ShadowSystemProperties.override("ro.build.version.opporom", "V7.1");
        assertEquals(OppoPermissionUtil.class, chosen());
        ShadowBuild.setModel("vivo X21");
        assertEquals("ColorOS is checked before the model", OppoPermissionUtil.class, chosen());
        ShadowSystemProperties.override("ro.build.version.opporom", "");
        assertEquals(VivoPermissionGuide.class, chosen());

        // The brand alone picks its own guide. The version property set next wins over it, so that
        // property is checked before the brand.
        ShadowBuild.setBrand("samsung");
        assertEquals(SamsungPermissionUtil.class, chosen());
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.1");
        assertEquals(HuaweiPermissionUtil.class, chosen());
    }

    @Test
    public void theChoiceIsMadeOnceAndKept() {
        PermissionHandler first = PermissionManager.selectImplementation();
        ShadowSystemProperties.override("ro.build.display.id", "Flyme 8.1.0A");
        // Without resetting impl, the same instance comes back despite the changed property.
        assertEquals(first, PermissionManager.selectImplementation());
    }
}
