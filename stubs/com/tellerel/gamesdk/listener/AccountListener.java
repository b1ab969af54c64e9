// Stand-in for the game platform SDK's AccountListener, which can't be had.
package com.tellerel.gamesdk.listener;

public interface AccountListener {
    void success(String userKey, String authorId);

    void error(String msg);
}
