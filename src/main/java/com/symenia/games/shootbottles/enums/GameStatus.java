/*
 * Round phases: start popup, active play, paused, and game over.
 */
package com.symenia.games.shootbottles.enums;

public enum GameStatus {
    START_POPUP,
    IN_PLAY,
    PAUSE,
    GAME_OVER
}
