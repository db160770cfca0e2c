/*
 * Tests the password change for user 2, reached from the profile. A wrong old password leaves the
 * screen open and shows the server's refusal in a visible warning. The right old password finishes
 * the screen and stores the new password on the stub server. After each test the stored password
 * is set back to word5678, so the change does not carry into other tests.
 */
package pridera.pridera.Activity.MePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pridera.pridera.R;
import pridera.pridera.TestApp;

/** Changing the password from the profile: the old password must match. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @BeforeClass
    public static void pointAtServer() {
        TestApp.server();
    }

    @Before
    public void loggedIn() {
        TestApp.logIn(2);
    }

    @After
    public void oldPassword() {
        TestApp.server().user(2).addProperty("password", "word5678");
    }

    @Test
    public void theOldPasswordMustMatch() {
        HideImageActivity profile = MePages.profile(MePages.meTab());
        TestApp.click(profile.findViewById(R.id.rl_hide_pwd));
        ModifyPwdActivity modify = MePages.opened(profile, ModifyPwdActivity.class);
        assertEquals("修改密码", TestApp.text(modify, R.id.tv_title));
        // pass1234 is not user 2's password, so the server refuses the change.
        TestApp.type(modify, R.id.et_old_original, "pass1234");
        TestApp.type(modify, R.id.et_one_original, "changed99");
        TestApp.type(modify, R.id.et_two_original, "changed99");
        TestApp.click(modify.findViewById(R.id.bt_modify));
        TestApp.waitFor("the server's refusal", () -> "原密码不正确".equals(TestApp.text(modify, R.id.tv_modify_null)));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.rl_warning).getVisibility());
        assertFalse(modify.isFinishing());

        // Only the old password field is retyped; both new password fields still hold changed99
        // from the first attempt.
        TestApp.type(modify, R.id.et_old_original, "word5678");
        TestApp.click(modify.findViewById(R.id.bt_modify));
        TestApp.waitFor("the change", modify::isFinishing);
        assertEquals("changed99", TestApp.server().user(2).get("password").getAsString());
    }
}
