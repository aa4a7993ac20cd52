/*
 * Receives a rate-us dialog answer as one of these int constants.
 */
package com.symenia.market;

public interface MarketDialogListener {
    final static int NO = 0;
    final static int YES = 1;
    final static int NO_ASK_AGAIN = 2;
    public void OnDialogResponseReceived(int response);
}
