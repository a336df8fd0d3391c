/* Stand-in for the FancyAlertDialog library (not served here): it builds and shows a real dialog. */
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A dialog with a coloured header (icon and title), a message and two buttons. */
public class FancyAlertDialog {
    private final Dialog dialog;

    private FancyAlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int headerColor;
        private int positiveColor;
        private int negativeColor;
        private Animation animation;
        private boolean cancelable;
        private int icon;
        private int iconVisibility;
        private FancyAlertDialogListener positiveListener;
        private FancyAlertDialogListener negativeListener;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The positive button's word. */
        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        /** The negative button's word. */
        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        /** The header's colour resource. */
        public Builder setBackgroundColorRes(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        /** The positive button's colour resource. */
        public Builder setPositiveBtnBackgroundRes(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        /** The negative button's colour resource. */
        public Builder setNegativeBtnBackgroundRes(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder isCancellable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The header's icon and its visibility. */
        public Builder setIcon(int drawableRes, int visibility) {
            this.icon = drawableRes;
            this.iconVisibility = visibility;
            return this;
        }

        /** Runs on the positive button, then the dialog closes. */
        public Builder onPositiveClicked(FancyAlertDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** Runs on the negative button, then the dialog closes. */
        public Builder onNegativeClicked(FancyAlertDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog. */
        public FancyAlertDialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);

            final LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);

            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setGravity(Gravity.CENTER_HORIZONTAL);
            header.setPadding(pad, pad, pad, pad);
            header.setBackgroundColor(ContextCompat.getColor(activity, headerColor));
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(icon);
            iconView.setVisibility(iconVisibility);
            header.addView(iconView);
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextColor(0xFFFFFFFF);
            titleView.setTextSize(18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            header.addView(titleView);
            root.addView(header);

            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextColor(0xFF212121);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(pad, pad, pad, pad);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setPadding(pad, 0, pad, pad);
            buttons.addView(button(dialog, negativeText, negativeColor, negativeListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button(dialog, positiveText, positiveColor, positiveListener),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root);
            if (animation == Animation.POP) {
                dialog.setOnShowListener(shown -> {
                    android.view.animation.Animation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                            ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    pop.setDuration(200);
                    root.startAnimation(pop);
                });
            }
            return new FancyAlertDialog(dialog);
        }

        private Button button(final Dialog dialog, String text, int colorRes, final FancyAlertDialogListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(0xFFFFFFFF);
            button.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(dialog);
                }
                dialog.dismiss();
            });
            return button;
        }
    }
}
