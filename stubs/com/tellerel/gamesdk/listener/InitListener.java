// Stand-in for the game platform SDK's InitListener, which can't be had.
package com.tellerel.gamesdk.listener;

public interface InitListener {
    void success();

    void error();
}
