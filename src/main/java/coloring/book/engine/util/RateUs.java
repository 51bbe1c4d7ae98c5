/*
 * Builds and shows the app's modal dialogs (an exit prompt, a coloring-complete prompt, and a
 * chain of rate and feedback prompts) and answers whether ads are hidden. Every dialog is set up
 * the same way: a styled window with no title, a custom layout, Rubik fonts from assets, and click
 * listeners that dismiss it. The rating chain starts at showLikeOurAppDialog, which is gated by
 * showRate: the stored "rated" flag must be false and the stored "rate_condition" counter must
 * reach a threshold. Its Yes button leads to showRateDialog and its No button to
 * showFeedbackDialog. Buttons either set "rated" to true, which stops future prompts, or set it to
 * false and reset the counter, which postpones the next prompt.
 */
package coloring.book.engine.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.smsbackupandroid.lib.Settings;

import unicorn.coloring.bestphotoapps.R;

public class RateUs
{
    /**
     * Passes no relaxAction, so the No button only dismisses the dialog.
     */
    public static void showExitDialog(final Activity activity, final Runnable exitAction) {
        showExitDialog(activity, exitAction, null);
    }

    public static void showExitDialog(final Activity activity, final Runnable exitAction, final Runnable relaxAction) {

        final Dialog dialog = new Dialog(activity);
        // requestWindowFeature must run before setContentView, because a window feature cannot be
        // requested once content has been added.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked; the dialog stays cancelable, so the back button still
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.rateus_exit_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Bold.ttf"));
        tvTitle.setText(R.string.do_you_want_save_photo);

        // A one-element array lets the anonymous listeners share a mutable flag. Once Yes or No
        // has fired, a second tap on either button does nothing, so at most one of exitAction and
        // relaxAction runs.
        final boolean[] isExitActionStarted = {false};

        View btnYes = dialog.findViewById(R.id.btnRateUsYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                if (!isExitActionStarted[0]) {
                    isExitActionStarted[0] = true;
                    dialog.dismiss();
                    if (exitAction != null)
                        exitAction.run();
                }
            }
        });

        View btnNo = dialog.findViewById(R.id.btnRateUsNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                if (!isExitActionStarted[0]) {
                    isExitActionStarted[0] = true;
                    dialog.dismiss();
                    if (relaxAction != null)
                        relaxAction.run();
                }
            }
        });

        // Close dismisses without running either callback and without setting the flag.
        View btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        // The listener body is empty, so a back-press cancel closes the dialog with no callback.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });

        dialog.show();

    }

    /**
     * The title shows the percentage, so 75 is shown as "75%". onCheck runs on Yes, and onDismiss
     * runs when the dialog closes any other way.
     */
    public static void showColoringCompleteDialog(final Activity activity, int percent, final Runnable onCheck, final Runnable onDismiss) {

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.rateus_complete_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final Typeface typeface = TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Bold.ttf");
        tvTitle.setTypeface(typeface);
        tvTitle.setText(percent + "%");

        // The flag is set before dismiss() because the dismiss listener fires on every dismissal,
        // including the one Yes triggers. For example, after a Yes tap finished is true, onCheck
        // runs and onDismiss is skipped; after a Close tap finished is false and onDismiss runs.
        final boolean[] finished = { false };

        View btnYes = dialog.findViewById(R.id.btnRateUsYes);
        // The shared typeface is applied only when the button view is actually a TextView.
        if (btnYes instanceof TextView)
            ((TextView)btnYes).setTypeface(typeface);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                if (!finished[0]) {
                    finished[0] = true;
                    dialog.dismiss();
                    if (onCheck != null)
                        onCheck.run();
                }
            }
        });

        View btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        // Covers Close and back-press cancels alike, since a cancel also ends in a dismiss.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!finished[0]) {
                    if (onDismiss != null)
                        onDismiss.run();
                }
            }
        });
        dialog.show();

    }

    /**
     * Ads are hidden outright when the show_ads resource is false. Otherwise they are hidden for a
     * "full" package or a stored "remove_ads" purchase.
     */
    public static boolean IsAdsHidden(Context context) {

        if(!context.getResources().getBoolean(R.bool.show_ads))
            return true;

        return isFullVersion(context) || isItemPurchased(context, "remove_ads");
    }

    private static boolean isFullVersion(Context context)
    {
        // A plain substring test: "full" anywhere in the package name counts.
        return context.getPackageName().contains("full");
    }

    public static boolean isItemPurchased(Context context, String productId) {
        // Purchases are stored as a boolean per product id, and an id never stored reads as false.
        return SettingsHelper.getBoolean(context, productId, false);
    }

    public static void showLikeOurAppDialog(final Activity activity) {

        // With the default threshold of 4 and a counter starting at 0, calls one through four
        // raise the counter to 4 and return; the fifth call shows the dialog. Showing it does not
        // change the counter.
        if (!showRate(activity)) {
            updateRateCondition(activity);
            return;
        }

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.rateus_likeourapp_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Bold.ttf"));

        TextView tvSubTitle = dialog.findViewById(R.id.tvSubTitle);
        tvSubTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Regular.ttf"));
        String text = activity.getString(R.string.rateus_do_you_love_using_appname);
        // Replaces the literal "@AppName" placeholder with the app_name string.
        text = text.replace("@AppName", activity.getString(R.string.app_name));
        tvSubTitle.setText(text);

        View btnYes = dialog.findViewById(R.id.btnRateUsYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // The next dialog is created before this one is dismissed; the same order is used
                // for No.
                showRateDialog(activity);
                dialog.dismiss();
            }
        });

        View btnNo = dialog.findViewById(R.id.btnRateUsNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                showFeedbackDialog(activity);
                dialog.dismiss();
            }
        });

        View btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // Close postpones the prompt: the counter drops to 0, so four more eligible calls
                // must pass before it appears again.
                SettingsHelper.setBoolean(activity, "rated", false);
                RateUs.resetRateCondition(activity);
                dialog.dismiss();
            }
        });

        // A back-press postpones the prompt like Close, and also finishes the host activity.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                SettingsHelper.setBoolean(activity, "rated", false);
                RateUs.resetRateCondition(activity);
                activity.finish();
            }
        });

        dialog.show();

    }

    /**
     * Performs no showRate check, so calling it directly always shows the dialog.
     */
    public static void showRateDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.rateus_rate_dialog);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Bold.ttf"));

        TextView tvSubTitle = dialog.findViewById(R.id.tvSubTitle);
        tvSubTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Regular.ttf"));

        View btnYes = dialog.findViewById(R.id.btnRateUsYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // "rated" is stored before the intent is launched, so the prompt stops even if no
                // app can open the rating link.
                SettingsHelper.setBoolean(activity, "rated", true);

                // open the rating page for this package
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The link is the rateUrlPrefix string with this package name appended.
                intent.setData(Uri.parse(activity.getString(R.string.rateUrlPrefix) + activity.getPackageName()));
                // A missing handler is only logged, and the dialog is still dismissed.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        View btnNo = dialog.findViewById(R.id.btnRateUsNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                // No counts as a final answer, so the rating prompt is never shown again.
                SettingsHelper.setBoolean(activity, "rated", true);
                dialog.dismiss();
            }
        });

        // Later behaves exactly like Close: the prompt is postponed by resetting the counter.
        View btnLater = dialog.findViewById(R.id.btnRateUsLater);
        btnLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                SettingsHelper.setBoolean(activity, "rated", false);
                RateUs.resetRateCondition(activity);
                dialog.dismiss();
            }
        });

        View btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                SettingsHelper.setBoolean(activity, "rated", false);
                RateUs.resetRateCondition(activity);
                dialog.dismiss();
            }
        });

        // Back-press postpones the prompt and finishes the host activity, as in
        // showLikeOurAppDialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                SettingsHelper.setBoolean(activity, "rated", false);
                RateUs.resetRateCondition(activity);
                activity.finish();
            }
        });

        dialog.show();
    }

    /**
     * Every exit from this dialog (Yes, No, Close or back-press) sets "rated" to true, so the
     * feedback path never postpones the rating prompt.
     */
    public static void showFeedbackDialog(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rateus_background);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.rateus_sendfeedback);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Bold.ttf"));

        TextView tvSubTitle = dialog.findViewById(R.id.tvSubTitle);
        tvSubTitle.setTypeface(TypefaceManager.createFromAsset(activity.getAssets(), "fonts/Rubik-Regular.ttf"));

        View btnYes = dialog.findViewById(R.id.btnRateUsYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                SettingsHelper.setBoolean(activity, "rated", true);

                // send feedback
                final String subject = "Feedback " + activity.getString(R.string.app_name);
                // ACTION_SENDTO with a bare "mailto" URI limits matches to email handlers. The
                // recipient is formatted as "Name <address>" from resources, and the body is
                // empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                        .setData(new Uri.Builder().scheme("mailto").build())
                        .putExtra(Intent.EXTRA_EMAIL, new String[] {activity.getString(R.string.developer_name) + " <" + activity.getString(R.string.mail_adress) + ">"})
                        .putExtra(Intent.EXTRA_SUBJECT, subject)
                        .putExtra(Intent.EXTRA_TEXT, "");

                // resolveActivity returns null when nothing handles the intent. The fallback
                // component is also rejected because it is not an email app.
                ComponentName emailApp = emailIntent.resolveActivity(activity.getPackageManager());
                ComponentName unsupportedAction = ComponentName.unflattenFromString("com.android.fallback/.Fallback");
                if (emailApp != null && !emailApp.equals(unsupportedAction)) {
                    try {
                        Intent chooserIntent = Intent.createChooser(emailIntent, "Send email with");
                        activity.startActivity(chooserIntent);
                        // On success the method returns before dismiss(), so the feedback dialog
                        // remains open behind the chooser.
                        return;
                    }
                    catch (ActivityNotFoundException e) {
                        // Nothing to do
                    }
                }
                // Reached when no email app resolved or the chooser failed to start; only in this
                // case is the dialog dismissed.
                Toast.makeText(activity, "Couldn't find an email app and account", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });

        View btnNo = dialog.findViewById(R.id.btnRateUsNo);
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                SettingsHelper.setBoolean(activity, "rated", true);
                dialog.dismiss();
            }
        });

        View btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                SettingsHelper.setBoolean(activity, "rated", true);
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A back-press also finishes the host activity.
                SettingsHelper.setBoolean(activity, "rated", true);
                activity.finish();
            }
        });

        dialog.show();

    }

    /**
     * Uses a fixed threshold of 4. The "rated" flag is read through Settings here, while the
     * dialogs write it through SettingsHelper.
     */
    public static boolean showRate(Context context) {
        return !Settings.getBoolean(context, "rated", false) && isRateCondition(context, 4);
    }

    /**
     * Same check with a caller-chosen threshold; with 2, the prompt becomes eligible once the
     * counter reaches 2.
     */
    public static boolean showRate(Context context, int minRateCondition) {
        return !Settings.getBoolean(context, "rated", false) && isRateCondition(context, minRateCondition);
    }

    public static boolean isRateCondition(Context context, int level) {
        // A counter that was never stored reads as 0, so any level of 0 or below is always met.
        return Settings.getInt(context, "rate_condition", 0) >= level;
    }

    public static void updateRateCondition(Context context) {
        // Reads the counter, defaulting to 0, and stores it plus one, so the first call stores 1.
        Settings.setInt(context, "rate_condition", Settings.getInt(context, "rate_condition", 0) + 1);
    }

    public static void resetRateCondition(Context context) {
        Settings.setInt(context, "rate_condition", 0);
    }

}
