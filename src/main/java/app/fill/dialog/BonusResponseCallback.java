/*
 * OkHttp callback for the bonus picture request. A failure is only logged. On a reply it parses
 * the body as JSON, stores resource_base_url and item_info on the dialog, builds colorFillInfo
 * from them with ColorFillParser, then sends message 0 so the handler loads the image.
 */
package app.fill.dialog;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.resource.util.ColorFillParser;

public class BonusResponseCallback implements Callback {
    public final BonusDialog dialog;

    public BonusResponseCallback(BonusDialog bonusDialog) {
        this.dialog = bonusDialog;
    }

    @Override // okhttp3.Callback
    public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
        BonusDialog.log.error("onFailure ===> " + iOException.getMessage());
    }

    @Override // okhttp3.Callback
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (response.body() != null) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                // optString and optJSONObject do not throw when a key is absent, so missing fields
                // reach the parser instead of the catch.
                BonusDialog.setResourceBaseUrl(this.dialog, json.optString("resource_base_url"));
                BonusDialog.setItemInfo(this.dialog, json.optJSONObject("item_info"));
                // Parsing must follow both setters, since it reads their values back from the
                // dialog.
                BonusDialog.setColorFillInfo(this.dialog, ColorFillParser.parseItem(BonusDialog.getResourceBaseUrl(this.dialog), BonusDialog.getItemInfo(this.dialog)));
                // Sent last, so the handler only runs once colorFillInfo is set.
                BonusDialog.getHandler(this.dialog).sendEmptyMessage(0);
            } catch (JSONException e) {
                // If the body is not valid JSON no field is set and no message is sent, so the
                // image stays empty and the got button shows its toast.
                BonusDialog.log.errorWithStack(e);
            }
        }
    }
}
