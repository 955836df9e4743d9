// Stand-in for appcompat-v7's AppCompatActivity under its shortened name: a thin name for
// android.support.v7.app.AppCompatActivity.
package android.support.v7.a;

import android.support.v7.app.AppCompatActivity;

public class ag extends AppCompatActivity {
}
