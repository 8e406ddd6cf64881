/*
 * The fragment manager's back stack and the framelayout container are the state every method here
 * shares. onCreate seeds Home once, the menu pushes Favorites on top of whatever is shown, and
 * onBackPressed looks up the fragment currently in framelayout before deciding who handles the
 * press.
 */
package com.mellerel.captionandquotes.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mellerel.captionandquotes.Fragment.FavoriteFragment;
import com.mellerel.captionandquotes.Fragment.Home;
import com.mellerel.captionandquotes.IOnBackPressed;
import com.mellerel.captionandquotes.R;

/**
 * Launcher: hosts Home in framelayout, opens Favorites from its menu, and hands back presses to
 * the shown fragment when it is an IOnBackPressed.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the shown fragment by itself, so
        // replacing it with a new Home here would throw away the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new Home()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.framelayout, new FavoriteFragment());
            // Recording the transaction lets back pop Favorites and bring back the previous
            // fragment instead of leaving the activity.
            ft.addToBackStack("");
            ft.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // The cast runs only after the instanceof check passes. If the fragment returns true it
        // has handled the press and super is skipped, while an empty container or any other
        // fragment gets the default back handling.
        if (!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
