/*
 * Idle state plus the eight compass directions a crossbar status can take.
 */
package com.symenia.games.shootbottles.enums;

public enum CrossbarStatus {
    IDLE,
    NORTH,
    WEST,
    SOUTH,
    EAST,
    NORTH_WEST,
    SOUTH_WEST,
    NORTH_EAST,
    SOUTH_EAST
}
