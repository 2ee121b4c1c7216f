// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served here):
// ViewPortHandler, the chart's drawing area, handed to value formatters. The app only passes it on.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
