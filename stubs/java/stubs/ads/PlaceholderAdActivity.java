package stubs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared part of the ad-network stand-ins' full-screen ad activities (Google Mobile Ads' AdActivity,
 * MoPub's MoPubActivity, GDT's ADActivity): it shows the placeholder ad ("Ad") of an interstitial or a
 * rewarded video. A tap on it is a click, "Close" (or back) closes it; a rewarded video "plays" for
 * VIDEO_MS and is then completed.
 */
public abstract class PlaceholderAdActivity extends Activity {
    public static final long VIDEO_MS = 5000L;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int nextSession;
    private final int color;
    private final int videoColor;
    private Session session;
    private boolean shown;

    /** The events of one full-screen ad while it is shown. */
    public interface Session {
        boolean isVideo();
        void onShown();
        void onClicked();
        void onCompleted();
        void onClosed();
    }

    protected PlaceholderAdActivity(int color, int videoColor) {
        this.color = color;
        this.videoColor = videoColor;
    }

    protected static void show(Context context, Class<? extends PlaceholderAdActivity> activity, Session session) {
        int id = ++nextSession;
        SESSIONS.put(id, session);
        Intent intent = new Intent(context, activity).putExtra("session", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = SESSIONS.remove(getIntent().getIntExtra("session", 0));
        FrameLayout root = new FrameLayout(this);
        TextView ad = placeholder(this, session != null && session.isVideo() ? videoColor : color);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (session != null) {
                    session.onClicked();
                }
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(this);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (session != null && session.isVideo()) {
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (session != null && !isFinishing()) {
                        session.onCompleted();
                    }
                }
            }, VIDEO_MS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!shown && session != null) {
            shown = true;
            session.onShown();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Session s = session;
        session = null;
        if (s != null) {
            s.onClosed();
        }
    }
}
