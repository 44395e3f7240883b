// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// places a badge at an anchor of the title, moved by offset pixels.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    private final BadgeAnchor anchor;
    private final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
