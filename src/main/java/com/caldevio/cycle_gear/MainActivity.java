/*
 * Turns a chainring and sprocket tooth count, plus a wheel chosen from a spinner, into gear
 * inches, metres per crank turn, seconds per kilometre and speeds at cadences from 60 to 120, and
 * shows each as text. onCreate inflates the layout, init looks up the views and attaches the input
 * and button listeners, and load_ad requests a banner ad. The views and the ad_loaded flag are
 * shared fields: the ad listener sets the flag, and the click handler reads it before any
 * arithmetic, so results appear only after an ad has loaded.
 */
package com.caldevio.cycle_gear;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Output views filled by the click handler; each takes plain text, with a unit suffix where
     * one applies.
     */
    private TextView inch_view;
    private TextView meter_view;
    private TextView km_sec_view;
    private TextView speed_60_view;
    private TextView speed_70_view;
    private TextView speed_80_view;
    private TextView speed_90_view;
    private TextView speed_100_view;
    private TextView speed_110_view;
    private TextView speed_120_view;
    /**
     * Its selected position picks the wheel constant in the click handler's switch.
     */
    private Spinner spinner;
    private EditText chain_input;
    private EditText sprocket_input;
    private AdView mAdView;
    /**
     * Starts false for each new activity instance, so calculation stays blocked until onAdLoaded
     * runs for this instance.
     */
    private boolean ad_loaded =false;


    /**
     * Needs setContentView to have run so that findViewById finds adView.
     */
    private void load_ad(){
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // onAdLoaded is the only callback that sets ad_loaded, so it is the only way to unlock the
        // calculate button.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                ad_loaded = true;
            }

            // A failed request leaves ad_loaded unchanged, so the button keeps showing the toast.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }
    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout; a
     * missing id would leave its field null.
     */
    private void init(){
        inch_view = findViewById(R.id.inch_info);
        meter_view = findViewById(R.id.meter_info);
        km_sec_view = findViewById(R.id.km_sec_info);

        speed_60_view = findViewById(R.id.speed_60);
        speed_70_view = findViewById(R.id.speed_70);
        speed_80_view = findViewById(R.id.speed_80);
        speed_90_view = findViewById(R.id.speed_90);
        speed_100_view = findViewById(R.id.speed_100);
        speed_110_view = findViewById(R.id.speed_110);
        speed_120_view = findViewById(R.id.speed_120);

        spinner = findViewById(R.id.wheel_spinnerr);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.wheel_list, android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        chain_input = findViewById(R.id.crank_input);
        // Caps the chainring field at three characters by consuming key events once three are
        // present, while delete and back always pass through so the text can still be shortened.
        // With "123" typed, a further digit returns true and is dropped, and delete returns false
        // and removes a character.
        chain_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL){
                    return false;
                }
                else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    return false;
                }
                else if(chain_input.getText().length() == 3){
                    return true;
                }
                else{
                    return false;
                }
            }
        });
        // Same three-character cap as the chainring field, applied to the sprocket count.
        sprocket_input = findViewById(R.id.freewheel_input);
        sprocket_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL){
                    return false;
                }
                else if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    return false;
                }
                else if(sprocket_input.getText().length() == 3){
                    return true;
                }
                else{
                    return false;
                }
            }
        });



        Button cal_btn = findViewById(R.id.count_btn);

        cal_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until ad_loaded is set, a tap only shows a toast and leaves every result view as
                // it was.
                if (ad_loaded == false){
                    Toast.makeText(MainActivity.this, "NO Online", Toast.LENGTH_LONG).show();
                }
                else {
                    String chain = chain_input.getText().toString();
                    String sprocket = sprocket_input.getText().toString();
                    // If either field is empty, the calculation is skipped without any message.
                    if (!chain.equals("") && !sprocket.equals("")) {
                        // Front teeth divided by rear teeth; 52 and 13 give 4.0.
                        double gear_ratio = Double.parseDouble(chain) / Double.parseDouble(sprocket);
                        double gear_inch = 0;
                        int which_wheel = spinner.getSelectedItemPosition();
                        // Cases follow the order of R.array.wheel_list. Adding or reordering
                        // entries there needs a matching case here. Any other position leaves
                        // gear_inch at 0 and inch_view unchanged.
                        switch (which_wheel) {
                            case 0:
                                // Each case multiplies the ratio by a per-wheel constant and
                                // rounds to two decimals. Math.round returns a long, so cases 0
                                // and 1 cast it to double before dividing by 100, while later
                                // cases divide by 100.0; both keep the fraction. Position 6 with
                                // ratio 4.0: 4.0 × 26.2992126 = 105.1968504, times 100 rounds to
                                // 10520, giving 105.2.
                                gear_inch = (double) Math.round((gear_ratio * 16.74015748) * 100) / 100;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 1:
                                gear_inch = (double) Math.round((gear_ratio * 18.98425197) * 100) / 100;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 2:
                                gear_inch = Math.round((gear_ratio * 19.95590551) * 100) / 100.0;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 3:
                                gear_inch = Math.round((gear_ratio * 23.75590551) * 100) / 100.0;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 4:
                                gear_inch = Math.round((gear_ratio * 25.0078740161) * 100) / 100.0;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 5:
                                gear_inch = Math.round((gear_ratio * 25.99213) * 100) / 100.0;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                            case 6:
                                gear_inch = Math.round((gear_ratio * 26.2992126) * 100) / 100.0;
                                inch_view.setText(gear_inch + "");//display str
                                break;
                        }
                        // inch to meter...
                        double meter = ((gear_inch * 2.54) * 3.14) / 100;
                        // meter is gear_inch × 2.54 cm × 3.14 / 100, the metres per crank turn.
                        // seconds uses that unrounded value, so rounding meter afterwards does not
                        // change it. With 105.2 gear inches, meter is 8.3903312 and 1000 /
                        // 8.3903312 ≈ 119.18.
                        double seconds = 1000 / meter;//seconds per km at 60 rpm
                        // In that example meter becomes 8.39, and every speed below is built from
                        // this rounded figure.
                        meter = (double) Math.round(meter * 100) / 100;
                        meter_view.setText(meter + "m");
                        seconds = (double) Math.round(seconds * 100) / 100;
                        km_sec_view.setText(seconds + "sec");
                        // km/h
                        double km_hr = (double) Math.round((3600 * meter / 1000) * 100) / 100;
                        // Each multiplier is cadence × 60 minutes, giving metres per hour, and
                        // dividing by 1000 gives km/h: 3600 × 8.39 / 1000 = 30.204, shown as
                        // 30.2km/hr.
                        speed_60_view.setText(km_hr + "km/hr");
                        km_hr = (double) Math.round((4200 * meter / 1000) * 100) / 100;
                        speed_70_view.setText(km_hr + "km/hr");
                        km_hr = (double) Math.round((4800 * meter / 1000) * 100) / 100;
                        speed_80_view.setText(km_hr + "km/hr");
                        km_hr = (double) Math.round((5400 * meter / 1000) * 100) / 100;
                        speed_90_view.setText(km_hr + "km/hr");
                        km_hr = (double) Math.round((6000 * meter / 1000) * 100) / 100;
                        speed_100_view.setText(km_hr + "km/hr");
                        km_hr = (double) Math.round((6600 * meter / 1000) * 100) / 100;
                        speed_110_view.setText(km_hr + "km/hr");
                        // 7200 is 120 × 60; the operands are ordered differently from the lines
                        // above, but the product is the same.
                        km_hr = (double) Math.round((meter * 7200 / 1000) * 100) / 100;
                        speed_120_view.setText(km_hr + "km/hr");
                    }
                }
            }
        });
    }

    /*
    * Activity's lifecycle method/state
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init and load_ad, because both look up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        init();
        // The ad is requested only after the button listener exists, so a tap before the load
        // finishes reaches the toast branch.
        load_ad();
    }




}
