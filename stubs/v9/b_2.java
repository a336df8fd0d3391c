/* Stand-in for a dialog library (not served here), under the short names the app knows it by: it builds and shows a real dialog. */
package v9;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A dialog with a coloured header (icon and title), a message and two buttons. */
public class b_2 {
    private final Dialog dialog;

    private b_2(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    public static class b_3 {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int headerColor;
        private int positiveColor;
        private int negativeColor;
        private a_2 animation;
        private boolean cancelable;
        private int icon;
        private int iconVisibility;
        private c_2 positiveListener;
        private c_2 negativeListener;

        private b_3(Activity activity) {
            this.activity = activity;
        }

        public static b_3 K(Activity activity) {
            return new b_3(activity);
        }

        public b_3 J(String title) {
            this.title = title;
            return this;
        }

        public b_3 C(String message) {
            this.message = message;
            return this;
        }

        /** The positive button's word. */
        public b_3 I(String text) {
            this.positiveText = text;
            return this;
        }

        /** The negative button's word. */
        public b_3 F(String text) {
            this.negativeText = text;
            return this;
        }

        /** The header's colour resource. */
        public b_3 A(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        /** The positive button's colour resource. */
        public b_3 E(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        /** The negative button's colour resource. */
        public b_3 H(int colorRes) {
            this.negativeColor = colorRes;
            return this;
        }

        public b_3 y(a_2 animation) {
            this.animation = animation;
            return this;
        }

        public b_3 s(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The header's icon and its visibility. */
        public b_3 B(int drawableRes, int visibility) {
            this.icon = drawableRes;
            this.iconVisibility = visibility;
            return this;
        }

        /** Runs on the positive button, then the dialog closes. */
        public b_3 x(c_2 listener) {
            this.positiveListener = listener;
            return this;
        }

        /** Runs on the negative button, then the dialog closes. */
        public b_3 w(c_2 listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog. */
        public b_2 r() {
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
            if (animation == a_2.POP) {
                dialog.setOnShowListener(shown -> {
                    Animation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    pop.setDuration(200);
                    root.startAnimation(pop);
                });
            }
            return new b_2(dialog);
        }

        private Button button(final Dialog dialog, String text, int colorRes, final c_2 listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setTextColor(0xFFFFFFFF);
            button.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.a(dialog);
                }
                dialog.dismiss();
            });
            return button;
        }
    }
}
