/*
 * Supplies the log collector with the items to write into the log folder and the short device
 * facts. getDeviceInfoItems returns three writers: a device-info file, the app-info file from
 * AppInfoPrinter, and a copy of the preferences file saved as preference.xml. getDeviceInfoPairs
 * returns model and language, then the AppInfoPrinter pairs, so both outputs share one source of
 * app info.
 */
package app.info;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.core.base.file.FileItem;
import app.logs.LogsCollector;
import app.logs.info.FileMover;
import app.log.LogHelper;
import app.util2.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DebugLogCollector extends LogsCollector {

    public DebugLogCollector(Context context) {
        super(context);
    }


    @Override
    public List<FileItem.Item> getDeviceInfoItems() {
        List<FileItem.Item> items = new ArrayList<>();

        File logDir = getLogDir();
        File file = new File(logDir, "device_info.log");
        items.add(new FileItem.DeviceInfoItem(context, file));

        logDir = getLogDir();
        file = new File(logDir, "app_info.log");
        items.add(new AppInfoPrinter(context, file));

        // Takes the preferences name from AppPrefs, so the copy follows whichever preferences file
        // the app uses.
        items.add(new FileMover(context, AppPrefs.prefs.getPrefsName(context),
                new File(logDir, "preference.xml")));

        return items;
    }

    @Override
    public List<Pair<String, String>> getDeviceInfoPairs() {
        List<Pair<String, String>> pairs = new ArrayList<>();

        // Model text is built from the Android release, an @, the model, and the manufacturer in
        // brackets, joined through LogHelper.join.
        Pair<String, String> pair = Pair.create("Model", LogHelper.join(new StringBuilder()
                .append(Build.VERSION.RELEASE).append("@").append(Build.MODEL)
                .append(" ["), Build.MANUFACTURER, "]"));

        pairs.add(pair);

        // Language and country joined by an underscore, for example en_US.
        pair = Pair.create("Language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault()
                .getCountry());
        pairs.add(pair);

        pairs.addAll(AppInfoPrinter.collectAppInfo(context));

        return pairs;
    }

}
