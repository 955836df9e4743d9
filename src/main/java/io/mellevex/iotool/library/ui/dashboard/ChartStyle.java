/*
 * Holds a chart's colours, line width, fill and scaling options. The constructor sets opaque ARGB
 * default colours, a line width of 3, no fill, a zoom of 1 and no auto-scaling.
 */
package io.mellevex.iotool.library.ui.dashboard;

public class ChartStyle {
    public int primaryColor;
    public int gridColor;
    public int labelColor;
    public int axisColor;
    public int highlightColor;
    public int backgroundColor;
    public int lineWidth;
    public boolean filled;
    public boolean autoScale;
    public float zoom;

    public ChartStyle() {
        setDefaults();
    }

    private void setDefaults() {
        primaryColor = 0xFF00AFEF;
        backgroundColor = 0xFF333333;
        gridColor = 0xFF7F7F7F;
        axisColor = 0xFF111111;
        labelColor = 0xFF545454;
        highlightColor = 0xFFE5E5E5;
        lineWidth = 3;
        filled = false;
        zoom = 1f;
        autoScale = false;
    }
}
