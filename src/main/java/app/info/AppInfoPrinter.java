/*
 * Writes the app-info part of the debug logs as "name: value" lines, and exposes the same pairs so
 * other collectors can reuse them. For now the only pair is the last stored build version code.
 */
package app.info;

import android.content.Context;
import android.util.Pair;

import app.base.TagLogger;
import app.logs.info.AppInfoWriter;
import app.util2.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInfoPrinter extends AppInfoWriter{
    static {
        TagLogger.getLogger("CbAppInfoPrinter");
    }

    public static List<Pair<String, String>> collectAppInfo(Context context){
        List<Pair<String, String>> infos = new ArrayList<>();
        // With no stored version code the default -1 is read, giving the text "-1".
        String lastVersionCode = String.valueOf(AppPrefs.prefs.getInt(context, "last_version_code", -1));
        infos.add(Pair.create("Last Build Version",lastVersionCode));
        return infos;
    }

    public AppInfoPrinter(Context context, File logFile){
        super(context, logFile);
    }

    @Override
    public void writeAppInfo() {
        List<Pair<String, String>> infos = collectAppInfo(context);
        for(int i = 0; i < infos.size(); ++i) {
            Pair<String, String> info = infos.get(i);
            String value = info.second;
            // A null value becomes an empty string, so the line reads "Last Build Version: "
            // instead of ending in "null".
            if(value == null) {
                value = "";
            }
            this.writeLine(info.first + ": " + value);
        }
    }
}
