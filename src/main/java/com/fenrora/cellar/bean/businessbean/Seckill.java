/*
 * Read-only seckill state. The three ints are separate, so a product can have flag 1 and status 0
 * with, e.g., countdown 90, meaning it starts in 90 seconds.
 */
package com.fenrora.cellar.bean.businessbean;

/**
 * 秒杀: flag 1 marks a seckill product, status 1 a seckill that has started; countdown is the
 * seconds left until it starts.
 */
public class Seckill {
    private int flag;
    private int status;
    private int countdown;

    public int getFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }

    public int getCountdown() {
        return countdown;
    }
}
