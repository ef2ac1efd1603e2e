package com.miveto.shakelove.model;

/**
 * Plain holder with no parsing; every field starts at its zero value, paused included.
 */
public class TransferState {

    public String name;

    public float progress;

    public int count;

    public boolean paused = false;

    public long startTime;
}
