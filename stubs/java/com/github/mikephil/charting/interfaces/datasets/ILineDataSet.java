// Replaces com.github.mikephil.charting.interfaces.datasets.ILineDataSet of MPAndroidChart: what a chart
// reads from a line's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isVisible();

    boolean isDrawIconsEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();
}
