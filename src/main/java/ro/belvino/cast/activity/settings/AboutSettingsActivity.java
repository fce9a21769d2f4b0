/*
 * Shows the about screen, which has a toolbar with Up navigation, a rate link, a share button and
 * a description filled in with a version string. onCreate registers this activity as the click
 * listener for both the rate and share views, and onClick tells them apart by view id. The rate
 * action tries a store-page URI first and falls back to WEB_LINK. Sharing sends WEB_LINK as plain
 * text through a chooser. Up is routed to onBackPressed, so both ways out close the screen with no
 * transition animation.
 */
package ro.belvino.cast.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.LinkHelper;
import ro.belvino.cast.ThemeApplier;

public class AboutSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Serves both as the rate fallback and as the text that is shared.
     */
    private static final String WEB_LINK = "https://goo.gl/Mf1TqV";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Zero for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_app:

                String uri = "market://details?id=com.streamlabs.slobsrc";
                if (!LinkHelper.tryOpen(this, uri)) {
                    // no store app handled it, fall back to the web link
                    LinkHelper.tryOpen(this, WEB_LINK);
                }
                break;
            case R.id.share_app:
                // The chooser lets the user pick the target app each time, and its title comes
                // from the share_app string.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, WEB_LINK), getString(R.string.share_app)));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeApplier.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling Up makes the toolbar arrow deliver android.R.id.home to onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView rateMe = (TextView) findViewById(R.id.rate_app);
        LinkHelper.underline(rateMe);
        rateMe.setOnClickListener(this);

        View shareApp = findViewById(R.id.share_app);
        shareApp.setOnClickListener(this);

        TextView description = (TextView) findViewById(R.id.app_description);
        // The version string fills the placeholder in the app_description format resource.
        String descriptionText = getString(R.string.app_description, "1.0.1");

        description.setText(descriptionText);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like Back, including the animation-free exit.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
