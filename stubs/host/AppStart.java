package host;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.login.LogInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The host's part, a stand-in for a phone: Robolectric runs the app. It starts the backend
 * stand-in, points the app at it, opens the launcher screen from the manifest and prints what the
 * screen shows. With -Dstart.user=email:password (and -Dstart.name) it puts that investor, registered
 * to the end, in the stand-in, signs in through the form and prints the home, or the alert that the
 * sign-in shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Backend backend = Backend.start(0);
        AppTestCase.pointAppAt(backend.url());
        AppTestCase.startProviders();
        try {
            LogInActivity login = AppTestCase.launch();
            print(login);
            String user = System.getProperty("start.user", "");
            if (user.contains(":")) {
                String email = user.substring(0, user.indexOf(':')), password = user.substring(user.indexOf(':') + 1);
                AppTestCase.registered(backend, backend.state.add(System.getProperty("start.name", "Asha Rao"), email, "9876543210", password, "1"));
                Activity next = AppTestCase.signIn(login, email, password);
                if (next == null) System.out.println("=== alert: " + AppTestCase.alertMessage());
                else print(next);
            }
        } finally {
            backend.stop();
        }
    }

    static void print(Activity a) {
        System.out.println("=== " + a.getClass().getSimpleName() + (a instanceof AppCompatActivity
                && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ": " + ((AppCompatActivity) a).getSupportActionBar().getTitle() : ""));
        walk(a.getWindow().getDecorView());
        System.out.println();
    }

    static void walk(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println("[field] " + (e.getText().length() > 0 ? e.getText() : e.getHint()));
        } else if (v instanceof Button) {
            System.out.println("[button] " + ((Button) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i));
        }
    }
}
