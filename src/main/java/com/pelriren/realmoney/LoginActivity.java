/*
 * Asks once for a user name and keeps it under "Username" in the preferences file named after the
 * app. A stored name skips the form, and both paths start the main screen and finish this one.
 */
package com.pelriren.realmoney;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Checked before setContentView, so a returning user never sees the form; the early return
        // skips the view lookups below.
        if (!prefs.getString("Username", "").isEmpty()) {
            openMainScreen();
            return;
        }
        setContentView(R.layout.activity_login);

        final EditText etUserName = (EditText) findViewById(R.id.etUserName);
        Button btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name of only spaces counts as empty and gets the toast.
                String name = etUserName.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    // commit writes at once, before the main screen is started.
                    prefs.edit().putString("Username", name).commit();
                    openMainScreen();
                }
            }
        });
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
