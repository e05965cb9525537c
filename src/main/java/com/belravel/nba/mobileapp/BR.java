package com.belravel.nba.mobileapp;

/**
 * The ids of the variables of the app's data-bound layouts, as DataBinderMapperImpl names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int group = 1;
    public static final int item = 2;
    public static final int member = 3;
    public static final int page = 4;
    public static final int player = 5;
    public static final int slide = 6;
    public static final int style = 7;
}
