/*
 * Life stages of a bottle: playable, playing its break animation, then broken.
 */
package com.symenia.games.shootbottles.enums;

public enum BottleStatus {
    IN_GAME,
    BREAKING,
    BROKEN;
}
