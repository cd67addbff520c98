package unnamed;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

/**
 * Activity base under BaseActivity: the toolbar from the layout as the action bar, the home/up
 * button that closes the screen, and runtime permission requests answered through a
 * PermissionCallback.
 */
public abstract class ToolbarActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    /**
     * Uses the view with this id as the action bar; a layout without it (the main screen) keeps
     * no toolbar.
     */
    public void setupToolbar(int toolbarId) {
        View view = findViewById(toolbarId);
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
        } else {
            toolbar = null;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows or hides the home/up arrow of the action bar; a tap on it closes the screen.
     */
    public void setHomeUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Answers at once when every permission is already granted; otherwise asks the user and
     * answers from onRequestPermissionsResult.
     */
    public void askPermissions(PermissionCallback callback, int requestCode, String[] permissions) {
        boolean granted = true;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            granted = granted && results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionResult(requestCode, permissions, results, true);
            return;
        }
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onPermissionResult(requestCode, permissions, grantResults, granted);
    }
}
