/*
 * Robolectric tests that drive MainActivity only through its views: calculate fills the two teeth
 * fields and picks a wheel, then clicks the count button, and shown reads a result row back as
 * text. JUnit builds a new test instance for each test method, so the activity field gives every
 * test its own activity. That activity has already run its main looper, so the ad has loaded,
 * which calculateWaitsForAnAd shows a result needs.
 */
package com.caldevio.cycle_gear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // setup() runs the main looper, so the stand-in's ad has loaded.
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText.
     */
    private String shown(MainActivity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /**
     * The wheel is a spinner position, 0 to 6 in the order that startListsTheSevenWheelSizes
     * checks. Callers assert straight after the click, with no looper step in between.
     */
    private void calculate(MainActivity on, String chain, String sprocket, int wheel) {
        ((EditText) on.findViewById(R.id.crank_input)).setText(chain);
        ((EditText) on.findViewById(R.id.freewheel_input)).setText(sprocket);
        ((Spinner) on.findViewById(R.id.wheel_spinnerr)).setSelection(wheel);
        on.findViewById(R.id.count_btn).performClick();
    }

    @Test
    public void startListsTheSevenWheelSizes() {
        Spinner spinner = activity.findViewById(R.id.wheel_spinnerr);
        String[] sizes = {"16\"", "18\"", "20\"", "24\"", "26\"", "27.5\" (650B)", "700C"};
        assertEquals(sizes.length, spinner.getCount());
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], spinner.getItemAtPosition(i).toString());
        }
    }

    @Test
    public void calculateWaitsForAnAd() {
        // create() stops before the main looper runs, so the onAdLoaded that loadAd posts is still
        // queued and the click only shows a toast.
        MainActivity waiting = Robolectric.buildActivity(MainActivity.class).create().get();
        calculate(waiting, "48", "16", 0);
        assertEquals("NO Online", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(waiting, R.id.inch_info));

        // Running the queued tasks delivers onAdLoaded, after which the same inputs give a result.
        shadowOf(Looper.getMainLooper()).idle();
        calculate(waiting, "48", "16", 0);
        assertEquals("50.22", shown(waiting, R.id.inch_info));
    }

    @Test
    public void calculateFillsEveryRow() {
        // 48/16 = 3 on a 16.74" wheel: 50.22"; × 2.54 × 3.14 / 100 = 4.0053 m a turn;
        // 1000 / 4.0053 = 249.67 s a km at 60 rpm; 4.01 m × rpm × 60 / 1000 km/h.
        calculate(activity, "48", "16", 0);
        assertEquals("50.22", shown(activity, R.id.inch_info));
        assertEquals("4.01m", shown(activity, R.id.meter_info));
        assertEquals("249.67sec", shown(activity, R.id.km_sec_info));
        int[] rows = {R.id.speed_60, R.id.speed_70, R.id.speed_80, R.id.speed_90, R.id.speed_100,
                R.id.speed_110, R.id.speed_120};
        // Each speed uses the rounded 4.01 m: at 60 rpm 4.01 × 60 × 60 / 1000 = 14.436, shown as
        // 14.44, and at 120 rpm it is 28.872, shown as 28.87.
        String[] speeds = {"14.44", "16.84", "19.25", "21.65", "24.06", "26.47", "28.87"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(speeds[i] + "km/hr", shown(activity, rows[i]));
        }
    }

    @Test
    public void eachWheelUsesItsDiameter() {
        // Gear inches = 3 × the wheel's diameter in inches, to two decimals.
        String[] inches = {"50.22", "56.95", "59.87", "71.27", "75.02", "77.98", "78.9"};
        for (int wheel = 0; wheel < inches.length; wheel++) {
            calculate(activity, "48", "16", wheel);
            assertEquals(inches[wheel], shown(activity, R.id.inch_info));
        }
    }

    @Test
    public void anEmptyFieldKeepsThePreviousResults() {
        calculate(activity, "48", "16", 0);
        // Wheel 1 would give 56.95, so the 50.22 still shown proves that an empty field stops the
        // click from writing results.
        calculate(activity, "", "16", 1);
        assertEquals("50.22", shown(activity, R.id.inch_info));
        calculate(activity, "48", "", 1);
        assertEquals("50.22", shown(activity, R.id.inch_info));
        assertEquals("4.01m", shown(activity, R.id.meter_info));
    }

    @Test
    public void aFullTeethFieldRefusesAKeyButDelete() {
        // Each field holds three characters at most. A digit typed at the end of a full field is
        // dropped, and delete frees room for the next digit.
        for (int id : new int[] {R.id.crank_input, R.id.freewheel_input}) {
            EditText field = activity.findViewById(id);
            field.setText("123");
            field.setSelection(3);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
            assertEquals("123", field.getText().toString());
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
            assertEquals("124", field.getText().toString());
        }
    }
}
