/*
 * Entry screen with two buttons: one starts the registration activity and the other starts the
 * login activity.
 */
package com.zendenor.development.etransferappnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class FirstScreen extends AppCompatActivity {

    /**
     * Shared by both listeners and overwritten on each click.
     */
    Intent intent;
    Button btnLogin,btnReg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);

        btnLogin =findViewById(R.id.btn_login_panel);
        btnReg =findViewById(R.id.btn_register_panel);

        btnReg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intent = new Intent(FirstScreen.this, Registration.class);
                // CLEAR_TOP reuses an existing Registration instance in the task, removing any
                // activities above it, instead of stacking a new one. The login button below does
                // the same for Login.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                intent = new Intent(FirstScreen.this, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

    }
}
