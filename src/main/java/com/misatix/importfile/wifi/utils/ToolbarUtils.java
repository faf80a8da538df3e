/*
 * Replaces a Toolbar's built-in title with a centered, white, 18sp fake-bold TextView added as a
 * child view, then installs that toolbar as the activity's support action bar.
 */
package com.misatix.importfile.wifi.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytatec.videototext.record.asr.R;

public class ToolbarUtils {
    /**
     * 设置Toolbar标题
     *
     * @param activity 活动
     * @param toolbar Toolbar
     * @param title     标题
     */
    public static void setTitle(AppCompatActivity activity, Toolbar toolbar, String title) {
        //创建title TextView
        toolbar.setTitle("");
        // The built-in title was blanked just above, so only this view shows text.
        TextView titleTextView = new TextView(activity);
        titleTextView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.white));
        titleTextView.setText(title);
        titleTextView.setTextSize(18);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.getPaint().setFakeBoldText(true);
        // A Toolbar.LayoutParams is an ActionBar.LayoutParams, and its gravity field centers the
        // child within the toolbar.
        ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleTextView.setLayoutParams(layoutParams);

        // Each call adds another TextView, so repeated calls stack titles.
        toolbar.addView(titleTextView);
        activity.setSupportActionBar(toolbar);
    }
}
