/*
 * Checks the typed email against the "forgotemail" value in the "fropass" preferences. On a match
 * it clears the field, opens CreatePassCodeActivity and finishes. Otherwise it shows a toast.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.keypad.CreatePassCodeActivity;
import melvinex.lockscreen.emoji.main.MainActivityV1;

public class Verify_emil_activity extends AppCompatActivity {
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String forget_email;
    EditText editText;
    Button done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_emil_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = getSharedPreferences("fropass", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Read once at create time, so a change to the stored email while this screen is open is
        // not seen.
        forget_email = prefs.getString("forgotemail", "");
        editText=(EditText)findViewById(R.id.email_add_forgot);
        done=(Button)findViewById(R.id._forgot_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email=editText.getText().toString();
                // An exact, case-sensitive match. Leading or trailing spaces in the input make it
                // fail.
                if(forget_email.equals(email)){
                    editText.setText("");
                    startActivity(new Intent(Verify_emil_activity.this,CreatePassCodeActivity.class));
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Wrong Email", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and then MainActivityV1 is started. The extra finish call
        // has no further effect once the activity is finishing.
        super.onBackPressed();
        startActivity(new Intent(Verify_emil_activity.this,MainActivityV1.class));
        finish();
    }
}
