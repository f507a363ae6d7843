// Stand-in for MagicIndicator's IPagerIndicator (the library is not served); written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called after each layout of the navigator with one entry per title, in adapter order.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
