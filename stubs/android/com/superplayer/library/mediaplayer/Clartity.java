/*
 * Stand-in for the SuperPlayer video player library (no registry serves it; a video player is a
 * device here): only the members this app calls.
 */
package com.superplayer.library.mediaplayer;

/**
 * One clarity of a video: its name and its URL.
 */
public class Clartity {

    public final String name;
    public final String url;

    public Clartity(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
