// Stand-in for MagicIndicator's FragmentContainerHelper (the library is not served); written from this app's calls.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {

    private FragmentContainerHelper() {
    }

    /**
     * The position of title {@code index}; past either end of the list the nearest title is repeated
     * side by side, one title width per step, so a scroll past the last page still has a target.
     */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index < positionDataList.size()) {
            return positionDataList.get(index);
        }
        PositionData base;
        int steps;
        if (index < 0) {
            base = positionDataList.get(0);
            steps = index;
        } else {
            base = positionDataList.get(positionDataList.size() - 1);
            steps = index - (positionDataList.size() - 1);
        }
        int width = base.mRight - base.mLeft;
        PositionData result = new PositionData();
        result.mLeft = base.mLeft + steps * width;
        result.mRight = base.mRight + steps * width;
        return result;
    }
}
