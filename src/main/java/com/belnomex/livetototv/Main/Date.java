/*
 * Holds one date string, shown as a list row by DateAdapter.
 */
package com.belnomex.livetototv.Main;

public class Date {
    public String dateString;

    public Date(String result){
        this.dateString = result;
    }

    public Date(){

    }
}
