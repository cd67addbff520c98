// Stand-in for MPAndroidChart 3.1.0 Description (not served): holds the chart description's settings and text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
