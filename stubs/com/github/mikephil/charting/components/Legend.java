// Stand-in for MPAndroidChart 3.1.0 Legend (not served): holds the legend's settings; the chart draws it from the data sets.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
