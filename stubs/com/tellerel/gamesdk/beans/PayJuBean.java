// Stand-in for the game platform SDK's PayJuBean, which can't be had: the browser page's h5pay JSON, read by Gson.
package com.tellerel.gamesdk.beans;

public class PayJuBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
