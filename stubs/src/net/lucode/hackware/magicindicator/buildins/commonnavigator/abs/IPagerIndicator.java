// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// the view CommonNavigator draws over its titles (for example a line under the selected one). It
// gets the titles' positions and the pager's scroll events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Positions of all titles, in the indicator's coordinates, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
