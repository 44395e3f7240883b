package com.melrenia.wellevio.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

/**
 * Fills the empty or error block of a page. The page's layout includes
 * R.layout.page_error_layout (root id page_error_layout, with page_error_image, page_error_text
 * and page_error_button); the factory finds it under the given root. Each set* call shows the
 * block; setVisibility(View.GONE) hides it again.
 */
public class PageErrorLayoutFactory {

    private View errorLayout;
    private ImageView errorImage;
    private TextView errorText;
    private TextView errorButton;

    public PageErrorLayoutFactory(View rootView) {
        if (rootView != null) {
            errorLayout = rootView.findViewById(R.id.page_error_layout);
        }
        if (errorLayout != null) {
            errorImage = errorLayout.findViewById(R.id.page_error_image);
            errorText = errorLayout.findViewById(R.id.page_error_text);
            errorButton = errorLayout.findViewById(R.id.page_error_button);
        }
    }

    /**
     * Only a message, with no picture and no button.
     */
    public void setTextOnly(String text) {
        show(text, 0, null, null);
    }

    public void setTextAndImage(String text, int imageResId) {
        show(text, imageResId, null, null);
    }

    /**
     * Message, picture and a button, for example to load the page again.
     */
    public void setTextAndClickListener(String text, int imageResId, String buttonText, View.OnClickListener listener) {
        show(text, imageResId, buttonText, listener);
    }

    public void setVisibility(int visibility) {
        if (errorLayout != null) {
            errorLayout.setVisibility(visibility);
        }
    }

    private void show(String text, int imageResId, String buttonText, View.OnClickListener listener) {
        if (errorLayout == null) {
            return;
        }
        if (errorText != null) {
            errorText.setText(text);
        }
        if (errorImage != null) {
            if (imageResId != 0) {
                errorImage.setImageResource(imageResId);
                errorImage.setVisibility(View.VISIBLE);
            } else {
                errorImage.setVisibility(View.GONE);
            }
        }
        if (errorButton != null) {
            if (listener != null) {
                errorButton.setText(buttonText);
                errorButton.setOnClickListener(listener);
                errorButton.setVisibility(View.VISIBLE);
            } else {
                errorButton.setVisibility(View.GONE);
            }
        }
        errorLayout.setVisibility(View.VISIBLE);
    }
}
