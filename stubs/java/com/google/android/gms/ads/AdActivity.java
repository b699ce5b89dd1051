package com.google.android.gms.ads;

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
 * Stand-in for Google Mobile Ads' full-screen ad activity (the SDK is not rebuilt here). It shows the
 * placeholder ad of an interstitial or a rewarded video: a solid view with the word "Ad". A tap on it
 * is a click, "Close" (or back) closes it; a rewarded video "plays" for VIDEO_MS and then is completed.
 * It also makes the placeholder views of the other formats and runs their callbacks on the main thread.
 */
public class AdActivity extends Activity {
    public static final long VIDEO_MS = 5000L;
    public static final String EXTRA_SESSION = "session";
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Map<Integer, Session> SESSIONS = new HashMap<>();
    static int nextSession;

    private Session session;
    private boolean opened;

    /** The events of one full-screen ad while it is shown. */
    public interface Session {
        boolean isVideo();
        void onOpened();
        void onClicked();
        void onCompleted();
        void onClosed();
    }

    public static void show(Context context, Session session) {
        int id = ++nextSession;
        SESSIONS.put(id, session);
        Intent intent = new Intent(context, AdActivity.class).putExtra(EXTRA_SESSION, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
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
        session = SESSIONS.remove(getIntent().getIntExtra(EXTRA_SESSION, 0));
        FrameLayout root = new FrameLayout(this);
        TextView ad = placeholder(this, session != null && session.isVideo() ? 0xFF6A1B9A : 0xFF1565C0);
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
        if (!opened && session != null) {
            opened = true;
            session.onOpened();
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
