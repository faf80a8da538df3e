/*
 * Builds two non-cancelable dialogs in the custom style: an exit confirmation whose confirm button
 * calls ActivityCollector.exit(), and an info dialog that shows a given message with one confirm
 * button. Each method inflates its layout, sets it as content, shows the dialog and only then
 * wires the button listeners. Each method also stores its new dialog in the shared static field.
 */
package com.misatix.importfile.wifi.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

/**
 * Both dialogs share this one static field; the exit dialog's cancel button dismisses its own
 * dialog.
 */
public class DialogUtils {
    private static Dialog dialog;

    /**
     * 退出悬浮框
     */
    public static void exitDialog(Context context) {
        // Holding the instance in a local lets the cancel listener reach this exact dialog even
        // after a later call reassigns the static field.
        final Dialog exitDlg = new Dialog(context, R.style.mydialog);
        dialog = exitDlg;
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null, false);
        dialog.setContentView(dialogView);
        // Back presses and outside taps are ignored, so only the layout's buttons close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();
        dialogView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDlg.dismiss();
            }
        });
        dialogView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollector.exit();
            }
        });
    }

    public static void showInfo(Context context, String message) {
        dialog = new Dialog(context, R.style.mydialog);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.info_dialog, null, false);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        ((TextView) dialogView.findViewById(R.id.infoText)).setText(message);
        dialog.show();
        dialogView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
