/*
 * Collects one email address in full screen and stores it before handing over to MainActivityV1. A
 * tap on email_done reads the field, stops with a toast when it is empty, and otherwise writes the
 * address and an emailset flag, then starts the main screen and finishes itself.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.MainActivityV1;

/**
 * Asks once for the recovery email that Verify_emil_activity checks, saved as typed.
 */
public class Email_activity extends AppCompatActivity {
    SharedPreferences prefs;
    EditText editText;
    Button done;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The keys written below live in the private "fropass" file, so any reader of them must
        // open this same file name.
        prefs = getSharedPreferences("fropass", Context.MODE_PRIVATE);
        editText = (EditText) findViewById(R.id.email_add);
        done = (Button) findViewById(R.id.email_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = editText.getText().toString();
                // TextUtils.isEmpty only rejects a zero-length string; an address made of spaces,
                // or one without an @, is accepted.
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.email_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // commit writes synchronously, so both keys are stored before MainActivityV1
                // starts; emailset is the flag that says an address exists.
                prefs.edit().putString("forgotemail", email).putBoolean("emailset", true).commit();
                startActivity(new Intent(Email_activity.this, MainActivityV1.class));
                finish();
            }
        });
    }
}
