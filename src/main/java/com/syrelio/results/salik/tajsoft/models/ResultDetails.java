/*
 * A value object that is filled once through the constructor and read through getters. Being
 * Serializable lets MainActivity pass it as an Intent extra, which showSscrResultActivity then
 * reads back.
 */
package com.syrelio.results.salik.tajsoft.models;

import java.io.Serializable;

/**
 * One student's result as the results server gives it; travels as an Intent extra.
 */
public class ResultDetails implements Serializable {

    private String name;
    private String result;
    private String degree;
    private int timeRequested;
    private int seatNo;

    public ResultDetails(String name, String result, String degree, int timeRequested, int seatNo) {
        this.name = name;
        this.result = result;
        this.degree = degree;
        this.timeRequested = timeRequested;
        this.seatNo = seatNo;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the degree field, which the screens show as the percentage line, for example "91.2".
     */
    public String getPercentage() {
        return degree;
    }

    public int getSeatNo() {
        return seatNo;
    }
}
