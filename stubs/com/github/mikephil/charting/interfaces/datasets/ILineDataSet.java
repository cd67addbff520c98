// Stand-in for MPAndroidChart 3.1.0 ILineDataSet (not served): a data set drawn as a line with circles.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    int getCircleColor(int index);
}
