/*
 * Exit screen where the back press opens a confirm dialog instead of leaving. The dialog's home
 * choice and the screen's own home image both open the start screen with my_boolean_key set to
 * true. The dialog's no choice only closes it, and yes opens the thank-you screen.
 */
package com.cyvolio.headshot;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AllActivity.GfxStartActivity;
import com.cyvolio.headshot.AllActivity.GfxThankYou;
import com.cyvolio.seisitivity.headshottools.R;

public class ExitActivity extends AppCompatActivity {

    public void showExitDialog() {
        final Dialog dialog = new Dialog(ExitActivity.this);
        dialog.setContentView(R.layout.exit_dialog);
        // Cancelable, so the back key closes the dialog just as no does.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View home = dialog.findViewById(R.id.home);
        View no = dialog.findViewById(R.id.no);
        View yes = dialog.findViewById(R.id.yes);

        home.setOnClickListener(view -> {
            dialog.dismiss();
            startActivity(new Intent(getApplicationContext(), GfxStartActivity.class).putExtra("my_boolean_key", true));
        });

        no.setOnClickListener(view -> {
            dialog.dismiss();
        });

        yes.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing() )
                dialog.dismiss();
            startActivity(new Intent(ExitActivity.this, GfxThankYou.class));
            dialog.dismiss();
        });

        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gfx_activity_exit);
        ImageView home = findViewById(R.id.home);
        home.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), GfxStartActivity.class).putExtra("my_boolean_key", true));
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves this screen directly; only the dialog's
        // choices lead away from it.
        showExitDialog();
    }
}
