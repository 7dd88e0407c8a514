/*
 * Handles every click in the clock colour dialog through one onClick. A colour button stores its
 * colour in selectedColor and shows it only on the preview clock and the date text. Done dismisses
 * the dialog, applies that colour and the saved text size to the main clock, and commits the
 * colour to preferences.
 */
package melvinex.lockscreen.emoji.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.TextView;

import melvinex.lockscreen.emoji.R;

/**
 * Dialog handler for the clock colour. Colour buttons recolour the preview clock and the screen's
 * date, and done applies the colour to the clock and saves it.
 */
public final class ClockColorPicker extends NoOpClickListener {
    /**
     * The clock on the screen itself, which changes only on done; previewClock shows each choice
     * while the dialog is open.
     */
    private DigitalClock clockView;
    private TextView    dateText;
    private Dialog      dialog;
    private DigitalClock previewClock;
    
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    /**
     * ARGB colour int.
     */
    int selectedColor = Color.WHITE;
    
    public ClockColorPicker(DigitalClock clockView, DigitalClock previewClock, TextView dateText, Dialog dialog, SharedPreferences prefs, SharedPreferences.Editor prefsEditor) {
        this.clockView = clockView;
        this.dialog = dialog;
        this.previewClock = previewClock;
        this.prefs = prefs;
        this.prefsEditor = prefsEditor;
        this.dateText = dateText;
        
        // The starting selection is the saved clock colour, so done alone keeps it.
        selectedColor = this.prefs.getInt("KEY_CLOCK_TEXT_COLOR", Color.WHITE);
    }
    
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Any other id, including done, skips this block, so done never changes selectedColor.
        if(id == R.id.black_btn || id == R.id.aqua_btn || id == R.id.white_btn || id == R.id.yellow_btn || id == R.id.fuchsia_btn || id == R.id.purple_btn || id == R.id.blue_btn || id == R.id.green_btn || id == R.id.orange_btn || id == R.id.red_btn) {
            switch(id) {
            case R.id.aqua_btn:
                selectedColor = Color.CYAN;
                break;
            case R.id.black_btn:
                selectedColor = Color.BLACK;
                break;
            case R.id.blue_btn:
                selectedColor = Color.BLUE;
                break;
            case R.id.fuchsia_btn:
                selectedColor = Color.MAGENTA;
                break;
            case R.id.green_btn:
                selectedColor = Color.GREEN;
                break;
            case R.id.orange_btn:
                selectedColor = -347303;
                break;
            case R.id.purple_btn:
                selectedColor = Color.parseColor("#800080");
                break;
            case R.id.red_btn:
                selectedColor = Color.RED;
                break;
            case R.id.white_btn:
                selectedColor = Color.WHITE;
                break;
            case R.id.yellow_btn:
                selectedColor = Color.YELLOW;
                break;
            }
            // Only the preview and the date change here, so leaving the dialog without done keeps
            // the main clock's colour while the date keeps the picked one.
            previewClock.setTextColor(selectedColor);
            dateText.setTextColor(selectedColor);
        }
        
        if(id == R.id.done_btn) {
            dialog.dismiss();
            clockView.setTextColor(selectedColor);
            // The size comes from the saved preference, or 35 when none is stored, so done also
            // sets the clock to its stored size.
            clockView.setTextSize(prefs.getInt("KEY_CLOCK_TEXT_SIZE", 35));
            
            prefsEditor.putInt("KEY_CLOCK_TEXT_COLOR", selectedColor);
            // commit writes synchronously; without it the put would stay pending in the editor.
            prefsEditor.commit();
        }
    }
}
