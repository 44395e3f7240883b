/*
 * Builds the bottom action bar of a page inside a caller-supplied ViewGroup. createButton clears
 * the group, inflates the layout resource that matches a style number, and hands the new tree to
 * one private filler per style. Each filler checks the lengths of the parallel drawable, text,
 * color and enable arrays against what its style needs. On a mismatch or a null listener it hides
 * the layout_action container and logs an error rather than throwing. When the checks pass it sets
 * each slot's icon, label, color and enabled flag, and sends clicks to onClick1 through onClick4
 * of one OnMoreItemClickListener according to slot position.
 */
package com.melrenia.wellevio.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.LogUtil;

/**
 * Stateless holder of static helpers. The style constants below select both the inflated layout
 * and the filler that createButton calls. Because every call starts with removeAllViews, only the
 * most recent call decides what the host group shows.
 */
public class PageBottomButtonFactory {
    /**
     * Log tag for the LogUtil.e messages that the fillers write when an input array has the wrong
     * length or the listener is null.
     */
    private static final String TAG = "PageBottomButtonFactory";
    /**
     * 没有按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_00 = 0;
    /**
     * 4个按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_01 = 1;
    /**
     * 4个按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_02 = 2;
    /**
     * 3个按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_03 = 3;
    /**
     * 带图片的两个按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_04 = 4;
    /**
     * 大的一个按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_05 = 5;
    /**
     * 3个带图片的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_06 = 6;
    /**
     * 2个带图片的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_07 = 7;
    /**
     * 1个带图片的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_08 = 8;
    /**
     * 4个的带图片的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_09 = 9;
    /**
     * 3个按钮，第一个带图片
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_10 = 10;
    /**
     * 1个大的二行字的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_11 = 11;
    /**
     * 1个大的单行字的按钮
     */
    public static final int PAGE_BOTTOM_BUTTON_STYLE_12 = 12;

    /**
     * Callbacks are numbered by the order of the slots a style fills, not by layout id. In style
     * 05, for example, the one button sits in layout_4 but still calls onClick1, and in style 03
     * the third item sits in layout_4 and calls onClick3.
     */
    public interface OnMoreItemClickListener {
        void onClick1(View v);

        void onClick2(View v);

        void onClick3(View v);

        void onClick4(View v);
    }

    /**
     * Gives empty bodies for all four callbacks, so a caller can subclass it and override only the
     * ones its style uses. Fewer-button styles never call the higher-numbered methods.
     */
    public static class OnMoreItemClickListenerAdapter implements PageBottomButtonFactory.OnMoreItemClickListener {

        @Override
        public void onClick1(View v) {

        }

        @Override
        public void onClick2(View v) {

        }

        @Override
        public void onClick3(View v) {

        }

        @Override
        public void onClick4(View v) {

        }
    }

