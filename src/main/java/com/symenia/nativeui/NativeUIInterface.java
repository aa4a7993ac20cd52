/*
 * Platform hook for showing a quit-app confirmation dialog with the given texts.
 */
package com.symenia.nativeui;

public interface NativeUIInterface {
    void showQuitAppDialog(String title, String message, String yesText, String noText);
}
