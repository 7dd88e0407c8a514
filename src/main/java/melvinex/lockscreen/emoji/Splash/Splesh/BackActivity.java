/*
 * Wires the two buttons of the activity_back layout: back_yes only finishes this activity, while
 * back_no starts StartBtnActivity and then finishes, so this screen is removed from the stack
 * either way.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import melvinex.lockscreen.emoji.R;

/**
 * Exit screen shown after back on the start screen: yes closes the app, no returns to it.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.back_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.back_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StartBtnActivity is started before finish, so there is a screen to show once
                // this one closes.
                startActivity(new Intent(BackActivity.this, StartBtnActivity.class));
                finish();
            }
        });
    }
}
