// Stand-in for the game platform SDK's PayBean, which can't be had: the order handed to KyzhManager.onKyzhPay.
package com.tellerel.gamesdk.beans;

public class PayBean {
    private String cpOrderId, serverId, amount, charid, extinfo;

    public PayBean setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
        return this;
    }

    public PayBean setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public PayBean setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayBean setCharid(String charid) {
        this.charid = charid;
        return this;
    }

    public PayBean setExtinfo(String extinfo) {
        this.extinfo = extinfo;
        return this;
    }

    @Override
    public String toString() {
        return "PayBean{cpOrderId=" + cpOrderId + ", serverId=" + serverId + ", amount=" + amount
                + ", charid=" + charid + ", extinfo=" + extinfo + "}";
    }
}
