// Replaces com.github.mikephil.charting.components.Legend of MPAndroidChart: the chart's legend settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
