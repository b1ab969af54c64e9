// Stand-in for the game platform SDK's LogoutListener (the type of KyzhManager.logoutListener), which can't be had.
package com.tellerel.gamesdk.listener;

public interface LogoutListener {
    void success();
}
