/*
 * Shows a text tip as an XPopup attach popup and places an indicator image inside it, either
 * centered or pinned left or right with a margin. setContent and setType must be called before the
 * popup is shown, because initPopupContent reads both fields once.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.melrenia.wellevio.R;

public class CommonTipsBottom extends AttachPopupView {
    private TextView content_tv;
    private ImageView ivGo;

    private String content;
    private int type;

    public static int TYPE_CENTER = 0;
    public static int TYPE_LEFT = 1;
    public static int TYPE_RIGHT = 2;
    private int margin;
    private Context context;

    public CommonTipsBottom(Context context) {
        super(context);
        this.context = context;
    }

    public CommonTipsBottom setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * type is TYPE_CENTER, TYPE_LEFT or TYPE_RIGHT. margin is in pixels, and only the left and
     * right types use it.
     */
    public CommonTipsBottom setType(int type, int margin) {
        this.type = type;
        this.margin = margin;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = findViewById(R.id.content_tv);
        ivGo = findViewById(R.id.ivGo);
        content_tv.setText(content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGo.getLayoutParams();
        // An unset type is 0, so the default is centered. Any other value leaves the layout's own
        // gravity and margins in place.
        if (type == TYPE_CENTER) {
            layoutParams.gravity = Gravity.CENTER;
        } else if (type == TYPE_LEFT) {
            layoutParams.gravity = Gravity.LEFT;
            layoutParams.leftMargin = margin;
        } else if (type == TYPE_RIGHT) {
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = margin;
        }
    }

    @Override
    protected Drawable getPopupBackground() {
        // A transparent popup background lets the layout's own drawables form the visible tip.
        return getResources().getDrawable(R.color.transparent);
    }

    @Override
    protected void doAttach() {
        super.doAttach();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_common_tips_bottom_layout;
    }
}
