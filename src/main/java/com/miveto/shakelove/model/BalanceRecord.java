/*
 * One balance row: a name, an amount, a status code and a time.
 */
package com.miveto.shakelove.model;

/**
 * Plain holder with no parsing; every field starts at its zero value, header included.
 */
public class BalanceRecord {

    public String name;

    public float amount;

    public int status;

    public boolean header = false;

    public long time;
}
