/*
 * Turns push payloads into local notifications and builds the broadcast PendingIntents those
 * notifications fire. handleCustomAction reads custom_action_type and either builds a daily-new
 * notification from asset URLs derived from the payload, or, for wake_paintist, chooses between an
 * add-point notification and a paint-continue notification depending on whether DrawInfoDao
 * returns an unfinished drawing. The custom-layout notifications are posted with text first, then
 * Glide NotificationTarget objects load images into the same RemoteViews and repost them under the
 * same id. Each post creates its channel first, draws a random id from 100 to 199, and attaches
 * open and delete PendingIntents that carry the action name.
 */
package app.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.rennonix.paintist.main.model.ColorFillInfo;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.util.Random;

import org.json.JSONObject;

import app.util2.AppUtils;
import app.util2.image.BitmapRequestBuilder;
import app.draw.db.DrawInfoDao;
import app.model.artwork.ColorFillPath;
import app.resource.util.CachePaths;
import app.base.TagLogger;

public class NotificationHelper {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Application context taken in the constructor, so the helper does not keep the caller's own
     * context; resources, system services and broadcasts all go through it.
     */
    public Context context;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    // custom parse actions
    // action_jump_add_point  加点的通知
    // action_jump_paint_continue 涂色继续的通知

    public final static String CUSTOM_ACTION_TYPE_KEY = "custom_action_type";
    public final static String CUSTOM_ACTION_TYPE_DAILY_NEW_VALUE = "daily_new";
    public final static String CUSTOM_ACTION_TYPE_WAKE_PAINTIST_VALUE = "wake_paintist";
    /**
     * Key of the nested object holding the per-action fields that both daily_new and wake_paintist
     * read, e.g. {"custom_action_type":"wake_paintist","action_info":{"wake_type":"random"}}.
     * CUSTOM_ACTION_TYPE_KEY is also reused as the extra name on the PendingIntents.
     */
    public final static String CUSTOM_ACTION_INFO_KEY = "action_info";
    //daily_new info
    public final static String CUSTOM_ACTION_INFO_TITLE_KEY = "title";
    public final static String CUSTOM_ACTION_INFO_CONTENT_KEY = "content";
    public final static String CUSTOM_ACTION_INFO_SOURCE_ID_KEY = "source_id";
    /**
     * Boolean flag; when true, a _background.png image is fetched into R.id.hl in addition to the
     * main image.
     */
    public final static String CUSTOM_ACTION_INFO_HAS_BG = "has_background";
    /**
     * Integer; only the value 1 adds a _bottom.png URL to the ColorFillInfo, and a missing key
     * reads as 0.
     */
    public final static String CUSTOM_ACTION_INFO_SOURCE_TYPE_KEY = "source_type";
    public final static String CUSTOM_ACTION_INFO_SOURCE_URL_BASE_KEY = "source_url_base";
    //wake_paintist info
    public final static String CUSTOM_ACTION_INFO_WAKE_TYPE_KEY = "wake_type";
    /**
     * random picks between the other two wake types at even odds, and paint_continue falls back to
     * add_point when no unfinished drawing exists.
     */
    public final static String CUSTOM_ACTION_INFO_WAKE_TYPE_RANDOM_VALUE = "random";
    public final static String CUSTOM_ACTION_INFO_WAKE_TYPE_ADD_POINT_VALUE = "add_point";
    public final static String CUSTOM_ACTION_INFO_WAKE_TYPE_PAINT_CONTINUE_VALUE = "paint_continue";

