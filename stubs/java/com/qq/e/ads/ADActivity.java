package com.qq.e.ads;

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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent GDT's full-screen ad activity: shows the placeholder ad ("Ad") of an
 * interstitial or a rewarded video; a tap on it is a click, "Close" (or back) closes it, a video is
 * completed after VIDEO_MS. It also holds the stand-in's shared parts: the main-thread handler, the
 * placeholder view and NO_FILL, the position ids that a test makes answer "no fill".
 */
public class ADActivity extends Activity {
    public static final long VIDEO_MS = 5000L;
    public static final Set<String> NO_FILL = new HashSet<>();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final Map<Integer, Session> SESSIONS = new HashMap<>();
    static int nextSession;
    private Session session;
    private boolean shown;

    public interface Session {
        boolean isVideo();
        void onShown();
        void onClicked();
        void onCompleted();
        void onClosed();
    }

    public static void show(Context context, Session session) {
        int id = ++nextSession;
        SESSIONS.put(id, session);
        Intent intent = new Intent(context, ADActivity.class).putExtra("session", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean fills(String posId) {
        return posId != null && !NO_FILL.contains(posId);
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
        TextView ad = placeholder(this, 0xFFC62828);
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
