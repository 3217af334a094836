/*
 * Gson fills these private fields from the switch server's JSON; getters expose ret and
 * data.start, and data stays null when absent.
 */
package com.example.rsbz;

/**
 * The switch server's answer, as in {"ret":200,"data":{"start":0}}.
 */
public class ChoiceBean {
    private int ret;
    private Data data;

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int start;

        public int getStart() {
            return start;
        }
    }
}