    /**
     * An empty or absent type returns at once, and an unrecognized type matches no case and has no
     * effect. Missing fields read as defaults through the opt* getters: empty strings, false and
     * 0.
     */
    public final void handleCustomAction(JSONObject json) {
        String action = json.optString(CUSTOM_ACTION_TYPE_KEY);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case CUSTOM_ACTION_TYPE_DAILY_NEW_VALUE:
                // A missing or non-object action_info skips the whole daily-new path without
                // posting anything.
                JSONObject actionInfo = json.optJSONObject(CUSTOM_ACTION_INFO_KEY);
                if (actionInfo != null) {
                    String title = actionInfo.optString(CUSTOM_ACTION_INFO_TITLE_KEY);
                    String content = actionInfo.optString(CUSTOM_ACTION_INFO_CONTENT_KEY);
                    String sourceId = actionInfo.optString(CUSTOM_ACTION_INFO_SOURCE_ID_KEY);
                    boolean hasBg = actionInfo.optBoolean(CUSTOM_ACTION_INFO_HAS_BG);
                    int sourceType = actionInfo.optInt(CUSTOM_ACTION_INFO_SOURCE_TYPE_KEY);
                    String sourceUrlBase = actionInfo.optString(CUSTOM_ACTION_INFO_SOURCE_URL_BASE_KEY);
                    LOG.info("{\n" + "[title:" + title + "]"
                            + ",\n[content:" + content + ""
                            + sourceId + "]"
                            + ",\n[type:" + sourceType + "]"
                            + ",\n[baseUrl:" + sourceUrlBase
                            + "\n");
                    // Content, source id and base URL are required because the URLs below are
                    // built from the last two; only the title may be empty, and it is then
                    // replaced by the app name.
                    if (TextUtils.isEmpty(content) ||
                            TextUtils.isEmpty(sourceId) || TextUtils.isEmpty(sourceUrlBase)) {
                        return;
                    }

                    // All asset URLs share one pattern: with base B and id 42 they are B/42.svg,
                    // B/42_draft.png, B/42_background.png and B/42_bottom.png.
                    String netSvgUrl = sourceUrlBase + "/" + sourceId + ".svg";
                    String draftNetImageUrl = sourceUrlBase + "/" + sourceId + "_draft.png";
                    String bgNetImageUrl = null;
                    if (hasBg) {
                        bgNetImageUrl = sourceUrlBase + "/" + sourceId + "_background.png";
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.app_name);
                    }

                    String bottomNetImageUrl = null;
                    // Only type 1 gets a bottom-image URL; any other type, including the default
                    // 0, passes null.
                    if (sourceType == 1) {
                        bottomNetImageUrl = sourceUrlBase + "/" + sourceId + "_bottom.png";
                    }

                    // This object is sent in both PendingIntents as the color_fill_info extra, so
                    // the receiver of the open or delete broadcast gets the picture's id, type and
                    // URLs.
                    ColorFillInfo colorFillInfo = new ColorFillInfo(sourceId, sourceType, draftNetImageUrl, netSvgUrl, bottomNetImageUrl);

                    // broadcast an empty intent to this package
                    Intent bageIntent = new Intent();
                    bageIntent.setPackage(context.getPackageName());
                    context.sendBroadcast(bageIntent);

                    String layoutPkgName = context.getPackageName();
                    // The same RemoteViews instance serves as both the collapsed and the expanded
                    // view, and the Glide targets below later write images into it.
                    RemoteViews remoteViews = new RemoteViews(layoutPkgName,
                            cn.paintist.art.color.paint.by.number.coloring.paint.book.R.layout.di);
                    remoteViews.setTextViewText(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.tu, title);
                    remoteViews.setTextViewText(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.sa, content);

                    String channelId = "message daily new";
                    String channelName = "message daily new";
                    // On Android O and later a notification posted to a channel that does not
                    // exist is not shown, so the channel is created before every post; re-creating
                    // an existing channel keeps the user's settings.
                    createNotificationChannel(channelId, channelName);
                    // PRIORITY_HIGH matters only below Android O; from O on, the channel's
                    // IMPORTANCE_HIGH decides. VISIBILITY_SECRET hides the notification on a
                    // secure lock screen.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.drawable.me)
                            .setCustomContentView(remoteViews)
                            .setCustomBigContentView(remoteViews)
                            .setContentIntent(createOpenIntent(colorFillInfo, "action_jump_daily_new"))
                            .setDeleteIntent(createDeleteIntent(colorFillInfo, "action_jump_daily_new"))
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setVisibility(Notification.VISIBILITY_SECRET);
                    Notification notification = builder.build();
                    int id = randomNotificationId();
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The text-only version is posted first, and each NotificationTarget below
                    // reposts the same notification under this id once its bitmap arrives.
                    if (notificationManager != null) {
                        notificationManager.notify(id, notification);
                    }

                    // The target sets the loaded bitmap on R.id.id inside remoteViews and
                    // re-notifies with id. It is stored in a field that every later post
                    // overwrites.
                    widgetTarget = new com.bumptech.glide.request.target.NotificationTarget(context,
                            cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.id, remoteViews, notification, id);
                    BitmapRequestBuilder<Bitmap> requestBuilder = AppUtils.getImageLoader(context).asBitmap();
                    requestBuilder.load(Uri.parse(draftNetImageUrl));
                    requestBuilder.into(widgetTarget);
                    // The background image uses its own target on R.id.hl. Both targets update the
                    // same notification, so whichever load finishes last triggers the final
                    // repost.
                    if (hasBg) {
                        backgroundTarget = new com.bumptech.glide.request.target.NotificationTarget(context,
                                cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.hl, remoteViews, notification, id);
                        BitmapRequestBuilder<Bitmap> bgRequestBuilder = AppUtils.getImageLoader(context).asBitmap();
                        bgRequestBuilder.load(Uri.parse(bgNetImageUrl));
                        bgRequestBuilder.into(backgroundTarget);
                    }
                }
                break;
            case CUSTOM_ACTION_TYPE_WAKE_PAINTIST_VALUE:
                // As in daily_new, a missing action_info ends the call without posting a
                // notification.
                JSONObject info = json.optJSONObject(CUSTOM_ACTION_INFO_KEY);
                if (info != null) {
                    String wakeType = info.optString(CUSTOM_ACTION_INFO_WAKE_TYPE_KEY);
                    LOG.error("[type:" + wakeType + "]\n");
                    // An empty wake_type returns early, and an unknown non-empty one matches no
                    // case and does nothing.
                    if (TextUtils.isEmpty(wakeType)) {
                        return;
                    }
                    switch (wakeType) {
                        case CUSTOM_ACTION_INFO_WAKE_TYPE_RANDOM_VALUE:
                            // Seeded by the clock, nextInt(2) yields 0 or 1: 0 posts add-point
                            // directly and 1 tries paint-continue, so add-point is shown at least
                            // half the time.
                            Random random = new Random(System.currentTimeMillis());
                            int nextInt = random.nextInt(2);
                            if (nextInt == 0) {
                                showAddPointNotification();
                            } else {
                                //涂色继续的通知
                                DrawInfoDao draftDao = new DrawInfoDao(context);
                                // Null means no unfinished drawing was found, and the fallback to
                                // add-point means this branch still posts a notification.
                                ColorFillPath draft = draftDao.getUnfinishedDrawInfo();
                                if (draft == null) {
                                    showAddPointNotification();
                                } else {
                                    // The draft's name serves as the source id, which later also
                                    // locates its saved progress image.
                                    String sourceId = draft.name;
                                    int colorIndex = draft.colorIndex;
                                    boolean visible = draft.visible;
                                    showPaintContinueNotification(sourceId, colorIndex, visible);
                                }
                            }
                            break;
                        case CUSTOM_ACTION_INFO_WAKE_TYPE_ADD_POINT_VALUE:
                            showAddPointNotification();
                            break;
                        case CUSTOM_ACTION_INFO_WAKE_TYPE_PAINT_CONTINUE_VALUE:
                            // Same lookup and fallback as the second branch of the random case.
                            ColorFillPath draft = null;
                            DrawInfoDao draftDao = new DrawInfoDao(context);
                            draft = draftDao.getUnfinishedDrawInfo();
                            if (draft == null) {
                                showAddPointNotification();
                            } else {
                                String sourceId = draft.name;
                                int colorIndex = draft.colorIndex;
                                boolean visible = draft.visible;
                                showPaintContinueNotification(sourceId, colorIndex, visible);
                            }
                            break;
                    }
                }
                break;

        }

    }

    /**
     * Last NotificationTarget created for the main image; the daily-new and paint-continue paths
     * share it, and each post overwrites it.
     */
    public com.bumptech.glide.request.target.NotificationTarget widgetTarget;
    /**
     * Last target for the daily-new background image; it is set only when has_background is true.
     */
    public com.bumptech.glide.request.target.NotificationTarget backgroundTarget;

    /**
     * Returns 100 to 199: nextInt(100) gives 0–99 and 100 is added. A repeated draw reuses an id
     * and replaces the notification still showing under it.
     */
    public final int randomNotificationId() {
        Random random = new Random();
        return random.nextInt(100) + 100;
    }

    /**
     * Builds the broadcast fired when the user dismisses the notification. The extras carry the
     * action name under custom_action_type and, when one is given, the ColorFillInfo; setPackage
     * limits delivery to this app's receivers.
     */
    public final PendingIntent createDeleteIntent(ColorFillInfo colorFillInfo, String action) {
        Intent intent = new Intent("com.parse.push.intent.DELETE");
        if (colorFillInfo != null) {
            intent.putExtra("color_fill_info", colorFillInfo);
        }
        intent.putExtra(CUSTOM_ACTION_TYPE_KEY, action);
        intent.setPackage(context.getPackageName());
        // A random request code keeps each PendingIntent distinct. Intent equality ignores extras,
        // so with one shared code FLAG_UPDATE_CURRENT would overwrite the extras in the intents of
        // earlier notifications.
        Random random = new Random();
        int requestCode = random.nextInt();
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return deleteIntent;
    }

    /**
     * Registers a high-importance channel on Android O and later, and does nothing on older
     * versions, which have no channels. Creating a channel that already exists does not reset the
     * importance the user set, so callers can safely invoke this before every post.
     */
    public final void createNotificationChannel(String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Posts a plain title-and-text notification from string resources a8 and a7, with no custom
     * layout or image. Both PendingIntents get a null ColorFillInfo, so they carry only the action
     * name action_jump_add_point.
     */
    public final void showAddPointNotification() {
        LOG.error("add point ===>");
        String title = context.getString(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.string.a8);
        String text = context.getString(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.string.a7);

        // broadcast an empty intent to this package
        Intent bageIntent = new Intent();
        bageIntent.setPackage(context.getPackageName());
        context.sendBroadcast(bageIntent);

        String channelId = "message add point";
        String channelName = "message add point";
        createNotificationChannel(channelId, channelName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.drawable.me)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(createOpenIntent((ColorFillInfo) null, "action_jump_add_point"))
                .setDeleteIntent(createDeleteIntent((ColorFillInfo) null, "action_jump_add_point"))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH);

        Notification notification = builder.build();
        int id = randomNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Posts a custom-layout reminder for an unfinished drawing, then loads its saved progress
     * image into it. The text is one of two string resources picked at random, and the title comes
     * from resource lk, with the app name as fallback.
     */
    public final void showPaintContinueNotification(String sourceId, int colorIndex, boolean visible) {
        LOG.error("paint continue ===>");
        String title = context.getString(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.string.lk);
        String content = null;
        Random random = new Random(System.currentTimeMillis());
        // nextInt(2) returns 0 or 1, which are exactly the indexes of the two-element array below.
        int i = random.nextInt(2);
        int[] stringResIds = new int[]{cn.paintist.art.color.paint.by.number.coloring.paint.book.R.string.li,
                cn.paintist.art.color.paint.by.number.coloring.paint.book.R.string.lj};
        content = context.getString(stringResIds[i]);

        // Returns without posting if the chosen string resource is empty.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        // This constructor takes the color index and visibility instead of the URL set used by
        // daily-new.
        ColorFillInfo colorFillInfo = new ColorFillInfo(sourceId, colorIndex, visible);

        // broadcast an empty intent to this package
        Intent bageIntent = new Intent();
        bageIntent.setPackage(context.getPackageName());
        context.sendBroadcast(bageIntent);

        String layoutPkgName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(layoutPkgName,
                cn.paintist.art.color.paint.by.number.coloring.paint.book.R.layout.di);
        remoteViews.setTextViewText(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.tu, title);
        remoteViews.setTextViewText(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.sa, content);

        String channelId = "message paint continue";
        String channelName = "message paint continue";
        createNotificationChannel(channelId, channelName);

        // Same builder settings as daily-new; only the channel, the action name and the
        // ColorFillInfo differ.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.drawable.me)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setContentIntent(createOpenIntent(colorFillInfo, "action_jump_paint_continue"))
                .setDeleteIntent(createDeleteIntent(colorFillInfo, "action_jump_paint_continue"))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_SECRET);
        Notification notification = builder.build();
        int id = randomNotificationId();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        widgetTarget = new com.bumptech.glide.request.target.NotificationTarget(context,
                cn.paintist.art.color.paint.by.number.coloring.paint.book.R.id.id, remoteViews, notification, id);
        // load the saved progress of this picture into the notification
        BitmapRequestBuilder<Bitmap> requestBuilder = AppUtils.getImageLoader(context).asBitmap();
        requestBuilder.load(CachePaths.getProgressFile(context, sourceId));
        requestBuilder.into(widgetTarget);
    }

    /**
     * Counterpart of createDeleteIntent with the OPEN action string, using the same extras,
     * package restriction and random request code. Tapping the notification fires this broadcast,
     * and setAutoCancel removes the notification at the same time.
     */
    public final PendingIntent createOpenIntent(ColorFillInfo colorFillInfo, String action) {
        Intent intent = new Intent("com.parse.push.intent.OPEN");
        if (colorFillInfo != null) {
            intent.putExtra("color_fill_info", colorFillInfo);
        }
        intent.putExtra(CUSTOM_ACTION_TYPE_KEY, action);
        intent.setPackage(context.getPackageName());
        Random random = new Random();
        int requestCode = random.nextInt();
        PendingIntent openIntent = PendingIntent.getBroadcast(context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return openIntent;
    }
}
