/*
 * Tracker identifiers; GLOBAL_TRACKER is the only constant defined here.
 */
package com.symenia.games.shootbottles.tracker;

public enum TrackerName {

    GLOBAL_TRACKER

}
