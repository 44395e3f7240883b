// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// where one tab title lies, and where its content (text) lies, in the navigator's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
