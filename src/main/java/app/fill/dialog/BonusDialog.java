/*
 * Dialog offering a bonus picture fetched by its id. onCreateView reads the id from the arguments,
 * wires the close and got buttons, and enqueues an OkHttp GET. BonusResponseCallback fills
 * resourceBaseUrl, itemInfo and colorFillInfo from the reply, then messages BonusImageHandler,
 * which loads the thumbnail into imageView. Either button can call saveBonusItem, which appends
 * the item to a JSON file and posts an EventBus event; the static accessors give those helper
 * classes access to the fields, which stay null until the reply arrives.
 */
package app.fill.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.base.TagLogger;
import app.model.placeholder.EmptyPlaceholder;
import app.resource.util.CachePaths;
import app.resource.util.ColorFillParser;
import app.util2.AppUtils;

import d.p.b.m.dialog.ThinkDialogFragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusDialog extends ThinkDialogFragment {
    public static final TagLogger log = TagLogger.getClassLogger(BonusDialog.class);
    /**
     * Null until the reply is parsed; the button listeners check it to know whether the data is
     * ready.
     */
    public ColorFillInfo colorFillInfo;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new BonusImageHandler(this);
    public ImageView imageView;
    public JSONObject itemInfo;
    public String picId;
    public String resourceBaseUrl;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bb, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.picId = arguments.getString("picid");
        }
        // Without an id nothing is wired and no request is made, so the dialog shows the bare
        // layout.
        if (!TextUtils.isEmpty(this.picId)) {
            ((ImageView) inflate.findViewById(R.id.hn)).setOnClickListener(new BonusCloseClickListener(this));
            RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.nu);
            this.imageView = (ImageView) inflate.findViewById(R.id.ik);
            ((TextView) inflate.findViewById(R.id.ct)).setOnClickListener(new BonusGotClickListener(this));
            // The request URL is the pictures base URL with a pic path segment and the id as
            // pic_code; for id abc it ends in /pic?pic_code=abc.
            Uri uri = Uri.parse(AppUtils.getPicturesUrl(getActivity())).buildUpon().appendPath("pic").appendQueryParameter("pic_code", this.picId).build();
            log.error("uri ===> " + uri);
            // callTimeout bounds the whole call at 10 seconds; on expiry the callback's onFailure
            // only logs.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build();
            // The call runs asynchronously; Firebase's wrapper records its performance and passes
            // the outcome to BonusResponseCallback.
            FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(new Request.Builder().url(String.valueOf(uri)).get().build()), new BonusResponseCallback(this));
        }
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Activity activity = getActivity();
        if (!(dialog == null || activity == null)) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics point = new DisplayMetrics();
            display.getMetrics(point);
            Window window = dialog.getWindow();
            // 75% of the screen width, truncated; 1080 pixels gives 810. The -2 is WRAP_CONTENT.
            window.setLayout((int) (((double) point.widthPixels) * 0.75d), -2);
        }
    }

    // Adds the item to the stored bonus list unless an item with the same id is already there
    public final void saveBonusItem(Activity activity) {
        try {
            // The file is read whole, parsed, and rewritten whole; its top-level object holds
            // resource_base_url and an items array.
            File file = CachePaths.getTagFile(activity, "user_bonus");
            String content = ColorFillParser.readFileText(file);
            JSONArray items = new JSONObject(content).optJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                // Ids are compared as strings; a match returns early, skipping both the write and
                // the EventBus post.
                if (items.getJSONObject(i).optString("id").equals(this.itemInfo.optString("id"))) {
                    return;
                }
            }
            items.put(this.itemInfo);
            // The stored resource_base_url is replaced by this dialog's value on every save.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("resource_base_url", this.resourceBaseUrl);
            jSONObject.put("items", items);
            BufferedWriter bufferedWriter = null;
            try {
                // false opens the file for overwrite, not append, so each save writes one complete
                // JSON object.
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8));
                bufferedWriter.write(jSONObject.toString());
            } catch (IOException e) {
                // An I/O error is only printed; the event below is still posted.
                e.printStackTrace();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error from parsing, reading an item or putting a field is printed and also
            // falls through to the post.
            e.printStackTrace();
        }
        // Posted after a successful write or a caught error, but not when the item was already
        // present.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyPlaceholder());
    }

    /**
     * These static accessors let the listener, handler and callback classes read and set the
     * fields.
     */
    public static ImageView getImageView(BonusDialog bonusDialog) {
        return bonusDialog.imageView;
    }

    public static ColorFillInfo setColorFillInfo(BonusDialog bonusDialog, ColorFillInfo info) {
        bonusDialog.colorFillInfo = info;
        return info;
    }

    public static String setResourceBaseUrl(BonusDialog bonusDialog, String url) {
        bonusDialog.resourceBaseUrl = url;
        return url;
    }

    public static JSONObject setItemInfo(BonusDialog bonusDialog, JSONObject itemInfo) {
        bonusDialog.itemInfo = itemInfo;
        return itemInfo;
    }

    public static ColorFillInfo getColorFillInfo(BonusDialog bonusDialog) {
        return bonusDialog.colorFillInfo;
    }

    public static void saveBonus(BonusDialog bonusDialog, Activity activity) {
        bonusDialog.saveBonusItem(activity);
    }

    public static String getPicId(BonusDialog bonusDialog) {
        return bonusDialog.picId;
    }

    public static String getResourceBaseUrl(BonusDialog bonusDialog) {
        return bonusDialog.resourceBaseUrl;
    }

    public static JSONObject getItemInfo(BonusDialog bonusDialog) {
        return bonusDialog.itemInfo;
    }

    public static Handler getHandler(BonusDialog bonusDialog) {
        return bonusDialog.mHandler;
    }
}
