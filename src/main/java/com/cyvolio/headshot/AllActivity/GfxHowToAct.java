/*
 * How-to screen that sets the rotating round and banner house images when created and asks for a
 * banner on every resume. Its back action opens the main screen.
 */
package com.cyvolio.headshot.AllActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvolio.headshot.AdManager;
import com.cyvolio.seisitivity.headshottools.R;

public class GfxHowToAct extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gfx_activity_how_to);
		AdManager.getInstance(GfxHowToAct.this).setRoundImage(findViewById(R.id.gift));
		AdManager.getInstance(GfxHowToAct.this).setBannerImage(findViewById(R.id.imgAD));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdManager.getInstance(this).showBanner(findViewById(R.id.llContainer), findViewById(R.id.txtSpaceForAd));
	}

	public void back(View view) {
		startActivity(new Intent(GfxHowToAct.this,GfxMainAct.class));
	}
}
