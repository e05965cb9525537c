package com.belravel.nba.mobile.cheerleaders.roster;

/**
 * How the cheerleader screens would crop their thumbnails. They declare one but none applies it
 * yet, so it holds nothing.
 */
public class CropData {
}
