/*
 * Holds an int resource value and a title, both fixed by the constructor and read through getters.
 */
package com.open.demo.mode;

public class Movie {

    private int mRes;
    private String mTitle;

    public Movie(int res, String title) {
        mRes = res;
        mTitle = title;
    }

    public int getRes(){
        return mRes;
    }

    public String getTitle(){
        return mTitle;
    }

}
