/*
 * Static helpers that start activities with support-library transition animations and show a
 * prompt dialog. The prompt is kept in a static field that its dismiss listener clears, so at most
 * one exists at a time.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class UIMaterial {

    /**
     * The prompt now on screen, or null. It is shared by every caller.
     */
    private static MaterialDialog materialDialog;


    public static void openActivity(View view, Activity currentActivity, Intent intent) {
        // The new activity scales up from the view's own bounds, at offset 0,0 with the view's
        // width and height.
        ActivityOptionsCompat optionsCompatHelp =
                ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(currentActivity, intent, optionsCompatHelp.toBundle());
    }

    /**
     * transitionName 为过渡名称的字符串资源 id
     */
    public static void openMakeSceneActivity(View view, Intent intent, Activity currentActivity, @StringRes int transitionName, int requestCode) {
        // The resolved string is the shared element name. It must match the transition name of a
        // view in the started activity.
        ActivityOptionsCompat optionsCompatSceneHelp = ActivityOptionsCompat.makeSceneTransitionAnimation(currentActivity, view, currentActivity.getString(transitionName));
        // A requestCode of 0 means no result is wanted, so 0 itself cannot serve as a request code
        // here.
        if (requestCode != 0) {
            ActivityCompat.startActivityForResult(currentActivity, intent, requestCode, optionsCompatSceneHelp.toBundle());
        } else {
            ActivityCompat.startActivity(currentActivity, intent, optionsCompatSceneHelp.toBundle());
        }
    }

    /**
     * dialog
     *
     * @param context
     * @param str
     */
    public static void showPromptDialog(Context context, String str) {
        // Only one prompt exists at a time. While it is showing, later calls are ignored, even
        // with different text. A prompt whose activity has gone is dropped, as its dismiss
        // listener never runs.
        if (materialDialog != null && materialDialog.getOwnerActivity() != null
                && (materialDialog.getOwnerActivity().isFinishing() || materialDialog.getOwnerActivity().isDestroyed())) {
            materialDialog = null;
        }
        if (materialDialog == null) {
            // The single button is the negative one, with fixed text and a color taken from
            // resources.
            materialDialog = new MaterialDialog.Builder(context)
                    .content(str)
                    .contentColor(Color.BLACK)
                    .negativeText("确定")
                    .negativeColorRes(R.color.font_orange_0a)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            materialDialog.dismiss();
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field lets the next call build a new prompt.
                            materialDialog = null;
                        }
                    })
                    .show();
        }

    }


}
