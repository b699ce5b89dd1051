/*
 * Keeps one shared list of points and passes a few calls straight to sound and vibration helpers.
 * The list is a static field, so every caller works on the same list. getPoints returns that list
 * itself, so changes made through it show in getPointCount.
 */
package app.controller;

import android.graphics.Point;

import app.base.TagLogger;
import app.resource.util.SoundManager;
import app.resource.util.VibratorManager;

import java.util.ArrayList;
import java.util.List;

public class PointStore {

    public static volatile PointStore store;

    public static List<Point> points;

    static {
        TagLogger.getClassLogger(PointStore.class);
        // Created once at class load; clearPoints empties it but never replaces it.
        points = new ArrayList<>();
    }

    public static PointStore getInstance() {
        if (store == null) {
            synchronized (PointStore.class) {
                if (store == null) {
                    store = new PointStore();
                }
            }
        }
        return store;
    }

    public void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }

    public int getPointCount() {
        return points.size();
    }

    public void clearPoints() {
        points.clear();
    }

    /**
     * Each invokeJob method plays one SoundManager sound: A plays sound 2, B plays sound 3, C
     * plays sound 1.
     */
    public void invokeJobA() {
        SoundManager.playSound2();
    }

    public void invokeJobB() {
        SoundManager.playSound3();
    }

    public void invokeJobC() {
        SoundManager.playSound1();
    }

    /**
     * Whatever the name says, this only passes 100L to VibratorManager.vibrate.
     */
    public void pauseBriefly() {
        VibratorManager.vibrate(100L);
    }

    public List<Point> getPoints() {
        return points;
    }
}
