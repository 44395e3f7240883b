// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central):
// a tab title that wraps another title view and shows a badge view over it, placed by an x and a
// y BadgeRule relative to the inner title's text. With auto-cancel on, selecting the tab hides
// the badge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null) {
            return;
        }
        int x = badgeView.getLeft();
        int y = badgeView.getTop();
        if (xBadgeRule != null && xBadgeRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT) {
            x = getContentRight() + xBadgeRule.getOffset();
        }
        if (yBadgeRule != null && yBadgeRule.getAnchor() == BadgeAnchor.CONTENT_TOP) {
            y = getContentTop() + yBadgeRule.getOffset();
        }
        badgeView.offsetLeftAndRight(x - badgeView.getLeft());
        badgeView.offsetTopAndBottom(y - badgeView.getTop());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        // Auto-cancel only hides the badge with GONE and keeps it as a child, so showing it again
        // needs setVisibility rather than another setBadgeView call; MagicIndicator's
        // BadgePagerTitleView instead drops the badge view altogether by setting it to null.
        if (autoCancelBadge && badgeView != null) {
            badgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        View inner = innerView();
        if (inner == null) {
            return 0;
        }
        return inner instanceof IMeasurablePagerTitleView
                ? inner.getLeft() + ((IMeasurablePagerTitleView) inner).getContentLeft() : inner.getLeft();
    }

    @Override
    public int getContentTop() {
        View inner = innerView();
        if (inner == null) {
            return 0;
        }
        return inner instanceof IMeasurablePagerTitleView
                ? inner.getTop() + ((IMeasurablePagerTitleView) inner).getContentTop() : inner.getTop();
    }

    @Override
    public int getContentRight() {
        View inner = innerView();
        if (inner == null) {
            return getWidth();
        }
        return inner instanceof IMeasurablePagerTitleView
                ? inner.getLeft() + ((IMeasurablePagerTitleView) inner).getContentRight() : inner.getRight();
    }

    @Override
    public int getContentBottom() {
        View inner = innerView();
        if (inner == null) {
            return getHeight();
        }
        return inner instanceof IMeasurablePagerTitleView
                ? inner.getTop() + ((IMeasurablePagerTitleView) inner).getContentBottom() : inner.getBottom();
    }

    private View innerView() {
        return innerPagerTitleView instanceof View ? (View) innerPagerTitleView : null;
    }
}
