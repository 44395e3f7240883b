// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// the edge of a tab title's content (its text) that a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    /** Horizontal: the badge's left edge at the right edge of the title text. */
    CONTENT_RIGHT,
    /** Vertical: the badge's top edge at the top edge of the title text. */
    CONTENT_TOP
}
