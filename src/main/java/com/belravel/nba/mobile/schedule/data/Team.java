package com.belravel.nba.mobile.schedule.data;

import java.io.Serializable;

/**
 * A team as the schedule screens and the user's favourite teams know it; full_name is the name
 * shown and saved (such as "Buffalo Bills").
 */
public class Team implements Serializable {
    private static final long serialVersionUID = 1L;

    public String full_name;
}
