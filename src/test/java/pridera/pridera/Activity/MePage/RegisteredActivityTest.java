/*
 * Tests registration reached from the login screen. fromLogin walks from the Me tab to the login
 * screen and then to the registration screen. fill types a user name, a mobile number and a fixed
 * password. The code to type is read from the stub server's "sentCodes" records. One test
 * registers a new user and checks the new name on the Me tab and the mobile stored on the server.
 * The other covers a taken mobile, a taken user name, a wrong code and a code made ten minutes
 * older, after which nobody is logged in.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.Constants;
import stubs.server.Accounts;

/** Registering from the login screen, with the code the server sends to the mobile. */
@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        // Starting logged out makes the Me tab show the login button that fromLogin clicks.
        TestApp.logOut();
    }

    private static RegisteredActivity fromLogin(MainActivity main) {
        LoginPageActivity login = MePages.fromMe(main, R.id.bt_login, LoginPageActivity.class);
        TestApp.click(login.findViewById(R.id.tv_registered));
        return MePages.opened(login, RegisteredActivity.class);
    }

    private static void fill(RegisteredActivity screen, String userName, String mobile) {
        TestApp.type(screen, R.id.et_user_zh, userName);
        TestApp.type(screen, R.id.et_user_sj, mobile);
        TestApp.type(screen, R.id.et_pwd, "newuser1");
    }

    @Test
    public void aNewUserRegistersAndIsLoggedIn() {
        MainActivity main = MePages.meTab();
        RegisteredActivity screen = fromLogin(main);
        fill(screen, "newcomer", "13700000001");
        TestApp.click(screen.findViewById(R.id.bt_validation));
        // Waits until the server has recorded a code sent to that mobile, then types it.
        TestApp.type(screen, R.id.et_validation, MePages.waitForCode("13700000001"));
        TestApp.click(screen.findViewById(R.id.bt_registered));
        TestApp.waitFor("registration", screen::isFinishing);
        TextView name = MePages.onMe(main, R.id.tv_me_name);
        TestApp.waitFor("the new name on the Me tab", () -> "newcomer".equals(name.getText().toString()));
        // After registering, Constants.userId holds the new user's id, which is used to look up
        // the stored record.
        assertEquals("13700000001", TestApp.server().user(Constants.userId).get("mobile").getAsString());
    }

    @Test
    public void takenAccountsAndWrongOrExpiredCodesAreRefused() {
        RegisteredActivity screen = fromLogin(MePages.meTab());
        fill(screen, "someone", "13800000001");
        TestApp.click(screen.findViewById(R.id.bt_validation));
        // 13800000001 already belongs to a user, so the request for a code is refused before any
        // code is sent.
        TestApp.waitForToast("该手机号已被注册");

        fill(screen, "student1", "13700000002");
        TestApp.click(screen.findViewById(R.id.bt_registered));
        // student1 is a taken user name; registering is refused by name before any code is
        // checked.
        TestApp.waitForToast("该用户名已被注册");

        fill(screen, "someone", "13700000002");
        TestApp.click(screen.findViewById(R.id.bt_validation));
        String code = MePages.waitForCode("13700000002");
        // Types a code that must differ from the one sent: 000000, or 111111 if 000000 happens to
        // be the sent code.
        TestApp.type(screen, R.id.et_validation, code.equals("000000") ? "111111" : "000000");
        TestApp.click(screen.findViewById(R.id.bt_registered));
        TestApp.waitForToast("验证码错误");

        for (com.google.gson.JsonElement sent : Accounts.list(TestApp.server(), "sentCodes")) {
            JsonObject entry = (JsonObject) sent;
            // Moves every recorded send time back 10 · 60 · 1000 = 600000 ms, so the correct code
            // typed next counts as expired.
            entry.addProperty("sentAt", entry.get("sentAt").getAsLong() - 10 * 60 * 1000);
        }
        TestApp.type(screen, R.id.et_validation, code);
        TestApp.click(screen.findViewById(R.id.bt_registered));
        TestApp.waitForToast("验证码已过期");
        assertFalse(screen.isFinishing());
        // 0 here means no user is logged in after all the refusals.
        assertEquals(0, Constants.userId);
    }
}
