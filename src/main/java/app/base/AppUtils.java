/*
 * Static helpers shared across the app: dp-to-pixel and aspect-ratio measuring, locale switching,
 * dialog dismissal, purchase signature checks, store-page launching, content-provider path lookup
 * and debug formatting of values. The public static fields hold process-wide state that callers
 * assign before use: appContext feeds the installed-app checks, and a non-null locale overrides
 * the default in getLocale, wrapWithLocale and applyLocale. openMarketPage builds two URLs with
 * buildMarketUrl and hands each to startMarketIntent, which may force a store package and then
 * fall back to any matching app.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigKey;
import app.remote.config.ConfigObject;
import app.io.file.SystemPropertyUtil;
import app.billing.InitParamsCallback;
import device.rom.EmuiCheck;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.resources.StoreType;
import d.p.b.m.dialog.ThinkDialogFragment;

import d.b.a.b.a_2;


import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class AppUtils {
    /**
     * Application-wide context read by the installed-app checks below; it must be assigned before
     * they run, because a null value is passed straight to SystemPropertyUtil.isAppInstalled.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /**
     * hasApiClient tests only whether this is non-null; no method here assigns it.
     */
    public static InitParamsCallback apiClient;
    /**
     * Null means no override: getLocale then returns Locale.getDefault(), and wrapWithLocale and
     * applyLocale leave the context unchanged.
     */
    public static Locale locale;
    public static Handler mainHandler;

    /**
     * Multiplies by the display density and truncates instead of rounding, so 3 dp at density 2.75
     * (8.25) gives 8 px, while 0.3 dp at density 2.0 (0.6, truncated to 0) is returned as 1.
     */
    public static int dpToPx(Context context, float dp) {
        int applyDimension = (int) (context.getResources().getDisplayMetrics().density * dp);
        // A non-zero size never rounds down to zero pixels
        return (applyDimension != 0 || dp == 0.0F) ? applyDimension : 1;
    }

    public static Locale getLocale() {
        Locale locale = AppUtils.locale;
        return locale == null ? Locale.getDefault() : locale;
    }

    /**
     * Removes one leading pair of dashes, or else a single dash: "--verbose" gives "verbose", "-v"
     * gives "v", "---x" gives "-x", and null stays null.
     */
    public static String stripDashes(String str) {
        if (str == null) {
            return null;
        }
        if (str.startsWith("--")) {
            return str.substring(2, str.length());
        }
        if (str.startsWith("-")) {
            return str.substring(1, str.length());
        }
        return str;
    }

    /**
     * Build.BRAND is lower-cased in the default locale before the substring test, so the match
     * ignores case.
     */
    public static boolean isSamsungDevice() {
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    /**
     * This check and the next one ask SystemPropertyUtil.isAppInstalled about a fixed package name
     * through appContext, so appContext must be set first.
     */
    public static boolean hasSamsungSmartManager() {
        return SystemPropertyUtil.isAppInstalled(appContext, "com.samsung.android.sm");
    }

    public static boolean hasSamsungLoolApp() {
        return SystemPropertyUtil.isAppInstalled(appContext, "com.samsung.android.lool");
    }

    // Fits the measured size to the given aspect ratio and returns exact measure specs
    public static int[] measureAspectSpecs(int widthMeasureSpec, int heightMeasureSpec, int aspectWidth, int aspectHeight) {
        // Nonpositive aspect values, or a width and height that are both at most zero, fall
        // through to return the incoming specs unchanged.
        if (aspectWidth > 0 && aspectHeight > 0) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
            if (!(size <= 0 && size2 <= 0)) {
                // Starts from the full width: 1000 wide by 400 high at 16:9 gives a height of 562
                // by integer division, which exceeds 400, so the branch below refits to 711 by
                // 400.
                int scaledHeight = (size * aspectHeight) / aspectWidth;
                // Fits by height when the width is at most zero or the width-based height
                // overflows a positive height: width 0 and height 900 at 4:3 give 1200 by 900. The
                // incoming spec modes are ignored, and both results are EXACTLY.
                if (size <= 0 || (size2 > 0 && scaledHeight > size2)) {
                    size = (aspectWidth * size2) / aspectHeight;
                    scaledHeight = size2;
                }
                return new int[]{View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scaledHeight, View.MeasureSpec.EXACTLY)};
            }
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    /**
     * Writes to standard error with an "SLF4J: " prefix rather than to the Android log.
     */
    public static final void logInfo(String str) {
        System.err.println("SLF4J: " + str);
    }

    /**
     * On API 24 and above, returns a new configuration context that carries the locale. With no
     * locale set, or on older versions, the same context comes back, and only applyLocale applies
     * the locale there.
     */
    public static Context wrapWithLocale(Context context) {
        if (locale == null) {
            return context;
        }
        if (Build.VERSION.SDK_INT >= 24) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(new Locale[]{locale}));
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    public static boolean hasApiClient() {
        return apiClient != null;
    }

    /**
     * Returns the resource id that the context's theme assigns to attr, or defaultResId when the
     * theme leaves it unset. Index 0 is the only attribute requested, and the TypedArray is
     * recycled once that id has been read.
     */
    @ColorRes
    public static int getColorFromAttr(Context context, @AttrRes int attr, @ColorRes int defaultResId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{attr});
        defaultResId = obtainStyledAttributes.getResourceId(0, defaultResId);
        obtainStyledAttributes.recycle();
        return defaultResId;
    }

    /**
     * Does nothing when no fragment has the tag. The cast throws ClassCastException if the tagged
     * fragment is not a DialogFragment. ThinkDialogFragment instances get registerWith instead
     * of dismiss.
     */
    public static void dismissDialogFragment(FragmentActivity fragmentActivity, String str) {
        DialogFragment dialogFragment = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(str);
        if (dialogFragment != null) {
            if (dialogFragment instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) dialogFragment).registerWith(fragmentActivity);
            } else {
                try {
                    // Exceptions from dismiss, such as the IllegalStateException a fragment
                    // transaction throws after the activity has saved its state, are ignored and
                    // the dialog stays shown.
                    dialogFragment.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Looks up the remote-config JSON object stored under the key com_DailyReport, passing null as
     * the second argument.
     */
    public static ConfigObject getDailyReport() {
        return AppRemoteConfigController.getInstance().getJsonObjectByKey(new ConfigKey("com_DailyReport"), null);
    }

    /**
     * Maps a few integer codes to blend modes: 3, 5 and 9 give SRC_OVER, SRC_IN and SRC_ATOP, and
     * 14 to 16 give MULTIPLY, SCREEN and ADD. Any other code, say 7, returns the supplied fallback
     * mode as it is.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (i == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (i == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (i) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    /**
     * Unlike wrapWithLocale, this runs on every API level and changes the given context's
     * Resources in place through updateConfiguration.
     */
    public static void applyLocale(Context context) {
        if (locale != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Prints the message, a fixed header line and the throwable's stack trace, all to standard
     * error; a null throwable throws NullPointerException after the two lines are printed.
     */
    public static final void logException(String str, Throwable th) {
        System.err.println(str);
        System.err.println("Reported exception:");
        th.printStackTrace();
    }

    /**
     * Checks a SHA1withRSA signature over signedData using a base64 X.509 public key. Any empty
     * argument returns false; an invalid key spec throws IOException with the exception text in
     * its message, and a missing algorithm throws RuntimeException. An undecodable signature, an
     * invalid key or a failed verification return false.
     */
    public static boolean verifyPurchaseSignature(String base64PublicKey, String signedData, String signature) throws IOException {
        if (!TextUtils.isEmpty(signedData)) {
            if (!(TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature))) {
                PublicKey publicKey;
                try {
                    // Base64 flag 0 selects default decoding; an IllegalArgumentException from a
                    // malformed key string is not caught here and reaches the caller.
                    publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, 0)));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException e) {
                    String message = "Invalid key specification: ";
                    String valueOf = String.valueOf(e);
                    StringBuilder stringBuilder = new StringBuilder(message.length() + valueOf.length());
                    stringBuilder.append(message);
                    stringBuilder.append(valueOf);
                    message = stringBuilder.toString();
                    a_2.c("IABUtil/Security", message);
                    throw new IOException(message);
                }
                byte[] decode;
                try {
                    decode = Base64.decode(signature, 0);
                } catch (IllegalArgumentException ignored) {
                    a_2.c("IABUtil/Security", "Base64 decoding failed.");
                    return false;
                }
                try {
                    Signature instance = Signature.getInstance("SHA1withRSA");
                    instance.initVerify(publicKey);
                    // The signed bytes come from getBytes in the platform default charset, so they
                    // must equal the bytes the signer hashed.
                    instance.update(signedData.getBytes());
                    if (instance.verify(decode)) {
                        return true;
                    }
                    a_2.c("IABUtil/Security", "Signature verification failed.");
                    return false;
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeyException ignored) {
                    a_2.c("IABUtil/Security", "Invalid key specification.");
                    return false;
                } catch (SignatureException ignored) {
                    a_2.c("IABUtil/Security", "Signature exception.");
                    return false;
                }
            }
        }
        a_2.c("IABUtil/Security", "Purchase verification failed: missing data.");
        return false;
    }

    /**
     * The referrer parameter carries the utm fields percent-encoded (%3D for '=', %26 for '&'), so
     * the store sees them as a single value. GooglePlay gets the web details-page prefix and every
     * other store type the market: scheme. Arguments are appended unescaped: source a, medium b
     * and campaign c yield referrer=utm_source%3Da%26utm_medium%3Db%26utm_campaign%3Dc.
     */
    public static String buildMarketUrl(StoreType storeType, String packageName, String source, String medium, String campaign) {
        StringBuilder stringBuilder = new StringBuilder();
        String prefix = storeType == StoreType.GooglePlay ? "https://play.google.com/store/apps/details?id=" : "market://details?id=";
        stringBuilder.append(prefix);
        stringBuilder.append(packageName);
        stringBuilder.append("&referrer=utm_source%3D");
        stringBuilder.append(source);
        stringBuilder.append("%26utm_medium%3D");
        stringBuilder.append(medium);
        stringBuilder.append("%26utm_campaign%3D");
        stringBuilder.append(campaign);
        return stringBuilder.toString();
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows; getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks that
     * column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return path;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns strings as they are, null as null, and anything else through String.valueOf, so the
     * Integer 42 becomes "42".
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj != null) {
            return String.valueOf(obj);
        }
        return null;
    }

    /**
     * The web URL is tried only when the market-scheme URL fails, and the toast (length 1 is
     * Toast.LENGTH_LONG) appears only when both fail.
     */
    public static void openMarketPage(Context context, String packageName, String source, String medium, String campaign, boolean useGooglePlay) {
        if (!startMarketIntent(context, buildMarketUrl(StoreType.Market, packageName, source, medium, campaign), useGooglePlay) && !startMarketIntent(context, buildMarketUrl(StoreType.GooglePlay, packageName, source, medium, campaign), useGooglePlay)) {
            Toast.makeText(context, context.getString(R.string.th_dialog_content_open_android_market_failed), 1).show();
        }
    }

    /**
     * Returns true once an activity starts and false only when no handler is found; other
     * exceptions from startActivity propagate.
     */
    public static boolean startMarketIntent(Context context, String url, boolean useGooglePlay) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        if (!(context instanceof Activity)) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity requires when the
            // context is not an Activity.
            intent.addFlags(268435456);
        }
        String marketPackage = null;
        // With useGooglePlay, com.android.vending is forced only if it is installed; otherwise the
        // vendor market package is forced when EmuiCheck.isEmui() is true. In every other case, no
        // package is set and the plain intent below is used.
        if (useGooglePlay) {
            if (SystemPropertyUtil.isAppInstalled(context, "com.android.vending")) {
                marketPackage = "com.android.vending";
            }
        } else if (EmuiCheck.isEmui()) {
            marketPackage = "com.huawei.appmarket";
        }
        if (marketPackage != null) {
            intent.setPackage(marketPackage);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // Fall back to any app that can open the link
                try {
                    // A fresh intent drops the setPackage restriction, so any app able to view the
                    // URL can open it; the new-task flag has to be added again.
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                    return false;
                }
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Same steps as dismissDialogFragment, so its rules on missing tags, casting and
     * ThinkDialogFragment hold here too.
     */
    public static void dismissDialog(FragmentActivity fragmentActivity, String str) {
        DialogFragment dialogFragment = (DialogFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(str);
        if (dialogFragment != null) {
            if (dialogFragment instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment) dialogFragment).registerWith(fragmentActivity);
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean isIdentifierPart(char c) {
        return Character.isJavaIdentifierPart(c);
    }

    // Appends a readable form of the value; nested arrays already being printed are shown as "..."
    public static void appendValue(StringBuilder stringBuilder, Object obj, Map map) {
        int length;
        int i;
        // null prints as the word null; arrays of each primitive type are listed as
        // comma-separated elements in brackets, so char arrays print characters such as [a, b],
        // and other objects use toString.
        if (obj == null) {
            stringBuilder.append("null");
        } else if (obj.getClass().isArray()) {
            if (obj instanceof boolean[]) {
                boolean[] booleans = (boolean[]) obj;
                stringBuilder.append('[');
                length = booleans.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(booleans[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                stringBuilder.append('[');
                length = bytes.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(bytes[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof char[]) {
                char[] chars = (char[]) obj;
                stringBuilder.append('[');
                length = chars.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(chars[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof short[]) {
                short[] shorts = (short[]) obj;
                stringBuilder.append('[');
                length = shorts.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(shorts[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof int[]) {
                int[] ints = (int[]) obj;
                stringBuilder.append('[');
                length = ints.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(ints[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof long[]) {
                long[] longs = (long[]) obj;
                stringBuilder.append('[');
                length = longs.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(longs[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof float[]) {
                float[] floats = (float[]) obj;
                stringBuilder.append('[');
                length = floats.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(floats[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else if (obj instanceof double[]) {
                double[] doubles = (double[]) obj;
                stringBuilder.append('[');
                length = doubles.length;
                i = 0;
                while (i < length) {
                    stringBuilder.append(doubles[i]);
                    if (i != length - 1) {
                        stringBuilder.append(", ");
                    }
                    i++;
                }
                stringBuilder.append(']');
            } else {
                // Any remaining array is an object array; the map must be non-null here, and it
                // holds the arrays on the current recursion path.
                Object[] objects = (Object[]) obj;
                stringBuilder.append('[');
                // An array already on the path prints as ..., which stops self-reference: Object[]
                // a = {1, a} prints as [1, [...]]. Arrays keep identity equals and hashCode, so
                // only the same instance matches.
                if (map.containsKey(objects)) {
                    stringBuilder.append("...");
                } else {
                    map.put(objects, null);
                    length = objects.length;
                    i = 0;
                    while (i < length) {
                        appendValue(stringBuilder, objects[i], map);
                        if (i != length - 1) {
                            stringBuilder.append(", ");
                        }
                        i++;
                    }
                    // Removing the array after its elements lets the same array appear again as a
                    // sibling and print in full; only an array nested inside itself is cut short.
                    map.remove(objects);
                }
                stringBuilder.append(']');
            }
        } else {
            String name;
            try {
                // A toString that throws is reported on standard error with the class name and
                // stack trace, and "[FAILED toString()]" is appended in its place.
                stringBuilder.append(obj.toString());
            } catch (Throwable th) {
                StringBuilder message = new StringBuilder();
                message.append("SLF4J: Failed toString() invocation on an object of type [");
                message.append(obj.getClass().getName());
                message.append("]");
                name = message.toString();
                System.err.println(name);
                th.printStackTrace();
                stringBuilder.append("[FAILED toString()]");
            }
        }
    }

    // Maps an HTTP status code to 0 (2xx and 4xx) or 1 (everything else)
    public static int classifyHttpStatus(int i) {
        if (i >= 200 && i <= 299) {
            return 0;
        }
        if (i >= 300 && i <= 399) {
            return 1;
        }
        if (i >= 400 && i <= 499) {
            return 0;
        }
        // Anything outside 200 to 499 lands here: 100 and 500 give 1, as 304 does, while 404 gives
        // 0, as 200 does.
        return 1;
    }
}
