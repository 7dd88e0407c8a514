/*
 * Handles clicks in the custom-text dialog: colour buttons, the visibility checkbox and done.
 * Colour buttons set selectedColor and tint the input field. The checkbox puts the visibility flag
 * into the shared editor. Done saves the entered text and colour with one commit, then shows the
 * text on the screen at the saved size, in the saved colour when visible or in a fixed colour when
 * not.
 */
package melvinex.lockscreen.emoji.main;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import melvinex.lockscreen.emoji.R;

public final class CustomTextEditor extends NoOpClickListener {
    private EditText    input;
    private TextView    customText;
    private Dialog      dialog;
    
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    
    /**
     * Starts as the saved colour, set in the constructor, so done without any colour click keeps
     * it.
     */
    int selectedColor = Color.WHITE;
    
    public CustomTextEditor(TextView customText, EditText input, Dialog dialog, SharedPreferences prefs, SharedPreferences.Editor prefsEditor) {
        this.customText = customText;
        this.dialog = dialog;
        this.input = input;
        this.prefs = prefs;
        this.prefsEditor = prefsEditor;
        
        selectedColor = this.prefs.getInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE);
    }
    
    /**
     * Last checkbox state seen; it is only written to the editor and never read back here.
     */
    boolean visible;
    
    
    @Override
    public final void onClick(View view) {
        final int id = view.getId();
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
            input.setTextColor(selectedColor);
        }
        
        if(id == R.id.done_btn) {
            dialog.dismiss();
            final String text = input.getText().toString();
            prefsEditor.putString("KEY_CUSTOM_TEXT_CONTENT", text);
            prefsEditor.putInt("KEY_CUSTOM_TEXT_COLOR", selectedColor);
            customText.setTextColor(selectedColor);
            // This commit also stores any visibility flag the checkbox put earlier, since both use
            // the same editor.
            prefsEditor.commit();
            customText.setText(text);
            
            // Runs after the commit, so a checkbox change made in this dialog already counts.
            // Visible text takes the colour just saved; otherwise the fixed colour replaces the
            // one set above.
            if(prefs.getBoolean("KEY_CUSTOM_TEXT_VISIBLE", true)) customText.setTextColor(prefs.getInt("KEY_CUSTOM_TEXT_COLOR", Color.WHITE));
            else customText.setTextColor(Color.parseColor("#655370"));
            
            // The saved size, or 25 when none is stored.
            customText.setTextSize(prefs.getInt("KEY_CUSTOM_TEXT_SIZE", 25));
        }
        
        // Puts the checkbox state without committing, so it is stored only by a later commit,
        // such as done's.
        if (id == R.id.visible_cb) {
            // The cast holds because this id belongs to the checkbox.
            visible = ((CheckBox) view).isChecked();
            prefsEditor.putBoolean("KEY_CUSTOM_TEXT_VISIBLE", visible);
        }
    }
    

}