    /**
     * @param viewGroup                   宿主
     * @param buttonStyle                 按钮样式
     * @param drawableRess                按钮的图标
     * @param texts                       按钮的文字
     * @param textColors                  按钮文字的颜色
     * @param enables                     每个按钮的enable
     * @param onMoreItemClickListener 每个按钮的响应
     */
    public static void createButton(ViewGroup viewGroup, int buttonStyle, int[] drawableRess, String[] texts,
                                    int[] textColors, boolean[] enables, OnMoreItemClickListener onMoreItemClickListener) {

        // The group is made visible first because style 00 and unknown styles hide it. Without
        // this, a host hidden by an earlier call would stay hidden after a later call that asks
        // for buttons.
        viewGroup.setVisibility(View.VISIBLE);
        // Drops whatever an earlier call added, so each call starts from one freshly inflated
        // layout. This also means listeners bound by an earlier call go away with the old views.
        viewGroup.removeAllViews();
        // Each case first adds the layout for that style and then calls the matching filler. The
        // filler finds its views through the host, so it depends on the inflated layout having the
        // ids it looks up, such as layout_action and layout_1 to layout_4.
        switch (buttonStyle) {
            // "No buttons" still inflates the style_01 layout, so that layout_action exists to be
            // found and hidden. The whole group is then set GONE and takes up no space. None of
            // the arrays or the listener are read in this case, so they may be null.
            case PAGE_BOTTOM_BUTTON_STYLE_00:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_01, null));
                viewGroup.findViewById(R.id.layout_action).setVisibility(View.GONE);
                viewGroup.setVisibility(View.GONE);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_01:
                // Inflating with a null root gives a view with no parent, so the root's layout_*
                // attributes from XML are not applied. addView then gives it the host's default
                // layout params.
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_01, null));
                createButton1(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            // Style 02 inflates its own layout but reuses createButton1's filling and checks. The
            // style_02 layout must therefore hold the same ids, including image_1 to image_3 and
            // button_1 to button_4.
            case PAGE_BOTTOM_BUTTON_STYLE_02:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_02, null));
                createButton2(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_03:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_03, null));
                createButton3(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_04:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_04, null));
                createButton4(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_05:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_05, null));
                createButton5(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_06:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_06, null));
                createButton6(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_07:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_07, null));
                createButton7(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_08:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_08, null));
                createButton8(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_09:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_09, null));
                createButton9(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_10:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_10, null));
                createButton10(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_11:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_11, null));
                createButton11(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            case PAGE_BOTTOM_BUTTON_STYLE_12:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_12, null));
                createButton12(viewGroup, drawableRess, texts, textColors, enables, onMoreItemClickListener);
                break;
            // Any number outside 0 to 12 is treated like style 00: the action layout and the host
            // are hidden, and no error is logged.
            default:
                viewGroup.addView(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_bottom_button_style_01, null));
                viewGroup.findViewById(R.id.layout_action).setVisibility(View.GONE);
                viewGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 创建4格类型1的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton1(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // The search runs from the host group, so it finds layout_action inside the child just
        // inflated by createButton. Every later lookup in this method starts from this container.
        View viewAction = view.findViewById(R.id.layout_action);
        // The checks run in a fixed order and the first one that fails returns. For example,
        // drawableRess of length 3 with texts of length 3 fails at the texts check, logs only that
        // message and hides the container. Style 01 needs 3 icons for 4 slots because the fourth
        // slot has no image.
        if (drawableRess.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！drawableRess数组的长度应该为：3");
            return;
        }
        if (texts.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！texts数组的长度应该为：4");
            return;
        }
        if (textColors.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！textColors数组的长度应该为：4");
            return;
        }
        if (enables.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！enables数组的长度应该为：4");
            return;
        }
        // A null listener hides the bar instead of binding click handlers that would throw a
        // NullPointerException on the first tap.
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！OnMoreItemClickListener对象为空");
            return;
        }
        // The visible state is set only here, after every check has passed. Each failing path
        // above leaves the container GONE.
        viewAction.setVisibility(View.VISIBLE);
        // Slot 1 takes index 0 of every array. Its click goes to onClick1 with the tapped layout
        // as the argument.
        View view1 = viewAction.findViewById(R.id.layout_1);
        if (drawableRess.length > 0 && texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            view1.setVisibility(View.VISIBLE);
            // The anonymous listener captures onMoreItemClickListener, which is why that parameter
            // is declared final.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            // A disabled view does not call its OnClickListener when tapped, so enables[0] false
            // keeps the slot visible but silences onClick1. The icon comes from drawableRess[0],
            // loaded through the host's Resources.
            view1.setEnabled(enables[0]);
            ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[0]));
            TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
            buttonView.setText(texts[0]);
            // getColor resolves the value as a color resource id. textColors must therefore hold
            // R.color ids here, not ARGB values.
            buttonView.setTextColor(view.getResources().getColor(textColors[0]));
        } else {
            // The hidden slot also loses its click listener, so it cannot fire a callback if
            // something shows it again.
            view1.setVisibility(View.GONE);
            view1.setOnClickListener(null);
        }

        // Slot 2 takes index 1 of each array and calls onClick2, in the same way as slot 1.
        View view2 = viewAction.findViewById(R.id.layout_2);
        if (drawableRess.length > 1 && texts.length > 1 && textColors.length > 1 && enables.length > 1) {
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick2(v);
                }
            });
            view2.setEnabled(enables[1]);
            ((ImageView) view2.findViewById(R.id.image_2)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[1]));
            TextView buttonView = (TextView) view2.findViewById(R.id.button_2);
            buttonView.setText(texts[1]);
            buttonView.setTextColor(view.getResources().getColor(textColors[1]));
        } else {
            view2.setVisibility(View.GONE);
            view2.setOnClickListener(null);
        }

        // Slot 3 takes index 2 and calls onClick3. drawableRess[2] is the last icon this style
        // uses.
        View view3 = viewAction.findViewById(R.id.layout_3);
        if (drawableRess.length > 2 && texts.length > 2 && textColors.length > 2 && enables.length > 2) {
            view3.setVisibility(View.VISIBLE);
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick3(v);
                }
            });
            view3.setEnabled(enables[2]);
            ((ImageView) view3.findViewById(R.id.image_3)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[2]));
            TextView buttonView = (TextView) view3.findViewById(R.id.button_3);
            buttonView.setText(texts[2]);
            buttonView.setTextColor(view.getResources().getColor(textColors[2]));
        } else {
            view3.setVisibility(View.GONE);
            view3.setOnClickListener(null);
        }

        // The fourth slot has only a label, so its condition leaves out drawableRess. That is why
        // style 01 accepts 3 icons and 4 texts. Index 3 of texts, textColors and enables goes into
        // button_4, and a click calls onClick4.
        View view4 = viewAction.findViewById(R.id.layout_4);
        if (texts.length > 3 && textColors.length > 3 && enables.length > 3) {
            view4.setVisibility(View.VISIBLE);
            view4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick4(v);
                }
            });
            view4.setEnabled(enables[3]);
            TextView buttonView = (TextView) view4.findViewById(R.id.button_4);
            buttonView.setText(texts[3]);
            buttonView.setTextColor(view.getResources().getColor(textColors[3]));
        } else {
            view4.setVisibility(View.GONE);
            view4.setOnClickListener(null);
        }
    }

    /**
     * 创建4格类型2的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton2(View view, int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      OnMoreItemClickListener onMoreItemClickListener) {
        // Style 02 differs from style 01 only in the inflated layout. Validation, slot order and
        // callback numbering are the same.
        createButton1(view, drawableRess, texts, textColors, enables, onMoreItemClickListener);
    }

    /**
     * 创建3格类型1的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton3(final View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // Three slots: two with icons in layout_1 and layout_2, and a text-only third item in
        // layout_4. So drawableRess needs length 2 while the other arrays need length 3.
        View viewAction = view.findViewById(R.id.layout_action);
        // As in the other fillers, a wrong length hides layout_action but leaves the host group
        // visible, because createButton has already set it VISIBLE.
        if (drawableRess.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！drawableRess数组的长度应该为：2");
            return;
        }
        if (texts.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！texts数组的长度应该为：3");
            return;
        }
        if (textColors.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！textColors数组的长度应该为：3");
            return;
        }
        if (enables.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！enables数组的长度应该为：3");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！！OnMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // Slot 1 binds icon 0, text 0, color 0 and enable flag 0, and clicks call onClick1. The
        // else branches in this method hide a slot but leave its listener unchanged.
        View view1 = viewAction.findViewById(R.id.layout_1);
        if (drawableRess.length > 0 && texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            view1.setVisibility(View.VISIBLE);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            view1.setEnabled(enables[0]);
            ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[0]));
            TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
            buttonView.setText(texts[0]);
            // Unlike createButton1, this filler passes textColors[0] straight to setTextColor.
            // Here the array holds color values such as 0xFF333333, not resource ids.
            buttonView.setTextColor(textColors[0]);
        } else {
            view1.setVisibility(View.GONE);
        }

        // Slot 2 works the same with index 1 and calls onClick2.
        View view2 = viewAction.findViewById(R.id.layout_2);
        if (drawableRess.length > 1 && texts.length > 1 && textColors.length > 1 && enables.length > 1) {
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick2(v);
                }
            });
            view2.setEnabled(enables[1]);
            ((ImageView) view2.findViewById(R.id.image_2)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[1]));
            TextView buttonView = (TextView) view2.findViewById(R.id.button_2);
            buttonView.setText(texts[1]);
            buttonView.setTextColor(textColors[1]);

        } else {
            view2.setVisibility(View.GONE);
        }

        // The third item uses the layout_4 and button_4 ids but takes index 2 of texts, textColors
        // and enables. Its clicks go to onClick3, not onClick4.
        View layout_4 = viewAction.findViewById(R.id.layout_4);
        if (texts.length > 2 && textColors.length > 2 && enables.length > 2) {
            layout_4.setVisibility(View.VISIBLE);
            layout_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick3(v);
                }
            });
            layout_4.setEnabled(enables[2]);
            TextView textView = (TextView) layout_4.findViewById(R.id.button_4);
            textView.setText(texts[2]);
            // The color is again used directly as a color value, in line with the other slots of
            // this style.
            textView.setTextColor(textColors[2]);
        } else {
            layout_4.setVisibility(View.GONE);
        }
    }

    /**
     * 创建2格类型1的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton4(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // Two slots: an icon slot in layout_1 and a text-only slot in layout_4. So drawableRess
        // must have exactly 1 entry while texts, textColors and enables need 2.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawbleRess数组的长度应该是1");
            return;
        }
        if (texts.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该是2");
            return;
        }
        if (textColors.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该是2");
            return;
        }
        if (enables.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该是2");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // Slot 1 binds index 0 and calls onClick1. Its color entry is resolved with getColor, so
        // textColors holds color resource ids for this style.
        View view1 = viewAction.findViewById(R.id.layout_1);
        if (drawableRess.length > 0 && texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            view1.setVisibility(View.VISIBLE);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            view1.setEnabled(enables[0]);
            ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                    view.getResources().getDrawable(drawableRess[0]));
            TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
            buttonView.setText(texts[0]);
            buttonView.setTextColor(view.getResources().getColor(textColors[0]));
        } else {
            view1.setVisibility(View.GONE);
            view1.setOnClickListener(null);
        }

        // Although named view2, this is layout_4 with button_4. It takes index 1 of each array and
        // calls onClick2, and it has no image.
        View view2 = viewAction.findViewById(R.id.layout_4);
        if (texts.length > 1 && textColors.length > 1 && enables.length > 1) {
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick2(v);
                }
            });
            view2.setEnabled(enables[1]);
            TextView buttonView = (TextView) view2.findViewById(R.id.button_4);
            buttonView.setText(texts[1]);
            buttonView.setTextColor(view.getResources().getColor(textColors[1]));
        } else {
            view2.setVisibility(View.GONE);
            view2.setOnClickListener(null);
        }
    }

    /**
     * 创建1格类型1的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton5(View view, int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // drawableRess is never read in this style, so its length does not matter, and even null
        // is not dereferenced. Only texts, textColors and enables must have exactly one entry.
        View viewAction = view.findViewById(R.id.layout_action);
        if (texts.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为1");
            return;
        }
        if (textColors.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！textColors数组的长度应该是1");
            return;
        }
        if (enables.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该是1");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // The one large button lives in layout_4, takes index 0 and calls onClick1. textColors[0]
        // is resolved as a color resource id.
        View view2 = viewAction.findViewById(R.id.layout_4);
        if (texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            view2.setEnabled(enables[0]);
            TextView buttonView = (TextView) view2.findViewById(R.id.button_4);
            buttonView.setText(texts[0]);
            buttonView.setTextColor(view.getResources().getColor(textColors[0]));
        } else {
            view2.setVisibility(View.GONE);
            view2.setOnClickListener(null);
        }
    }

    /**
     * 创建3格类型2的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton6(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // All three slots carry icons, so every array, drawableRess included, must have length 3.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawableRess数组的长度应该为3");
            return;
        }
        if (texts.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为3");
            return;
        }

        if (textColors.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该为3");
            return;
        }
        if (enables.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该为3");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }

        viewAction.setVisibility(View.VISIBLE);
        // After validation the three slots are bound unconditionally. The lookups here start from
        // the host view instead of viewAction, so they find the first view with each id anywhere
        // in the inflated tree.
        View view1 = view.findViewById(R.id.layout_1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick1(v);
            }
        });
        // enables[0] gates onClick1, and icon 0 and text 0 fill slot 1. Colors here are resolved
        // as resource ids.
        view1.setEnabled(enables[0]);
        ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[0]));
        TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
        buttonView.setText(texts[0]);
        buttonView.setTextColor(view.getResources().getColor(textColors[0]));

        // Slot 2 uses index 1 and calls onClick2.
        View view2 = view.findViewById(R.id.layout_2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick2(v);
            }
        });
        view2.setEnabled(enables[1]);
        ((ImageView) view2.findViewById(R.id.image_2)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[1]));
        TextView buttonView2 = (TextView) view2.findViewById(R.id.button_2);
        buttonView2.setText(texts[1]);
        buttonView2.setTextColor(view.getResources().getColor(textColors[1]));

        // Slot 3 uses index 2 and calls onClick3. All three arrays were checked to length 3 above,
        // so this index is in range.
        View view3 = view.findViewById(R.id.layout_3);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick3(v);
            }
        });
        view3.setEnabled(enables[2]);
        ((ImageView) view3.findViewById(R.id.image_3)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[2]));
        TextView buttonView3 = (TextView) view3.findViewById(R.id.button_3);
        buttonView3.setText(texts[2]);
        buttonView3.setTextColor(view.getResources().getColor(textColors[2]));
    }

    /**
     * 创建2格类型1的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton7(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // Two icon slots in layout_1 and layout_2, so all four arrays must have exactly 2 entries.
        // Colors are resolved as resource ids.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawableRess数组的长度应该为2");
            return;
        }
        if (texts.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为2");
            return;
        }
        if (textColors.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该为2");
            return;
        }
        if (enables.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该为2");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // Slot 1 binds index 0 and calls onClick1. It has no per-slot length guard, since the
        // exact-length checks above already ensure index 0 and 1 exist.
        View view1 = viewAction.findViewById(R.id.layout_1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick1(v);
            }
        });
        view1.setEnabled(enables[0]);
        ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[0]));
        TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
        buttonView.setText(texts[0]);
        buttonView.setTextColor(view.getResources().getColor(textColors[0]));

        // Slot 2 binds index 1 and calls onClick2.
        View view2 = viewAction.findViewById(R.id.layout_2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick2(v);
            }
        });
        view2.setEnabled(enables[1]);
        ((ImageView) view2.findViewById(R.id.image_2)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[1]));
        TextView buttonView2 = (TextView) view2.findViewById(R.id.button_2);
        buttonView2.setText(texts[1]);
        buttonView2.setTextColor(view.getResources().getColor(textColors[1]));
    }

    /**
     * 创建1格类型2的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton8(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // A single icon button in layout_1, so every array must have exactly one entry.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawableRess数组的长度应该为1");
            return;
        }
        if (texts.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为1");
            return;
        }
        if (textColors.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该为1");
            return;
        }
        if (enables.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该为1");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        View view1 = viewAction.findViewById(R.id.layout_1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick1(v);
            }
        });
        view1.setEnabled(enables[0]);
        ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[0]));
        TextView buttonView = (TextView) view1.findViewById(R.id.button_1);
        buttonView.setText(texts[0]);
        // The color is passed directly to setTextColor, so in this style textColors[0] is a color
        // value rather than a resource id.
        buttonView.setTextColor(textColors[0]);
    }

    /**
     * 创建4格类型3的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton9(final View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                      final OnMoreItemClickListener onMoreItemClickListener) {
        // Four slots but only three icons. Slot 1 is text only, and slots 2 to 4 take
        // drawableRess[0] to drawableRess[2]. For example, with icons {a, b, c}, layout_2 shows a,
        // layout_3 shows b and layout_4 shows c.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawableRess数组的长度应该为3");
            return;
        }
        if (texts.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为4");
            return;
        }
        if (textColors.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该为4");
            return;
        }
        if (enables.length != 4) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该为4");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);

        // Slot 1 calls onClick1 and gets texts[0]. The text goes into a view with id button_4
        // found inside layout_1, and textColors[0] is not applied, so that label keeps the color
        // the inflated layout gives it.
        View view1 = viewAction.findViewById(R.id.layout_1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick1(v);
            }
        });
        view1.setEnabled(enables[0]);
        TextView tvButton4 = (TextView) view1.findViewById(R.id.button_4);
        tvButton4.setText(texts[0]);

        // Slot 2 pairs texts[1], textColors[1] and enables[1] with the first icon,
        // drawableRess[0]. The color is used as a direct color value.
        View view2 = viewAction.findViewById(R.id.layout_2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick2(v);
            }
        });
        view2.setEnabled(enables[1]);
        ((ImageView) view2.findViewById(R.id.image_2)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[0]));
        TextView buttonView = (TextView) view2.findViewById(R.id.button_2);
        buttonView.setText(texts[1]);
        buttonView.setTextColor(textColors[1]);

        // Slot 3 pairs index 2 of the text, color and enable arrays with drawableRess[1].
        View view3 = viewAction.findViewById(R.id.layout_3);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick3(v);
            }
        });
        view3.setEnabled(enables[2]);
        ((ImageView) view3.findViewById(R.id.image_3)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[1]));
        TextView buttonView3 = (TextView) view3.findViewById(R.id.button_3);
        buttonView3.setText(texts[2]);
        buttonView3.setTextColor(textColors[2]);

        // Slot 4 pairs index 3 of the text, color and enable arrays with drawableRess[2], and its
        // clicks call onClick4.
        View view4 = viewAction.findViewById(R.id.layout_4);
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick4(v);
            }
        });
        view4.setEnabled(enables[3]);
        ((ImageView) view4.findViewById(R.id.image_4)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[2]));
        TextView buttonView4 = (TextView) view4.findViewById(R.id.button_4);
        buttonView4.setText(texts[3]);
        buttonView4.setTextColor(textColors[3]);
    }

    /**
     * 创建3格类型3的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton10(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                       final OnMoreItemClickListener onMoreItemClickListener) {
        // Three slots, of which only the first shows an icon. So drawableRess must have exactly 1
        // entry while the other arrays need 3. Colors throughout are used as direct color values.
        View viewAction = view.findViewById(R.id.layout_action);
        if (drawableRess.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！drawableRess数组的长度应该为1");
            return;
        }
        if (texts.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为3");
            return;
        }
        if (textColors.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！textColors数组的长度应该为3");
            return;
        }
        if (enables.length != 3) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该为3");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // Slot 1 is the only one that gets an image, from drawableRess[0]. Its click calls
        // onClick1.
        View view1 = viewAction.findViewById(R.id.layout_1);
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick1(v);
            }
        });
        view1.setEnabled(enables[0]);
        TextView tvButton1 = (TextView) view1.findViewById(R.id.button_1);
        tvButton1.setText(texts[0]);
        tvButton1.setTextColor(textColors[0]);
        ((ImageView) view1.findViewById(R.id.image_1)).setImageDrawable(
                view.getResources().getDrawable(drawableRess[0]));

        // Slots 2 and 3 are text only. They take index 1 and 2 of each array and call onClick2 and
        // onClick3.
        View view2 = viewAction.findViewById(R.id.layout_2);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick2(v);
            }
        });
        view2.setEnabled(enables[1]);
        TextView buttonView = (TextView) view2.findViewById(R.id.button_2);
        buttonView.setText(texts[1]);
        buttonView.setTextColor(textColors[1]);

        View view3 = viewAction.findViewById(R.id.layout_3);
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreItemClickListener.onClick3(v);
            }
        });
        view3.setEnabled(enables[2]);
        TextView buttonView3 = (TextView) view3.findViewById(R.id.button_3);
        buttonView3.setText(texts[2]);
        buttonView3.setTextColor(textColors[2]);
    }

    /**
     * 创建1格样式3的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts        第一个是主按钮的文字，第二个是副按钮的文字
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton11(View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                       final OnMoreItemClickListener onMoreItemClickListener) {
        // One button with two lines of text. The arrays must each have 2 entries: index 0 fills
        // the main label button_4 and index 1 fills the smaller label button_4_small. drawableRess
        // is never read.
        View viewAction = view.findViewById(R.id.layout_action);
        if (texts.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为1");
            return;
        }
        if (textColors.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！textColors数组的长度应该是1");
            return;
        }
        if (enables.length != 2) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该是1");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);
        // Both labels sit inside layout_4, which carries the only listener. Any tap on it calls
        // onClick1.
        View view2 = viewAction.findViewById(R.id.layout_4);
        if (texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            view2.setVisibility(View.VISIBLE);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            // Only enables[0] is applied. enables[1] must exist to pass the length check, but the
            // second line has no separate enabled state.
            view2.setEnabled(enables[0]);
            TextView buttonView = (TextView) view2.findViewById(R.id.button_4);
            buttonView.setText(texts[0]);
            // Both colors are resolved as resource ids through getColor.
            buttonView.setTextColor(view.getResources().getColor(textColors[0]));

            TextView buttonView2 = (TextView) view2.findViewById(R.id.button_4_small);
            buttonView2.setText(texts[1]);
            buttonView2.setTextColor(view.getResources().getColor(textColors[1]));
        } else {
            view2.setVisibility(View.GONE);
            view2.setOnClickListener(null);
        }
    }

    /**
     * 创建1格样式4的按钮
     *
     * @param view
     * @param drawableRess
     * @param texts
     * @param textColors
     * @param enables
     * @param onMoreItemClickListener
     */
    private static void createButton12(final View view, final int[] drawableRess, String[] texts, int[] textColors, boolean[] enables,
                                       final OnMoreItemClickListener onMoreItemClickListener) {
        // Unlike the other fillers, the click listener and enabled state go on layout_action
        // itself rather than on a child slot, so the whole bar is the button. It is declared final
        // along with the other captured values.
        final View viewAction = view.findViewById(R.id.layout_action);

        // drawableRess is never read. texts, textColors and enables must each have exactly one
        // entry.
        if (texts.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！texts数组的长度应该为1");
            return;
        }
        if (textColors.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！textColors数组的长度应该是1");
            return;
        }
        if (enables.length != 1) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！enables数组的长度应该是1");
            return;
        }
        if (onMoreItemClickListener == null) {
            viewAction.setVisibility(View.GONE);
            LogUtil.e(TAG, "请注意！！！onMoreItemClickListener对象为空");
            return;
        }
        viewAction.setVisibility(View.VISIBLE);

        if (texts.length > 0 && textColors.length > 0 && enables.length > 0) {
            // Any tap on the container calls onClick1, and it stops doing so once enables[0] turns
            // the container off below.
            viewAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreItemClickListener.onClick1(v);
                }
            });
            TextView buttonView = (TextView) viewAction.findViewById(R.id.button_4);
            buttonView.setText(texts[0]);
            // enables[0] is applied to layout_action, which holds the listener, and to the text
            // view inside it.
            viewAction.setEnabled(enables[0]);
            buttonView.setEnabled(enables[0]);
            // textColors[0] is resolved as a color resource id, as in styles 01, 04 and 05.
            buttonView.setTextColor(view.getResources().getColor(textColors[0]));
        } else {
            // On this path the whole container is hidden and loses its listener, because it is
            // also the clickable button.
            viewAction.setVisibility(View.GONE);
            viewAction.setOnClickListener(null);
        }
    }
}
