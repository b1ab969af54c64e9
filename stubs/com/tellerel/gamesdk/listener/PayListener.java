// Stand-in for the game platform SDK's PayListener, which can't be had.
package com.tellerel.gamesdk.listener;

public interface PayListener {
    void success(String orderId);

    void error(String msg);
}
