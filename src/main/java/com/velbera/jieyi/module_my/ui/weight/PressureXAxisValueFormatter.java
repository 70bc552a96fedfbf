/*
 * Maps a chart x-axis value to a label in xData by rounding it to the nearest index, and clamps
 * indexes past the end to the last label, so 2.6 with three labels gives index 2.
 */
package com.velbera.jieyi.module_my.ui.weight;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PressureXAxisValueFormatter extends ValueFormatter {

    private List<String> xData;
    int index = 0;

    public PressureXAxisValueFormatter(List<String> xData) {
        this.xData = xData;
    }

    @Override
    public String getFormattedValue(float value) {
        int position=Math.round(value);
        return xData.get(position >= xData.size() ? xData.size() - 1 :position);

    }
}
