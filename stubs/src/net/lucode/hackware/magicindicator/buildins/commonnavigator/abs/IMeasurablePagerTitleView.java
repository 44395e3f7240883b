// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// a tab title that tells where its content (the text) lies inside it, in its own coordinates, so
// indicators and badges can line up with the text rather than the whole tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
