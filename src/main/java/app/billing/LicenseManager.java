/*
 * Keeps the current license as JSON, encrypted with a key built from the device id plus
 * deviceSalt, in the "LicenseProfile" preference store under "LicenseInfo". loadLicense decrypts
 * and parses it into the License subclass matching its type, and saveLicense writes the reverse
 * form, skipping unchanged values. After a changing save it records a downgrade code, posts a
 * LicenseChangeEvent on the default EventBus and sends a license_change analytics event. One
 * shared instance comes from getInstance.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.base.AppUtils;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import d.p.crypto.DesCrypto;
import app.io.file.HexUtils;
import app.io.file.SystemPropertyUtil;
import app.io.file.UrlEncoder;
import org.greenrobot.eventbus.EventBus;
import license.model.FreeLicense;
import license.model.License;
import license.model.LicenseSource;
import license.model.LicenseStatus;
import license.model.LicenseType;
import license.model.LifetimeLicense;
import license.model.SubsLicense;
import license.model.TimeBoundLicense;
import license.model.TrialLicense;

import java.security.Key;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseManager {
    public static final TagLogger log = TagLogger.getLogger(TagLogger.decrypt(""));

    public static final String deviceSalt = DesCrypto.decrypt(DesCrypto.decodedKey, "");

    @SuppressLint("StaticFieldLeak")
    public static LicenseManager instance;

    /**
     * Always the application context, so the static instance does not hold an activity.
     */
    public Context context;

    public LocalPreferenceStore preferences;

    /**
     * Used both to encrypt in saveLicense and to decrypt in loadLicense; since it includes the
     * device id, it is rebuilt from that id each time the manager is constructed.
     */
    public String encryptionKey;

    public LicenseManager(Context context) {
        this.context = context.getApplicationContext();
        preferences = new LocalPreferenceStore("LicenseProfile");
        encryptionKey = UrlEncoder.encode(SystemPropertyUtil.getDeviceId(this.context)) + deviceSalt;
    }

    public void setInitParamsCallback(InitParamsCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }
        AppUtils.apiClient = callback;
    }

    /**
     * Returns null when nothing is stored, when decryption yields null, when a required key is
     * missing or the JSON is malformed, or when the type is not one parseLicense handles; only
     * JSON errors are logged.
     */
    public License loadLicense(){
        String licenseStr = preferences.get(context, "LicenseInfo", null);
        if (licenseStr == null) {
            return null;
        }
        licenseStr = DesCrypto.decrypt(encryptionKey, licenseStr);
        if (licenseStr == null) {
            return null;
        }

        License license = null;
        try {
            JSONObject jsonObject = new JSONObject(licenseStr);
            license = parseLicense(jsonObject);
        } catch (JSONException e) {
            log.errorWithStack(e);
        }
        return license;
    }

    public boolean isLicenseValid() {
        return AppUtils.hasApiClient();
    }

    /**
     * Decrypts and parses the stored license on every call, with no caching.
     */
    public boolean isLicensedPro() {
        License license = loadLicense();
        return license != null && LicenseType.isPro(license.getType());
    }

    /**
     * Double-checked: the lock is taken only while instance is null. The context matters only on
     * the first call; later calls return the existing instance whatever context is passed.
     */
    public static LicenseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * getInt, getString and getBoolean throw JSONException for a missing key, so entries lacking
     * begin_date, end_date or, for ProSubs, purchase_token, purchase_state_valid or
     * subscription_product_id fail to load; license_period_month and is_trial_license_created are
     * optional.
     */
    public final License parseLicense(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        LicenseType type = LicenseType.fromValue(jsonObject.getInt("type"));
        int sourceType = jsonObject.getInt("license_source_type");
        LicenseStatus status = LicenseStatus.fromValue(jsonObject.getInt("status"));

        LicenseSource source;
        // An unknown number such as 7 falls to default, which shares case 0 and gives NONE.
        switch (sourceType) {
            default:
            case 0:
                source = LicenseSource.NONE;
                break;
            case 1:
                source = LicenseSource.THINK_STORE;
                break;
            case 2:
                source = LicenseSource.PLAY_PRO_KEY;
                break;
            case 3:
                source = LicenseSource.PLAY_PRO_IAB;
                break;
        }
        if (type == LicenseType.ProLifetime) {
            return createLicense(source, status);
        } else if (type == LicenseType.ProSubs || type == LicenseType.Trial) {
            String startTime = jsonObject.getString("begin_date");
            String endTime = jsonObject.getString("end_date");
            int period = jsonObject.optInt("license_period_month", 0);
            TimeBoundLicense timeBoundLicense;
            if (type == LicenseType.ProSubs) {
                SubsLicense subs = new SubsLicense();
                subs.source = source;
                subs.status = status;
                // sku is read from purchase_token and token from subscription_product_id, the same
                // pairing saveLicense writes, so both round-trip.
                subs.sku = jsonObject.getString("purchase_token");
                subs.autoRenewing = jsonObject.getBoolean("purchase_state_valid");
                subs.token = jsonObject.getString("subscription_product_id");
                timeBoundLicense = subs;
            } else {
                TrialLicense license = new TrialLicense();
                license.source = source;
                license.status = status;
                timeBoundLicense = license;
            }
            // An empty or unparseable date string becomes 0.
            timeBoundLicense.startTime = parseDate(startTime);
            timeBoundLicense.expireTime = parseDate(endTime);
            // version carries the month count, 0 when license_period_month is absent.
            timeBoundLicense.version = period;
            return timeBoundLicense;
        } else if (type == LicenseType.Free) {
            FreeLicense license = new FreeLicense();
            license.source = source;
            license.status = status;
            // active is false when the key is absent.
            license.active = jsonObject.has("is_trial_license_created")
                    && jsonObject.getBoolean("is_trial_license_created");
            return license;
        }
        // Any type other than ProLifetime, ProSubs, Trial and Free ends here.
        return null;
    }

    public static LifetimeLicense createLicense(LicenseSource source, LicenseStatus status) {
        LifetimeLicense license = new LifetimeLicense();
        license.source = source;
        license.status = status;
        return license;
    }

    /**
     * Sets only source and status; dates, sku and token are left as SubsLicense initialises them.
     */
    public static SubsLicense createPlayProIapLicense() {
        SubsLicense license = new SubsLicense();
        license.source = LicenseSource.PLAY_PRO_IAB;
        license.status = LicenseStatus.OK;
        return license;
    }

    /**
     * Parses in the default time zone with the pattern formatDate writes, so a saved time reads
     * back at whole seconds: 12345 ms past a minute returns 12000 ms past it. Null, empty and
     * unparseable input give 0, and only the parse failure is logged.
     */
    public static long parseDate(String timeStr) {
        if (timeStr == null || TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        DateFormat formatObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = formatObj.parse(timeStr);
            return date.getTime();
        } catch (ParseException e) {
            log.errorWithThrowable("ParseException:", e);
        }
        return 0;
    }

    /**
     * A new formatter per call means no SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(long date) {
        SimpleDateFormat formatObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatObj.format(date);
    }

    /**
     * Nothing happens, not even events, when both values are null or when License.equals finds
     * them equal; passing null clears the stored entry.
     */
    public void saveLicense(License license) {
        License old = loadLicense();
        if (old == null && license == null) {
            return;
        }
        if (old != null && old.equals(license)) {
            return;
        }
        if (license == null) {
            preferences.put(context, "LicenseInfo", null);
        } else {
            JSONObject jsonObject = new JSONObject();
            String jsonString = null;
            try {
                jsonObject.put("type", license.getType().value);
                jsonObject.put("license_source_type", license.source.value);
                jsonObject.put("status", license.status.value);
                if (license instanceof TimeBoundLicense) {
                    TimeBoundLicense times = (TimeBoundLicense) license;
                    jsonObject.put("license_period_month", times.version);
                    // Start and end times of 0 or less are left out of the JSON.
                    if (times.startTime > 0) {
                        jsonObject.put("begin_date", formatDate(times.startTime));
                    }
                    if (times.expireTime > 0) {
                        jsonObject.put("end_date", formatDate(times.expireTime));
                    }
                    if (license instanceof SubsLicense) {
                        SubsLicense subs = (SubsLicense) license;
                        jsonObject.put("purchase_token", subs.sku);
                        jsonObject.put("purchase_state_valid", subs.autoRenewing);
                        jsonObject.put("subscription_product_id", subs.token);
                    }
                } else if (license instanceof FreeLicense) {
                    jsonObject.put("is_trial_license_created", ((FreeLicense) license).active);
                }
                jsonString = jsonObject.toString();
            } catch (JSONException e) {
                // the license is not saved when it can't be serialized
            }

            // If serialization failed nothing is written, yet the downgrade code, event and
            // analytics below still run.
            if (jsonString != null) {
                String encryptInfo = null;
                // The ciphertext is hex-encoded; if toDesKey returns null or encryption throws,
                // encryptInfo stays null and the same null write as for a null license is made.
                Key key = DesCrypto.toDesKey(encryptionKey);
                if (key != null) {
                    try {
                        // The provider's default mode and padding for DES must match what
                        // DesCrypto.decrypt expects when loadLicense reads this value back.
                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(Cipher.ENCRYPT_MODE, key);
                        encryptInfo = HexUtils.toHex(cipher.doFinal(jsonString.getBytes("UTF8")));
                    } catch (Exception e) {
                        DesCrypto.log.errorWithThrowable(e.getMessage(), e);
                    }
                }
                preferences.put(context, "LicenseInfo", encryptInfo);
            }
        }

        // ProLifetime to Free gives 1, 2 or 5 by the old source (PLAY_PRO_KEY, THINK_STORE,
        // PLAY_PRO_IAB), ProSubs to Free 3, Trial to Free 4, and every other change, including
        // either side being null, 0. Example: Trial then Free writes 4; Free then ProSubs writes
        // 0, replacing any earlier code.
        if (old != null && license != null) {
            log.debug("notifyLicenseChanged, " + old.getType() + "(" + old.source + ")" + " -> " + license.getType() + "(" + license.source + ")");
            LicenseType oldType = old.getType();
            LicenseType newType = license.getType();
            if (oldType == LicenseType.ProLifetime && newType == LicenseType.Free) {
                if (old.source == LicenseSource.PLAY_PRO_KEY) {
                    recordDowngrade(1);
                } else if (old.source == LicenseSource.THINK_STORE) {
                    recordDowngrade(2);
                } else if (old.source == LicenseSource.PLAY_PRO_IAB) {
                    recordDowngrade(5);
                } else {
                    // A ProLifetime license with source NONE reaches this throw, so no event or
                    // analytics follow.
                    throw new IllegalArgumentException("Unexpected licenseSourceType: " + old.source);
                }

            } else if (oldType == LicenseType.ProSubs && newType == LicenseType.Free) {
                recordDowngrade(3);

            } else if (oldType == LicenseType.Trial && newType == LicenseType.Free) {
                recordDowngrade(4);

            } else {
                recordDowngrade(0);
            }

        } else {
            recordDowngrade(0);
        }

        // LicenseChangeEvent keeps neither license, so subscribers learn only that a change
        // happened; the analytics value is the old type or "empty" joined directly to the new type
        // or "empty".
        EventBus.getDefault().post(new LicenseChangeEvent(old, license));
        AnalyticsManager.getInstance().sendEvent("license_change",
                AnalyticsManager.EventParams.wrapValue((old == null ? "empty" : old.getType()) +
                        "" + (license == null ? "empty" : license.getType())));
    }

    /**
     * Overwrites the single LicenseDowngraded value on every save that changes the license.
     */
    public void recordDowngrade(int type){
        preferences.put(context, "LicenseDowngraded", type);
    }

    public static class LicenseChangeEvent {
        public LicenseChangeEvent(License o, License n) {
            // do nothing
        }
    }
}
