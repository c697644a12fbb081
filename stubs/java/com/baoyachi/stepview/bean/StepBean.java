package com.baoyachi.stepview.bean;

/**
 * Small working replacement for the StepView library: only the members this app calls.
 * One step: its label and its state (1 done, 0 current, -1 not reached).
 */
public class StepBean {

    private final String name;
    private final int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
