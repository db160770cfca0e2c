/*
 * Exercises the login screen reached from the Me tab. A password login must set Constants.userId
 * and the Me tab's name. After TestApp.logOut, a new main activity and a new login screen must
 * still show that user. Empty fields and a wrong password must each get their own refusal toast.
 * For an unknown third-party account, QQ binds to the existing user 1 and later logs straight in,
 * while WeChat registers a new user with a phone code.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.Activity.MainActivity;
import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.Constants;

/** Logging in from the Me tab: with a password, and through QQ, WeChat or Weibo with binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        // Runs before each test; wrongPasswordAndEmptyFieldsAreRefused relies on it when it
        // expects Constants.userId to be 0 after no login succeeds.
        TestApp.logOut();
    }

    @Test
    public void passwordLoginShowsTheUserAndSurvivesARestart() {
        MainActivity main = MePages.meTab();
        LoginPageActivity login = MePages.fromMe(main, R.id.bt_login, LoginPageActivity.class);
        TestApp.type(login, R.id.et_user, "student2");
        TestApp.type(login, R.id.et_pwd, "word5678");
        TestApp.click(login.findViewById(R.id.bt_login));
        // The login screen finishing marks success, while the Me tab's name updates later, hence
        // the polling wait after it.
        TestApp.waitFor("login", login::isFinishing);
        assertEquals(2, Constants.userId);
        TextView name = MePages.onMe(main, R.id.tv_me_name);
        TestApp.waitFor("the name on the Me tab", () -> "学员二号".equals(name.getText().toString()));

        // After TestApp.logOut, a newly built main activity must still report user 2 with the
        // name, and a new login screen must prefill the last account.
        TestApp.logOut();
        MainActivity restarted = MePages.meTab();
        assertEquals(2, Constants.userId);
        assertEquals("学员二号", ((TextView) MePages.onMe(restarted, R.id.tv_me_name)).getText().toString());
        LoginPageActivity again = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        assertEquals("student2", TestApp.text(again, R.id.et_user));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        LoginPageActivity login = MePages.fromMe(MePages.meTab(), R.id.bt_login, LoginPageActivity.class);
        // The checks run in order: empty user name, then empty password, then credentials, with
        // each step filling one more field to reach the next refusal. word5678 is student2's
        // password, while student1 uses pass1234 in the binding test.
        TestApp.click(login.findViewById(R.id.bt_login));
        TestApp.waitForToast("用户名不能为空");
        TestApp.type(login, R.id.et_user, "student1");
        TestApp.click(login.findViewById(R.id.bt_login));
        TestApp.waitForToast("密码不能为空");
        TestApp.type(login, R.id.et_pwd, "word5678");
        TestApp.click(login.findViewById(R.id.bt_login));
        TestApp.waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals(0, Constants.userId);
    }

    @Test
    public void newThirdPartyAccountBindsToAnOldOneAndThenLogsIn() {
        MainActivity main = MePages.meTab();
        LoginPageActivity login = MePages.fromMe(main, R.id.bt_login, LoginPageActivity.class);
        // For an unknown QQ account, the login screen finishes and opens the binding screen
        // instead of logging in.
        TestApp.click(login.findViewById(R.id.ll_qq));
        TestApp.waitFor("the binding screen", login::isFinishing);
        BundingLoginActivity bind = MePages.opened(login, BundingLoginActivity.class);
        assertEquals("QQ登录", TestApp.text(bind, R.id.tv_login_name));
        // The register options wait on a network reply; idling the main looper then runs the
        // posted UI updates before the two rows' visibility is checked.
        TestApp.waitForNetwork("the register switches");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bind.findViewById(R.id.rl_mobile).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.rl_account).getVisibility());
        TestApp.type(bind, R.id.et_old_account, "student1");
        TestApp.type(bind, R.id.et_old_pwd, "wrong-password");
        // A wrong old-account password is refused and leaves the screen open, so the retry happens
        // on the same screen.
        TestApp.click(bind.findViewById(R.id.bt_bd_registered));
        TestApp.waitForToast("用户名或密码错误");
        TestApp.type(bind, R.id.et_old_pwd, "pass1234");
        TestApp.click(bind.findViewById(R.id.bt_bd_registered));
        TestApp.waitFor("binding", bind::isFinishing);
        assertEquals(1, Constants.userId);

        // On a new login screen, the same QQ login now goes straight through as user 1, which
        // shows the binding was stored.
        TestApp.logOut();
        login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        TestApp.click(login.findViewById(R.id.ll_qq));
        TestApp.waitFor("the bound login", login::isFinishing);
        assertEquals(1, Constants.userId);
        assertEquals("学员一号", Constants.displayName);
    }

    @Test
    public void newWeChatAccountRegistersANewUserWithACode() {
        LoginPageActivity login = MePages.fromMe(MePages.meTab(), R.id.bt_login, LoginPageActivity.class);
        TestApp.click(login.findViewById(R.id.ll_weixin));
        TestApp.waitFor("the binding screen", login::isFinishing);
        BundingLoginActivity bind = MePages.opened(login, BundingLoginActivity.class);
        assertEquals("微信登录", TestApp.text(bind, R.id.tv_login_name));
        // tv_new_account switches to registering; a code is requested for the new mobile and typed
        // back, and the password goes into et_old_pwd.
        TestApp.click(bind.findViewById(R.id.tv_new_account));
        TestApp.type(bind, R.id.et_new_account, "wechatfan");
        TestApp.type(bind, R.id.et_new_mobile, "13900000009");
        TestApp.click(bind.findViewById(R.id.bt_bunding));
        TestApp.type(bind, R.id.et_bunding, MePages.waitForCode("13900000009"));
        TestApp.type(bind, R.id.et_old_pwd, "secret99");
        TestApp.click(bind.findViewById(R.id.bt_bd_registered));
        TestApp.waitFor("the new user", bind::isFinishing);
        assertEquals("wechatfan", Constants.displayName);
        // The new user's id must be above 2, beyond ids 1 and 2, which belong to the existing
        // accounts in these tests.
        assertTrue(Constants.userId > 2);
    }
}
