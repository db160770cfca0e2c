/*
 * Resets a forgotten password from the login screen. A code is requested for a phone number or
 * e-mail, typed back, and accepted only when it matches, after which a reset screen takes the new
 * password twice. The first test then shows the old password is refused and the new one logs in as
 * user 2. The second covers an unregistered address and a wrong code. Each test starts from
 * TestApp.logOut, and the After step writes user 2's server-side password back.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;
import pridera.pridera.Utils.Constants;

/** A forgotten password, reset with a code sent by phone or e-mail, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedOut() {
        TestApp.logOut();
    }

    @After
    public void oldPassword() {
        // JUnit runs this even when a test fails, so the password changed by the first test does
        // not carry over to later tests.
        TestApp.server().user(2).addProperty("password", "word5678");
    }

    /**
     * Reaches the reset screen the way a user does: Me tab, login button, then the
     * forgotten-password link. MePages.opened returns the activity that login started.
     */
    private static ForgetPwdActivity fromLogin() {
        LoginPageActivity login = MePages.fromMe(MePages.meTab(), R.id.bt_login, LoginPageActivity.class);
        TestApp.click(login.findViewById(R.id.ll_forget_pwd));
        return MePages.opened(login, ForgetPwdActivity.class);
    }

    /**
     * Builds a new login screen on every call, so a refused attempt leaves no typed text or screen
     * state for the next one.
     */
    private static LoginPageActivity logIn(String account, String password) {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        TestApp.type(login, R.id.et_user, account);
        TestApp.type(login, R.id.et_pwd, password);
        TestApp.click(login.findViewById(R.id.bt_login));
        return login;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        ForgetPwdActivity forget = fromLogin();
        TestApp.type(forget, R.id.et_forget, "13800000002");
        TestApp.click(forget.findViewById(R.id.bt_forget_validation));
        // waitForCode returns the code issued for that number once one exists, and the test types
        // it back.
        TestApp.type(forget, R.id.et_forget_validation, MePages.waitForCode("13800000002"));
        TestApp.click(forget.findViewById(R.id.bt_forget_registered));
        // The forget screen finishing marks the code as accepted and the reset screen as opened.
        TestApp.waitFor("the reset screen", forget::isFinishing);
        ModifyPwdActivity reset = MePages.opened(forget, ModifyPwdActivity.class);
        assertEquals("输入密码", TestApp.text(reset, R.id.tv_title));
        TestApp.type(reset, R.id.et_one_original, "fresh2024");
        TestApp.type(reset, R.id.et_two_original, "fresh2024");
        TestApp.click(reset.findViewById(R.id.bt_modify));
        TestApp.waitFor("the reset", reset::isFinishing);

        // The old password must now get the wrong-credentials toast; the new one must finish login
        // and set Constants.userId to 2.
        logIn("student2", "word5678");
        TestApp.waitForToast("用户名或密码错误");
        LoginPageActivity login = logIn("student2", "fresh2024");
        TestApp.waitFor("login", login::isFinishing);
        assertEquals(2, Constants.userId);
    }

    @Test
    public void aWrongCodeOrAnUnknownAddressIsRefused() {
        ForgetPwdActivity forget = fromLogin();
        TestApp.type(forget, R.id.et_forget, "nobody@mail.test");
        TestApp.click(forget.findViewById(R.id.bt_forget_validation));
        TestApp.waitForToast("该邮箱未注册");

        TestApp.type(forget, R.id.et_forget, "student1@mail.test");
        TestApp.click(forget.findViewById(R.id.bt_forget_validation));
        TestApp.waitForToast("成功");
        String code = MePages.waitForCode("student1@mail.test");
        // Chooses a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        TestApp.type(forget, R.id.et_forget_validation, code.equals("000000") ? "111111" : "000000");
        TestApp.click(forget.findViewById(R.id.bt_forget_registered));
        TestApp.waitForToast("验证码错误");
        // The real code is accepted after the refusal, so one wrong attempt does not cancel the
        // issued code.
        TestApp.type(forget, R.id.et_forget_validation, code);
        TestApp.click(forget.findViewById(R.id.bt_forget_registered));
        TestApp.waitFor("the reset screen", forget::isFinishing);
    }
}
