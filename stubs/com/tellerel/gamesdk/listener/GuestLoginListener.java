// Stand-in for the game platform SDK's GuestLoginListener, which can't be had.
package com.tellerel.gamesdk.listener;

public interface GuestLoginListener {
    void success();

    void error(String msg);
}
