/*
 * Reads the bundled conf_ads.json asset, whose content is Base64-encoded JSON, and copies its
 * conf_id and conf_id_value entries into the default SpUtil preferences. The two getters read
 * preferences first and call loadConfig only when the stored value is empty, so the asset is
 * parsed lazily.
 */
package d.o.a.a.a.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tornerel.ads.core.internal.utils.SpUtil;

import sdk.common.utils.helper.AdPositionCalculator;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    public static  void loadConfig(Context context) {
        //读取本地配置文件
        String local = AdPositionCalculator.readAsset(context, "conf_ads.json");
        byte[] decodeString = Base64.decode(local, Base64.DEFAULT);
        // If UTF-8 decoding fails, the literal text err stays here, the JSON parse below throws,
        // and the load ends without storing anything.
        String url = "err";
        try {
            url = new String(decodeString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(url);
            String confId = jsonObject.optString("conf_id", "");
            String confIdValue = jsonObject.optString("conf_id_value", "");
            // Both keys must be non-empty; a config missing either leaves preferences untouched,
            // so each getter call reloads the asset again.
            if (TextUtils.isEmpty(confIdValue)) return;
            if (TextUtils.isEmpty(confId)) return;
            try {
                SpUtil.getDefault().putString("conf_id", confId);
                SpUtil.getDefault().putString("conf_id_value", confIdValue);
            } catch (Exception e) {
                //如果出错则再次初始化，在putString
                SpUtil.getDefault().init(context);
                SpUtil.getDefault().putString("conf_id", confId);
                SpUtil.getDefault().putString("conf_id_value", confIdValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getConfId(Context context) {
        String confId = SpUtil.getDefault().getString("conf_id", "");
        if (TextUtils.isEmpty(confId)) {
            loadConfig(context);
            // Returns whatever loadConfig managed to store, which can still be empty when the
            // asset lacked a valid pair.
            return SpUtil.getDefault().getString("conf_id");
        }
        return confId;
    }

    public static String getConfIdValue(Context context) {
        String confIdValue = SpUtil.getDefault().getString("conf_id_value", "");
        if (TextUtils.isEmpty(confIdValue)) {
            loadConfig(context);
            return SpUtil.getDefault().getString("conf_id_value");
        }
        return confIdValue;
    }

}
