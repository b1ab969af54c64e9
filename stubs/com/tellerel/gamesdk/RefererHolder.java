// Stand-in for the game platform SDK's RefererHolder, which can't be had: the Referer the SDK's pages send.
package com.tellerel.gamesdk;

public class RefererHolder {
    public static String referer = "";
}
