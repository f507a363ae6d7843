// Stand-in for MagicIndicator's IPagerNavigator (the library is not served); written from this app's calls.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator forwards its pager's events to.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
