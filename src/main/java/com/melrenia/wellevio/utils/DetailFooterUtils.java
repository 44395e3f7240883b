/*
 * Fills in the footer of a detail screen, found in the activity as root_footer_layout.
 * showFooterLayout first hides every footer section, then reveals one according to layoutStyle.
 * Styles 1–4 show the action row plus the buy button layout_4, style 5 the single button
 * layout_action1, styles 6–7 the action row alone, and style 8 the single item layout_action2.
 * Slot icons, labels and label colors come from three parallel arrays matched by index, and
 * isBuyCode switches the buy button between its enabled and disabled looks.
 * setFooterLayoutClickListener separately routes clicks on those sections to the four
 * OnMoreItemClickListener callbacks, and both methods log and return when the root is missing.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

@Deprecated
public class DetailFooterUtils {

  /**
   * Used only to tag the error logs written when the footer root is missing.
   */
  private static final String TAG = "V40CheHang168Activity";

  /**
   * Values for layoutStyle: 1–4 share one branch and 6–7 another. Any other value leaves every
   * section hidden while the footer root stays visible.
   */
  public static final int FOOTER_LAYOUT_STYLE_CODE_1 = 1;
  public static final int FOOTER_LAYOUT_STYLE_CODE_2 = 2;
  public static final int FOOTER_LAYOUT_STYLE_CODE_3 = 3;
  public static final int FOOTER_LAYOUT_STYLE_CODE_4 = 4;
  public static final int FOOTER_LAYOUT_STYLE_CODE_5 = 5;
  public static final int FOOTER_LAYOUT_STYLE_CODE_6 = 6;
  public static final int FOOTER_LAYOUT_STYLE_CODE_7 = 7;
  public static final int FOOTER_LAYOUT_STYLE_CODE_8 = 8;

  /**
   * layoutStyleCode holds a drawable resource id per slot, with 0 meaning hide the slot;
   * layoutStyleString holds slot labels; colors holds label colors. The first two arrays must be
   * non-null, since their lengths are read before any branch.
   */
  public static void showFooterLayout(final Activity activity, int layoutStyle, int[] layoutStyleCode,
      String[] layoutStyleString, int[] colors, boolean isBuyCode) {
    View rootFooterLayout = activity.findViewById(R.id.root_footer_layout);

    if (rootFooterLayout == null) {
      LogUtil.e(TAG, "注意！未配置root_footer_layout");
      return;
    }

    // Reset every section first, so parts shown by an earlier call with another style don't stay
    // visible.
    activity.findViewById(R.id.layout_1).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_2).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_3).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_4).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_action).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_action1).setVisibility(View.GONE);
    activity.findViewById(R.id.layout_action2).setVisibility(View.GONE);

    // Only when both arrays are empty is the footer hidden. With either one non-empty the root is
    // shown, even for a style that no case handles.
    if (layoutStyleCode.length == 0 && layoutStyleString.length == 0) {
      rootFooterLayout.setVisibility(View.GONE);
      return;
    } else {
      rootFooterLayout.setVisibility(View.VISIBLE);
    }

    switch (layoutStyle) {
      case FOOTER_LAYOUT_STYLE_CODE_1:
      case FOOTER_LAYOUT_STYLE_CODE_2:
      case FOOTER_LAYOUT_STYLE_CODE_3:
      case FOOTER_LAYOUT_STYLE_CODE_4:
        LinearLayout layoutAction = (LinearLayout) rootFooterLayout
            .findViewById(R.id.layout_action);
        layoutAction.setVisibility(View.VISIBLE);

        // The loop stops one short because the last label is kept for the buy button's price text
        // below. For labels ["A","B","C","9.9"], slots 0–2 get A, B and C, and 9.9 goes to
        // layout_4; with no labels the loop does nothing.
        for (int i = 0; i < layoutStyleString.length - 1; i++) {
          if (layoutAction.getChildAt(i) != null && layoutAction.getChildAt(i)
              instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) layoutAction.getChildAt(i);
            relativeLayout.setVisibility(View.VISIBLE);
            if (relativeLayout.getChildAt(0) != null && relativeLayout.getChildAt(0)
                instanceof ImageView) {
              ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
              // A code array shorter than the labels leaves the extra slots' icons unchanged.
              if (layoutStyleCode.length > i) {
                if (layoutStyleCode[i] == 0) {
                  //gone
                  relativeLayout.setVisibility(View.GONE);
                } else {
                  //visible
                  relativeLayout.setVisibility(View.VISIBLE);
                  imageView.setImageDrawable(activity.getResources().getDrawable(layoutStyleCode[i]));
                }
              }
            }
            // The label check runs after the icon check and decides the final visibility. A code
            // of 0 with label "B" hides the slot and then shows it again with its old icon, while
            // a valid icon with an empty label ends up hidden.
            if (relativeLayout.getChildAt(1) != null && relativeLayout.getChildAt(1)
                instanceof TextView) {
              TextView textView = (TextView) relativeLayout.getChildAt(1);
              if (layoutStyleString.length >= i) {
                if (TextUtils.isEmpty(layoutStyleString[i])) {
                  //gone
                  relativeLayout.setVisibility(View.GONE);
                } else {
                  //visible
                  relativeLayout.setVisibility(View.VISIBLE);
                  textView.setText(layoutStyleString[i]);
                  // Without a color at this index, the label keeps its current color.
                  if (colors.length > i) {
                    textView.setTextColor(colors[i]);
                  }
                }
              }
            }
          }
        }

        // In styles 1–4 the buy button is always shown. isBuyCode sets its enabled state and
        // switches between the blue background with white text and the disabled background with
        // grey text.
        RelativeLayout rlLayout4 = (RelativeLayout) layoutAction.findViewById(R.id.layout_4);
        rlLayout4.setVisibility(View.VISIBLE);
        rlLayout4.setEnabled(isBuyCode);
        if (isBuyCode) {
          if (rlLayout4.findViewById(R.id.button_4) instanceof TextView) {
            TextView button4 = (TextView) rlLayout4.findViewById(R.id.button_4);
            button4.setBackground(
                activity.getResources().getDrawable(R.drawable.common_detail_footer_blue_btn_bg));
            button4.setTextColor(activity.getResources().getColor(R.color.base_font_white));
          }
        } else {
          if (rlLayout4.findViewById(R.id.button_4) instanceof TextView) {
            TextView button4 = (TextView) rlLayout4.findViewById(R.id.button_4);
            button4.setBackground(activity.getResources()
                .getDrawable(R.drawable.common_detail_footer_btn_unenable_bg));
            button4.setTextColor(activity.getResources().getColor(R.color.base_font_gray_light4));
          }
        }
        // The button's first child, if it is a TextView, takes the last label.
        if (rlLayout4.getChildAt(0) != null && rlLayout4.getChildAt(0) instanceof TextView) {
          TextView textViewReleasePrice = (TextView) rlLayout4.getChildAt(0);
          // With icons but no labels, the price text is left as it was.
          if (layoutStyleString.length > 0) {
            textViewReleasePrice.setText(layoutStyleString[layoutStyleString.length - 1]);
          }
        }
        break;
      // Style 5 looks the button up in the whole activity rather than under the root. It puts the
      // first label, not the last, into the price text; codes and colors are ignored.
      case FOOTER_LAYOUT_STYLE_CODE_5:
        RelativeLayout relativeLayoutAction1 = (RelativeLayout) activity
            .findViewById(R.id.layout_action1);
        relativeLayoutAction1.setVisibility(View.VISIBLE);
        relativeLayoutAction1.setEnabled(isBuyCode);
        if (isBuyCode) {
          if (relativeLayoutAction1.findViewById(R.id.button_5) instanceof TextView) {
            TextView button5 = (TextView) relativeLayoutAction1.findViewById(R.id.button_5);
            button5.setBackground(
                activity.getResources().getDrawable(R.drawable.common_detail_footer_blue_btn_bg));
            button5.setTextColor(activity.getResources().getColor(R.color.base_font_white));
          }
        } else {
          if (relativeLayoutAction1.findViewById(R.id.button_5) instanceof TextView) {
            TextView button5 = (TextView) relativeLayoutAction1.findViewById(R.id.button_5);
            button5.setBackground(activity.getResources()
                .getDrawable(R.drawable.common_detail_footer_btn_unenable_bg));
            button5.setTextColor(activity.getResources().getColor(R.color.base_font_gray_light4));
          }
        }

        if (relativeLayoutAction1.getChildAt(0) != null && relativeLayoutAction1.getChildAt(0)
            instanceof TextView) {
          TextView textViewReleasePrice = (TextView) relativeLayoutAction1.getChildAt(0);
          if (layoutStyleString.length > 0) {
            textViewReleasePrice.setText(layoutStyleString[0]);
          }
        }
        break;
      case FOOTER_LAYOUT_STYLE_CODE_6:
      case FOOTER_LAYOUT_STYLE_CODE_7:
        LinearLayout layoutAction67 = (LinearLayout) rootFooterLayout
            .findViewById(R.id.layout_action);
        layoutAction67.setVisibility(View.VISIBLE);

        // Styles 6–7 have no buy button, so every label maps to a slot. The index stays within
        // layoutStyleString, and shorter code or color arrays are guarded as above.
        for (int i = 0; i < layoutStyleString.length; i++) {
          if (layoutAction67.getChildAt(i) != null && layoutAction67.getChildAt(i)
              instanceof RelativeLayout) {
            RelativeLayout relativeLayout = (RelativeLayout) layoutAction67.getChildAt(i);
            relativeLayout.setVisibility(View.VISIBLE);
            if (relativeLayout.getChildAt(0) != null && relativeLayout.getChildAt(0)
                instanceof ImageView) {
              ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
              if (layoutStyleCode.length > i) {
                if (layoutStyleCode[i] == 0) {
                  //gone
                  relativeLayout.setVisibility(View.GONE);
                } else {
                  //visible
                  relativeLayout.setVisibility(View.VISIBLE);
                  imageView.setImageDrawable(activity.getResources().getDrawable(layoutStyleCode[i]));
                }
              }
            }
            if (relativeLayout.getChildAt(1) != null && relativeLayout.getChildAt(1)
                instanceof TextView) {
              TextView textView = (TextView) relativeLayout.getChildAt(1);
              // As in styles 1–4, this label check overrides the visibility set by the icon check.
              if (TextUtils.isEmpty(layoutStyleString[i])) {
                //gone
                relativeLayout.setVisibility(View.GONE);
              } else {
                //visible
                relativeLayout.setVisibility(View.VISIBLE);
                textView.setText(layoutStyleString[i]);
                if (colors.length > i) {
                  textView.setTextColor(colors[i]);
                }
              }
            }
          }
        }
        break;

      // Style 8 uses only the first code and the first label, placed by child position.
      // layout_action2 must hold a LinearLayout first, with the icon at index 0 and the text at
      // index 1. Colors are ignored, and a code here has no 0-means-hide rule.
      case FOOTER_LAYOUT_STYLE_CODE_8:
        RelativeLayout relativeLayout67 = (RelativeLayout) rootFooterLayout
                .findViewById(R.id.layout_action2);
        relativeLayout67.setVisibility(View.VISIBLE);
        if(relativeLayout67.getChildCount() > 0 && relativeLayout67.getChildAt(0) != null
                && relativeLayout67.getChildAt(0) instanceof  LinearLayout){
          LinearLayout linearLayout = (LinearLayout) relativeLayout67.getChildAt(0);

          if(linearLayout.getChildCount() > 0 && linearLayout.getChildAt(0) != null
                  && linearLayout.getChildAt(0) instanceof ImageView){
            ImageView imageView = (ImageView) linearLayout.getChildAt(0);
            if(layoutStyleCode.length > 0){
              imageView.setImageDrawable(activity.getResources().getDrawable(layoutStyleCode[0]));
            }
          }
          if(linearLayout.getChildCount() > 1 && linearLayout.getChildAt(1) != null
                  && linearLayout.getChildAt(1) instanceof TextView){
            TextView textView = (TextView) linearLayout.getChildAt(1);
            if(layoutStyleString.length > 0){
              textView.setText(layoutStyleString[0]);
            }
          }
        }

        break;
    }
  }

  /**
   * Clicks map as follows: layout_1 to onClick1, layout_2 to onClick2, layout_3 to onClick3,
   * layout_4 and layout_action1 to onClick4, and layout_action2 also to onClick1.
   */
  public interface OnMoreItemClickListener {

    public void onClick1(View view);

    public void onClick2(View view);

    public void onClick3(View view);

    public void onClick4(View view);
  }

  /**
   * Empty defaults, so a caller overrides only the callbacks it needs.
   */
  public static class OnMoreItemClickListenerAdapter implements OnMoreItemClickListener {

    @Override
    public void onClick1(View view) {

    }

    @Override
    public void onClick2(View view) {

    }

    @Override
    public void onClick3(View view) {

    }

    @Override
    public void onClick4(View view) {

    }
  }

  public static void setFooterLayoutClickListener(Activity activity,
      final OnMoreItemClickListener onMoreItemClickListener) {
    View rootFooterLayout = activity.findViewById(R.id.root_footer_layout);
    if (rootFooterLayout == null) {
      LogUtil.e(TAG, "注意！未配置root_footer_layout");
      return;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // One listener serves every section and dispatches on view id; clicked row children with
        // other ids do nothing. The callback object is not null-checked, so passing null throws on
        // the first matching click.
        switch (v.getId()) {
          case R.id.layout_1:
            onMoreItemClickListener.onClick1(v);
            break;
          case R.id.layout_2:
            onMoreItemClickListener.onClick2(v);
            break;
          case R.id.layout_3:
            onMoreItemClickListener.onClick3(v);
            break;
          case R.id.layout_4:
            onMoreItemClickListener.onClick4(v);
            break;
          case R.id.layout_action1:
            onMoreItemClickListener.onClick4(v);
            break;
          case R.id.layout_action2:
            onMoreItemClickListener.onClick1(v);
            break;
          default:
        }
      }
    };

    LinearLayout layoutAction = (LinearLayout) rootFooterLayout.findViewById(R.id.layout_action);

    // Every RelativeLayout child of the action row gets the listener, whether or not it is
    // currently shown.
    for (int i = 0; i < layoutAction.getChildCount(); i++) {
      if (layoutAction.getChildAt(i) != null && layoutAction.getChildAt(i) instanceof RelativeLayout) {
        RelativeLayout relativeLayout = (RelativeLayout) layoutAction.getChildAt(i);
        relativeLayout.setOnClickListener(onClickListener);
      }
    }

    // findViewById searches all descendants, so layout_4 gets the listener even when it is not a
    // direct child reached by the loop above.
    RelativeLayout relativeLayoutL4 = (RelativeLayout) layoutAction.findViewById(R.id.layout_4);
    relativeLayoutL4.setOnClickListener(onClickListener);

    // layout_action1 is found from the activity and layout_action2 from the root, matching how
    // showFooterLayout finds them.
    RelativeLayout layoutAction1 = (RelativeLayout) activity.findViewById(R.id.layout_action1);
    layoutAction1.setOnClickListener(onClickListener);

    RelativeLayout layoutAction2 = (RelativeLayout) rootFooterLayout.findViewById(R.id.layout_action2);
    layoutAction2.setOnClickListener(onClickListener);
  }
}
