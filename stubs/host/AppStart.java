package host;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.login.LogInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, a stand-in for a phone: Robolectric runs the app. It starts the backend
 * stand-in, points the app at it, opens the launcher screen from the manifest and prints what the
 * screen shows. With -Dstart.user=email:password it puts that investor, registered to the end, in
 * the stand-in, signs in through the form and prints the home. Run by the README's start command.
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
                State.Investor i = backend.state.add(System.getProperty("start.name", "Asha Rao"), email, "9876543210", password, "1");
                i.level = "finish";
                ((EditText) login.findViewById(R.id.et_email_log_in)).setText(email);
                ((EditText) login.findViewById(R.id.et_password_log_in)).setText(password);
                login.findViewById(R.id.btn_sign_in).performClick();
                AppTestCase.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
                int asked = backend.requests().size();
                Activity next = AppTestCase.follow(login);
                AppTestCase.waitFor(() -> backend.requests().size() > asked);
                long settle = System.currentTimeMillis() + 1000;
                AppTestCase.waitFor(() -> System.currentTimeMillis() > settle);
                print(next);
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
