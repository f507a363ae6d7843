// Stand-in for MagicIndicator's PositionData (the library is not served); written from this app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Horizontal extent of one title, in the navigator's content coordinates (px).
 */
public class PositionData {
    public int mLeft;
    public int mRight;
}
