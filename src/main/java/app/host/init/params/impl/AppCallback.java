package app.host.init.params.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.base.TagLogger;
import app.info.DebugLogCollector;
import app.logs.KeyValue;
import app.logs.LogManager;
import app.logs.LogsCollector;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * What the feedback screen and the log collection ask of the app, set on LogManager at start-up:
 * the ticket desk, the product name, the log dirs, the feedback types and image loading.
 */
public class AppCallback implements LogManager.InitParamsCallback {
    /**
     * The desk's account values are not in the tree: these name the desk that the stub server
     * answers for (https://example.freshdesk.com).
     */
    public static final String DESK_DOMAIN = "example";
    public static final String DESK_API_KEY = "desk-api-key";
    public static final String DESK_PRODUCT_ID = "1";

    public final Context context;

    public AppCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public LogManager.DeskParams getDeskParams() {
        return new LogManager.DeskParams(DESK_DOMAIN, DESK_API_KEY, DESK_PRODUCT_ID);
    }

    @Override
    public LogsCollector updateCallback() {
        return new DebugLogCollector(context);
    }

    @Override
    public String getProductName() {
        return context.getString(R.string.app_name);
    }

    @Override
    public String getLogDirPath() {
        return TagLogger.logDir;
    }

    /**
     * The event-log dir, the other dir that the logger writes to.
     */
    @Override
    public String getCacheDirPath() {
        return TagLogger.eventDir;
    }

    @Override
    public List<KeyValue> getFeedbackTypes() {
        List<KeyValue> types = new ArrayList<>();
        types.add(new KeyValue("Coloring", context.getString(R.string.feedback_type_coloring)));
        types.add(new KeyValue("Ads", context.getString(R.string.feedback_type_ads)));
        types.add(new KeyValue("Suggestion", context.getString(R.string.feedback_type_suggestion)));
        types.add(new KeyValue("Other", context.getString(R.string.feedback_type_other)));
        return types;
    }

    /**
     * Nothing is kept to reload: the app has no account whose address could fill the contact.
     */
    @Override
    public void reload() {
    }

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
