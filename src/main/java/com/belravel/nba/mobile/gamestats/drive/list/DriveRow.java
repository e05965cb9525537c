package com.belravel.nba.mobile.gamestats.drive.list;

import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;

/** A row of the drives list: a quarter's heading, a drive, or the note that there are none. */
public class DriveRow {
    public enum Type { QUARTER, DRIVE, NO_DRIVES }

    public final Type type;
    public final Quarter quarter;
    public final Drive drive;

    public DriveRow(Quarter quarter) {
        this(Type.QUARTER, quarter, null);
    }

    public DriveRow(Drive drive) {
        this(Type.DRIVE, null, drive);
    }

    public DriveRow(Type type) {
        this(type, null, null);
    }

    private DriveRow(Type type, Quarter quarter, Drive drive) {
        this.type = type;
        this.quarter = quarter;
        this.drive = drive;
    }
}
